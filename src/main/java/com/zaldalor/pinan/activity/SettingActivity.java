/*
 * Main settings screen. It shows the size of the "obd" folder on external storage and can delete
 * it, shows the stored shake level, and opens the message, shake-level and about screens. Logout
 * runs as a chain: a non-cancelable confirm dialog reads the saved token and clears notifications.
 * cancelPush then sends the token and the JPush registration ID to the server. Only a zero return
 * code clears preferences, calls clearActivity on the application and opens WXLoginActivity. A
 * failed cancel leaves preferences in place and shows the server's message.
 */
package com.zaldalor.pinan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.about.AboutActivity;
import com.zaldalor.pinan.activity.notify.utils.NotificationUtils;
import com.zaldalor.pinan.activity.security.ShakeLevelActivitySet;
import com.zaldalor.pinan.activity.user.WXLoginActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiCancelPushMsg;
import com.zaldalor.pinan.utils.FileUtils;
import com.zaldalor.pinan.utils.MyApplication;
import com.zaldalor.pinan.utils.NumUtil;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;

import java.io.File;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = SettingActivity.class.getSimpleName();

    private SettingActivity mContext = this;
    private Button mBtExit;
    private TextView mShakeLevelTv;
    private TextView mTvCacheSize;
    private RelativeLayout mClearCache;
    private RelativeLayout mShakeLevelRoot;
    private RelativeLayout mRlAboutObd;
    private RelativeLayout mRlMessageInform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRlAboutObd = (RelativeLayout) findViewById(R.id.rl_about_obd);
        mRlAboutObd.setOnClickListener(this);
        mShakeLevelRoot = (RelativeLayout) findViewById(R.id.security_rl);
        mShakeLevelRoot.setOnClickListener(this);
        mClearCache = (RelativeLayout) findViewById(R.id.cache_rl);
        mClearCache.setOnClickListener(this);
        mRlMessageInform = (RelativeLayout) findViewById(R.id.rl_message_inform);
        mRlMessageInform.setOnClickListener(this);

        mShakeLevelTv = (TextView) findViewById(R.id.tv_shake_level);
        mTvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        mBtExit = (Button) super.findViewById(R.id.btn_exit);
        mBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    private void initData() {
        // The cache case of onClick builds the same path; both must name the same folder so the
        // size shown matches what is deleted.
        String basePath = Environment.getExternalStorageDirectory().getPath() + "/obd";
        double size = Utils.getDirSize(new File(basePath));
        // A zero size is shown as plain "0M"; any other value from getDirSize goes through
        // formatToTwoDecimal and gets an "M" suffix, with no unit conversion in this method.
        if (size == 0) {
            mTvCacheSize.setText("0M");
        } else {
            mTvCacheSize.setText(NumUtil.formatToTwoDecimal(size) + "M");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_message_inform:
                Intent messageIntent = new Intent(mContext, MessageInformSetActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.security_rl:
                Intent intent = new Intent(mContext, ShakeLevelActivitySet.class);
                startActivity(intent);
                break;
            case R.id.cache_rl:
                String basePath = Environment.getExternalStorageDirectory().getPath() + "/obd";
                boolean flag = FileUtils.deletePhoto(new File(basePath));
                // The label and toast change only when deletion reports success; on false the old
                // size stays on screen with no message.
                if (flag) {
                    mTvCacheSize.setText("0M");
                    Utils.toast(mContext, "清除成功");
                }
                break;
            case R.id.rl_about_obd:
                Intent intentAbout = new Intent(mContext, AboutActivity.class);
                startActivity(intentAbout);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read in onResume rather than onCreate, so a level changed in ShakeLevelActivitySet
        // appears on return. 0, which is also the default, shows "关闭"; any other value n shows n
        // followed by "级", e.g. 3 → "3级".
        int shakeLevel = PreferenceUtils.getInt(mContext, "shake_level", 0);
        if (0 == shakeLevel) {
            mShakeLevelTv.setText("关闭");
        } else {
            mShakeLevelTv.setText(shakeLevel + "级");
        }
    }

    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.logout_confirm_dialog);
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons dismiss
        // it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The token is read here, before cancelPush can clear preferences, so the request
                // still carries it; an empty string is passed if none is stored.
                String token = PreferenceUtils.getString(mContext, "pref_token", "");
                //清除通知栏消息
                NotificationUtils.getInstance(mContext).clearAll();

                /** 退出登录前取消绑定设备推送 */
                cancelPush(token);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** 取消极光推送绑定 */
    private void cancelPush(String token) {
        showCustomDialog(R.string.loading);
        // The registration ID names this device to the push service, so the server can unbind it
        // from the account identified by the token.
        String regId = JPushInterface.getRegistrationID(mContext);
        HttpRequestController.canclePushMsg(mContext, token, regId,
                new HttpResponseListener<ApiCancelPushMsg.ApiCancelPushMsgResponse>() {
                    @Override
                    public void onResult(ApiCancelPushMsg.ApiCancelPushMsgResponse response) {
                        dismissCustomDialog();
                        if (response.getRetCode() == 0) {
                            Log.e(TAG, "注销通知ID-取消推送----------------");
                            // Runs only on a zero return code, so a failed unbind leaves the
                            // stored token and settings in place for another attempt.
                            PreferenceUtils.clear(mContext);
                            ((MyApplication) mContext.getApplication()).clearActivity();
                            Intent intent = new Intent(mContext, WXLoginActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.toast(mContext, "" + response.getRetInfo());
                        }
                    }
                });

    }
}
