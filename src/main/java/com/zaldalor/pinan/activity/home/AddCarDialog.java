/*
 * Shows a dialog in the CustomLoadingDialog style whose one button starts the vehicle brand
 * chooser from the context given at construction; the click leaves the dialog open, so its owner
 * must dismiss it.
 */
package com.zaldalor.pinan.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.car.activity.VehicleBrandChooseActivity;

public class AddCarDialog extends Dialog {

    private Context mContext;
    private Button mAddCarBtn;

    public AddCarDialog(Context context) {
        super(context, R.style.CustomLoadingDialog);
        mContext = context;
        // Back presses and outside touches cannot close it, so it stays open until it is dismissed
        // in code.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_car);
        mAddCarBtn= (Button) super.findViewById(R.id.btn_add_car);
        mAddCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //   添加车辆
                Intent intent=new Intent(mContext,VehicleBrandChooseActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
