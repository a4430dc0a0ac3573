/*
 * A cancelable dialog that shows one drawable and one button whose text is a string resource given
 * at construction. The constructors only store the resource ids. onCreate applies them after
 * setting the layout and binding, because the views exist only then. A button tap goes to the
 * optional listener; without one, the dialog dismisses itself, and with one, the listener decides
 * whether it closes.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;

public class NoticeDialog extends Dialog{
    @BindView(R.id.btn_know)
    public Button btn_know;
    @BindView(R.id.iv_notice)
    public ImageView mIvDraw;
    private Context mContext;
    private int mDrawableRes;
    /**
     * String resource id for the button text.
     */
    private int strRes;
    private onNoticeDialogButtonClickListener mListener;

    public NoticeDialog(Context context, int drawableRes, int str) {
        super(context, R.style.CustomLoadingDialog);
        mContext = context;
        mDrawableRes = drawableRes;
        strRes = str;
        setCancelable(true);
    }

    public NoticeDialog(Context context, int drawableRes, int str, onNoticeDialogButtonClickListener listener) {
        super(context, R.style.CustomLoadingDialog);
        mContext = context;
        mDrawableRes = drawableRes;
        strRes = str;
        setCancelable(true);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        ButterKnife.bind(this);
        // The int overload of setText resolves the id as a string resource.
        btn_know.setText(strRes);
        mIvDraw.setImageResource(mDrawableRes);
    }

    @OnClick(R.id.btn_know)
    public void close(View v){
        // A listener replaces the default dismissal, so the dialog stays open unless the listener
        // closes it.
        if (mListener != null) {
            mListener.onButtonClick(v);
        }else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the button view that was tapped.
     */
    public interface onNoticeDialogButtonClickListener{
        void onButtonClick(View v);
    }

}
