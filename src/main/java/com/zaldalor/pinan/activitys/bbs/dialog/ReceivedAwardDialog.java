/*
 * Shows a cancelable dialog with a close view and a claim view. ButterKnife binds both in
 * onCreate. Tapping the claim view notifies the optional listener and then dismisses; the close
 * view only dismisses.
 */
package com.zaldalor.pinan.activitys.bbs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;

/**
 * 领取奖励弹窗
 */
public class ReceivedAwardDialog extends Dialog {

    private Context mContext;
    private int mBbsId;
    private Button mAddCarBtn;

    @BindView(R.id.v_close)
    public View mClose;
    @BindView(R.id.v_received_award)
    public View mReceivedAward;

    private ReceivedAwardListener receivedAwardListener;


    public ReceivedAwardDialog(Context context, int bbsId, ReceivedAwardListener receivedAwardListener) {
        super(context, R.style.CustomLoadingDialog);
        this.mContext = context;
        this.mBbsId = bbsId;
        this.receivedAwardListener = receivedAwardListener;
        setCancelable(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_received_award);
        // Binding must come after setContentView, because the generated binder looks the views up
        // in the window's decor view. A missing id would throw here.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.v_close)
    public void close(){
        dismiss();
    }

    @OnClick(R.id.v_received_award)
    public void receivedAward(){
        // The listener may be null. The dialog is dismissed either way, and after the callback has
        // returned.
        if(receivedAwardListener != null){
            receivedAwardListener.onResult();
        }
        dismiss();
    }


    /**
     * Receives one call for each accepted tap on the claim view. The binder's debouncing listener
     * filters rapid repeat taps.
     */
    public interface ReceivedAwardListener{
        void onResult();
    }



}
