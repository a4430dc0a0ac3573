/*
 * A cancelable notice dialog that shows a drawable and a button, both given as resource ids in the
 * constructor; pressing the button dismisses it.
 */
package com.zaldalor.pinan.activity.insurance;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;

public class NoticeDialog extends Dialog {
    @BindView(R.id.btn_know)
    public Button btn_know;
    private Context mContext;
    @BindView(R.id.iv_notice)
    public ImageView mIvDraw;
    private int mDrawableRes;
    private int strRes;

    /**
     * drawableRes is an image resource and str is a string resource id. Both are applied only in
     * onCreate, once the layout exists.
     */
    public NoticeDialog(Context context, int drawableRes, int str) {
        super(context, R.style.CustomLoadingDialog);
        mContext = context;
        mDrawableRes = drawableRes;
        this.strRes = str;
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        // Binding must follow setContentView so btn_know and mIvDraw are found before they are
        // used below.
        ButterKnife.bind(this);
        btn_know.setText(strRes);
        mIvDraw.setImageResource(mDrawableRes);
    }
    @OnClick(R.id.btn_know)
    public void close(){
        this.dismiss();
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
