/*
 * A modal dialog with two clickable views: one just dismisses it, and the other calls the caller's
 * ReceivedAwardListener and then dismisses. The constructor stores the context, bbs id and
 * listener. onCreate sets the layout and binds the annotated views and click methods, which must
 * happen after setContentView so the ids exist.
 */
package com.zaldalor.pinan.activity.bbs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;

public class ReceivedAwardDialog extends Dialog {

    private Context mContext;
    private int mBbsId;
    private ReceivedAwardListener receivedAwardListener;
    @BindView(R.id.v_close)
    public View mClose;
    @BindView(R.id.v_received_award)
    public View mReceivedAward;

    private Button mAddCarBtn;

    public ReceivedAwardDialog(Context context,int bbsId,ReceivedAwardListener receivedAwardListener) {
        super(context, R.style.CustomLoadingDialog);
        this.mContext = context;
        this.mBbsId = bbsId;
        this.receivedAwardListener = receivedAwardListener;
        // The dialog is not cancelable, so the back key and outside touches do not dismiss it. Its
        // own click handlers call dismiss.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_received_award);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.v_close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.v_received_award)
    public void receivedAward(){
        // The listener may be null; the dialog is dismissed either way.
        if (receivedAwardListener != null) {
            receivedAwardListener.onResult();
        }
        dismiss();
    }

    public interface ReceivedAwardListener{
        void onResult();
    }

}
