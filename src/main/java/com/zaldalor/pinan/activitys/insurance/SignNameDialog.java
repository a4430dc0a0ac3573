/*
 * Shows the same signature pad layout in a cancelable AlertDialog. OK passes the pad's cached
 * bitmap to the listener registered with setSignNameistener and then dismisses. Unlike the
 * activity, it does not check for a blank pad. Clear wipes the pad, and Cancel dismisses without
 * calling the listener.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.accident.wiget.SignNameView;

public class SignNameDialog extends AlertDialog {

    @BindView(R.id.sign_name_view)
    public SignNameView signNameView;

    private Context mContext;

    /**
     * Must be set with setSignNameistener before OK is tapped, because tablet_ok calls it without
     * a check.
     */
    private SignNameListener signNameListener;

    public SignNameDialog(Context context) {
        super(context, R.style.CustomLoadingDialog);
        mContext = context;
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_name_write_pad);
        // Binding follows setContentView because it looks up views in the window that was just
        // inflated.
        ButterKnife.bind(this);
    }

    /**
     * 确定
     */
    @OnClick(R.id.tablet_ok)
    public void tablet_ok() {
        // The listener gets the bitmap before the dialog closes.
        signNameListener.onResult(signNameView.getCachebBitmap());
        dismiss();
    }

    /**
     * 清屏
     */
    @OnClick(R.id.tablet_clear)
    public void tablet_clear() {
        signNameView.clear();
    }

    /**
     * 退出
     */
    @OnClick(R.id.tablet_cancel)
    public void tablet_cancel() {
        // Closes without calling the listener, so the caller gets no bitmap.
        dismiss();
    }

    public void setSignNameistener(SignNameListener listener) {
        this.signNameListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the bitmap drawn on the pad.
     */
    public interface SignNameListener {
        void onResult(Bitmap bitmap);
    }

}
