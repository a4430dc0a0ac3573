package com.zaldalor.basemodule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Plain activity base: subclasses set their own content view. It provides the loading dialog, the
 * notice dialog and toasts, built like those of BaseSuperActivity.
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext = this;
    private Dialog mDialog;
    private Dialog mNotifyDialog;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new Dialog(this, R.style.base_SettleDialog);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.base_loading_dialog);
        mNotifyDialog = new Dialog(this, R.style.base_SettleDialog1);
        mNotifyDialog.setCancelable(false);
        mNotifyDialog.setContentView(R.layout.base_custom_dialog_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissCustomDialog();
        dismissCustomNoticeDialog();
    }

    public void showCustomDialog(String content) {
        mDialog.show();
    }

    public Dialog showCustomDialog(int resid) {
        mDialog.show();
        return mDialog;
    }

    public void dismissCustomDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void showCustomNoticeDialog(String content) {
        ((TextView) mNotifyDialog.findViewById(R.id.tv_content)).setText(content);
        mNotifyDialog.show();
    }

    public void showCustomNoticeDialog(int content) {
        showCustomNoticeDialog(getString(content));
    }

    public void dismissCustomNoticeDialog() {
        if (mNotifyDialog != null) {
            mNotifyDialog.dismiss();
        }
    }

    public void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    public void toast(String text) {
        showToast(text);
    }

    public BaseActivity getActivity() {
        return this;
    }
}
