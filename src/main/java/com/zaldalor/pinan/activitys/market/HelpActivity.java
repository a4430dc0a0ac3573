/*
 * Shows the help page with the app name and the service phone number appended to their labels, and
 * places a call to the service number when the phone text or phone icon is tapped. From API 23,
 * the call is placed directly only if CALL_PHONE is already granted. Otherwise the permission is
 * requested with code 1, and onRequestPermissionsResult either dials or shows a rationale dialog
 * whose confirm closes the page. Views and click methods are wired by HelpActivity_ViewBinding.
 */
package com.zaldalor.pinan.activitys.market;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.DialogUtils;

public class HelpActivity extends BaseMvpActivity {
    @BindView(R.id.tv_user_phone)
    public TextView mPhone;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.tv_wechat_public)
    public TextView mWechatPublic;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_help;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // append keeps the label text from the layout and adds the value after it.
        mWechatPublic.append(":" + this.getResources().getString(R.string.app_name));
        mPhone.append("02755501234");
        mTitle.setText("帮助");
    }

    @Override
    protected void initData() {
    }

    /**
     * Bound to the phone icon by the view binding; phone below is bound to the phone text, and
     * both go through the same permission check.
     */
    @OnClick
    public void phones() {
        callPhoneWithPermission();
    }

    @OnClick
    public void phone() {
        callPhoneWithPermission();
    }

    private void callPhoneWithPermission() {
        // Runtime permission checks apply from API 23; older versions grant CALL_PHONE at install,
        // so they dial directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.CALL_PHONE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                dialServicePhone();
            } else if (permission == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            dialServicePhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request above; an empty result array, as when the request is
        // interrupted, counts as a denial.
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialServicePhone();
            } else {
                showPermissionRationale();
            }
        }
    }

    private void showPermissionRationale() {
        // Confirm finishes the page; cancel only dismisses the dialog and leaves the page open.
        AlertDialog.Builder builder = DialogUtils.createPermissionDialog(this, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogUtils.CancelListener() {
            @Override
            public void onCancel(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(getString(R.string.permission_call));
        builder.show();
    }

    private void dialServicePhone() {
        // ACTION_CALL places the call without showing the dialer, which is why CALL_PHONE must be
        // granted first; the dialed number is written separately from the one displayed in
        // initView.
        Uri data = Uri.parse("tel:027-55501234");
        startActivity(new Intent(Intent.ACTION_CALL, data));
    }

    /**
     * Bound to the back icon.
     */
    @OnClick
    public void close() {
        finish();
    }
}
