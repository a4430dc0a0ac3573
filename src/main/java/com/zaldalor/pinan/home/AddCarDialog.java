/*
 * Shows a dialog that cannot be cancelled and whose button opens the vehicle brand chooser. It
 * closes itself when an event-bus message with what 9821 arrives. It registers on the event bus in
 * its constructor and unregisters only on that message, so each instance stays subscribed until
 * then.
 */
package com.zaldalor.pinan.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.car.activity.VehicleBrandChooseActivity;
import com.zaldalor.pinan.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCarDialog extends Dialog {
    private Context mContext;
    private Button mAddCarBtn;

    public AddCarDialog(Context context) {
        super(context,  R.style.CustomLoadingDialog);
        mContext = context;
        // Back presses cannot close it, so it stays up until dismissed in code.
        setCancelable(false);
        EventBusUtils.register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_car);

        mAddCarBtn = (Button) super.findViewById(R.id.btn_add_car);
        mAddCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the chooser from the dialog's context; the dialog is not dismissed here
                // and stays open behind the new screen.
                Intent intent = new Intent(mContext,VehicleBrandChooseActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object o){
        // Receives posted objects on the main thread; the cast assumes each one is an
        // EventMessage.
        EventMessage eventMessage = (EventMessage)o;
        if(eventMessage.what == 9821){
            dismiss();
            EventBusUtils.unregister(this);

        }
    }
}
