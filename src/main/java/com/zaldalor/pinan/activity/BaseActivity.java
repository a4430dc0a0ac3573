package com.zaldalor.pinan.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of the old screens: a loading dialog, a notice dialog (not cancelable) and toasts.
 */
public class BaseActivity extends FragmentActivity {

    private ProgressDialog mCustomDialog;
    private ProgressDialog mCustomNoticeDialog;

    public void showCustomDialog(int resId) {
        showCustomDialog(getString(resId));
    }

    public void showCustomDialog(String msg) {
        mCustomDialog = show(mCustomDialog, msg, true);
    }

    public void dismissCustomDialog() {
        if (mCustomDialog != null && mCustomDialog.isShowing()) mCustomDialog.dismiss();
    }

    public void showCustomNoticeDialog(int resId) {
        showCustomNoticeDialog(getString(resId));
    }

    public void showCustomNoticeDialog(String msg) {
        mCustomNoticeDialog = show(mCustomNoticeDialog, msg, false);
    }

    public void dismissCustomNoticeDialog() {
        if (mCustomNoticeDialog != null && mCustomNoticeDialog.isShowing()) mCustomNoticeDialog.dismiss();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissCustomDialog();
        dismissCustomNoticeDialog();
    }

    private ProgressDialog show(ProgressDialog dialog, String msg, boolean cancelable) {
        if (isFinishing()) return dialog;
        if (dialog == null) dialog = new ProgressDialog(this);
        dialog.setCancelable(cancelable);
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }
}
