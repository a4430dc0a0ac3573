/*
 * Dialog with a close view and a receive-award view. Both close the dialog, and receiving first
 * notifies the optional listener. The views are looked up in onCreate, so mClose and
 * mReceivedAward stay null until the dialog is first shown.
 */
package com.zaldalor.violation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bidosatr.violation.R;

public class ReceivedAwardDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    public View mClose;
    public View mReceivedAward;
    private int mBbsId;
    private ReceivedAwardListener receivedAwardListener;
    private Button mAddCarBtn;
    public interface ReceivedAwardListener{
        void onResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.violation_dialog_received_award);
        mClose = findViewById(R.id.v_close);
        mReceivedAward = findViewById(R.id.v_received_award);
        mClose.setOnClickListener(this);
        mReceivedAward.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.v_close) {
            dismiss();
        } else if (viewId == R.id.v_received_award) {
            // With no listener, tapping receive behaves exactly like close.
            if (receivedAwardListener!=null){
                receivedAwardListener.onResult();
            }
            dismiss();
        }
    }

    public ReceivedAwardDialog(Context context, int bbsId, ReceivedAwardListener receivedAwardListener){
        // Takes its appearance from the Base_CustomLoadingDialog style.
        super(context, R.style.Base_CustomLoadingDialog);
        mContext = context;
        mBbsId = bbsId;
        this.receivedAwardListener = receivedAwardListener;
        // Back-key or outside cancellation closes the dialog without calling the listener.
        setCancelable(true);
    }
}
