package com.zaldalor.pinan.activity.user;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetUserByFlag;
import com.zaldalor.pinan.net.api.ApiGetWXUserInfo;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.orhanobut.logger.Logger;

public class WXLoginActivity extends BaseActivity {

    private final static String TAG = "WXLoginActivity";
    /**
     * True only between sending the WeChat user-info request and its response, so onResume leaves
     * the loading dialog up during that time.
     */
    private boolean mWXUserInfoLoading = false;

    private ImageView mIvWxLogin;
    private ImageView mIvPhoneLogin;
    private View mIvLogin;
    private View mLLLogin;
    private View mTvCopyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxlogin);

        User user = null;

        // An empty default means no saved login. A non-empty token still only counts if ApiUserDb
        // returns a user for it.
        String token = PreferenceUtils.getString(this, "pref_token", "");
        if (!TextUtils.isEmpty(token)) {
            user = ApiUserDb.getUser(this, token);
        }

        // The views are looked up only in the else branch, so the listeners and startAnimation
        // must stay there and never run on this logged-in path.
        if (user != null) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {

            mIvLogin = findViewById(R.id.iv_logo);
            mLLLogin = findViewById(R.id.ll_login);
            mTvCopyright = findViewById(R.id.tv_copyright);

            mIvWxLogin = (ImageView) findViewById(R.id.iv_wx_login);
            mIvWxLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown before the availability check and hidden at once if the
                    // check fails. Otherwise it stays up until onNewIntent or onResume dismisses
                    // it.
                    showCustomNoticeDialog(R.string.wx_auth_loading);
                    if (WXAPIManager.getInstance().checkAvaliable()) {
                        WXAPIManager.getInstance().wxAuth("1");
                    } else {
                        dismissCustomNoticeDialog();
                    }
                }
            });

            mIvPhoneLogin = (ImageView) findViewById(R.id.iv_phone_login);
            mIvPhoneLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPhoneLoginActivity();
                }
            });

            startAnimation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.e("code=" + intent.getStringExtra("code"));
        String code = intent.getStringExtra("code");
        // An intent without a non-empty "code" ends the WeChat flow and only hides the dialog.
        if (!TextUtils.isEmpty(code)) {
            getWXUserInfo(code);
        } else {
            dismissCustomNoticeDialog();
        }
    }

    private void startAnimation() {
        // All three views start fully transparent and are driven by one shared linear animator.
        // Over 1500 ms, at 750 ms each alpha is 0.5, and each ends at 1.0.
        mIvLogin.setAlpha(0f);
        mLLLogin.setAlpha(0f);
        mTvCopyright.setAlpha(0f);
        //设置属性值数组,透明度变化值:0f-1.0f
        ValueAnimator alpha = ValueAnimator.ofFloat(0f, 1.0f);
        //设置动画的持续时间，单位ms
        alpha.setDuration(1500);
        alpha.setInterpolator(new LinearInterpolator());
        //设置监听
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIvLogin.setAlpha(Float.valueOf(animation.getAnimatedValue().toString()));
                mLLLogin.setAlpha(Float.valueOf(animation.getAnimatedValue().toString()));
                mTvCopyright.setAlpha(Float.valueOf(animation.getAnimatedValue().toString()));
            }
        });
        alpha.start();
    }

    private void getWXUserInfo(String code) {
        // The flag is set before the request and cleared first in the callback, so onResume cannot
        // hide this dialog while the request is running.
        showCustomNoticeDialog(R.string.wx_user_info_loading);
        mWXUserInfoLoading = true;
        HttpRequestController.getWXUserInfo(this, code, new HttpResponseListener<ApiGetWXUserInfo.ApiGetWXUserInfoResponse>() {
            @Override
            public void onResult(ApiGetWXUserInfo.ApiGetWXUserInfoResponse response) {
                mWXUserInfoLoading = false;
                dismissCustomNoticeDialog();
                // On a successful response with an empty flag, the flow stops silently, because
                // the dialog is already dismissed.
                if (response.getRetCode() == 0) {
                    WXUser wxUser = response.wxUser;
                    if (!TextUtils.isEmpty(wxUser.flag)) {
                        getUserByFlag(wxUser.flag);
                    }
                } else {
                    Utils.toast(WXLoginActivity.this, response.getRetInfo());
                }
            }
        });
    }

    private void getUserByFlag(final String flag) {
        // This request does not set mWXUserInfoLoading, so an onResume during it may hide this
        // dialog.
        showCustomNoticeDialog(R.string.wx_user_info_loading);
        HttpRequestController.getUserByFlag(this, flag, new HttpResponseListener<ApiGetUserByFlag.ApiGetUserByFlagResponse>() {
            @Override
            public void onResult(ApiGetUserByFlag.ApiGetUserByFlagResponse response) {
                dismissCustomNoticeDialog();
                // A non-zero retCode is taken to mean no account exists for the flag, which leads
                // to binding. A success whose user has no phone does nothing more.
                if (response.getRetCode() == 0) {
                    User user = response.user;
                    if (!TextUtils.isEmpty(user.phone)) {
                        startHomeActivity(user.token);
                    }
                } else {
                    //启动绑定手机号Activity
                    startBindActivity(flag);
                }
            }
        });
    }

    private void startHomeActivity(String token) {
        // Saving the token is what lets onCreate skip the login screen on the next launch.
        PreferenceUtils.putString(this, "pref_token", token);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void startBindActivity(String flag) {
        // This activity is not finished, so it stays beneath the binding screen.
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("bundle_wxflag", flag);
        startActivity(intent);
    }

    private void startPhoneLoginActivity() {
        Intent intent = new Intent(this, LoginPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen hides any leftover dialog, such as the one from the WeChat
        // button, unless the user-info request is still pending.
        if (!mWXUserInfoLoading) {
            dismissCustomNoticeDialog();
        }
    }
}
