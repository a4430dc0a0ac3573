/*
 * Login screen that offers SMS-code login and WeChat login and then routes the user onward. On
 * start it requests permissions and, if a saved token maps to a stored user, jumps straight to
 * HomeActivity. SMS login sends phone and code to the presenter; WeChat login starts an external
 * auth and resumes through onNewIntent with a code. After either login succeeds, the stored user
 * decides the next step: bind WeChat or a mobile number first, or ask for device status, whose
 * three outcomes each open a screen and ask ActivityManager to finish all activities. A 60-second
 * countdown on the code button is reset before every such navigation.
 */
package com.zaldalor.pinan.user.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.eventbus.Event;
import com.zaldalor.commonlibrary.manager.ActivityManager;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.set.ExitLogin;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.user.login.contract.LoginContract;
import com.zaldalor.pinan.user.login.presenter.LoginPresenterImpl;
import com.zaldalor.pinan.utils.Utils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/LoginActivity",name = "登录界面")
public class LoginActivity extends BaseMvpActivity<LoginPresenterImpl> implements LoginContract.ILoginView {

    @BindView(R.id.et_user_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    ClearEditText mEtValidateCode;
    @BindView(R.id.btn_get_validate_code)
    Button mGetValidateCode;
    @BindView(R.id.tv_protocol)
    TextView protocol;
    @BindView(R.id.iv_protocol)
    ImageView ivProtocol;
    /**
     * Held so inner classes and callbacks can pass the activity as a Context without qualifying
     * this.
     */
    private LoginActivity mContext = LoginActivity.this;
    /**
     * Last filtered phone text, written by the watcher and compared against the field's content.
     */
    private String mFilter = "";
    /**
     * Characters matched by this pattern are stripped from the phone field as the user types.
     */
    private static final String REGS = "[^[0-9]\\d{8}$一-\u9fa5]";
    /**
     * A 60 s countdown ticking once a second; for example, 42,500 ms left shows 42 in the button
     * label after integer division. Both callbacks null-check the bound button.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mGetValidateCode != null) {
                mGetValidateCode.setText(getString(R.string.time_remain, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (mGetValidateCode != null) {
                // onFinish restores the label, enables the button and resets its background; other
                // methods call it directly after cancel(), since cancel() alone does not run
                // onFinish.
                mGetValidateCode.setText(R.string.get_verify_code);
                mGetValidateCode.setEnabled(true);
                mGetValidateCode.setBackgroundResource(R.drawable.login_validate_get);
            }
        }
    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected LoginPresenterImpl newPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        permissionApply();
        // Auto-login: an empty token skips the lookup; a user found for a non-empty token sends
        // the user to HomeActivity with CLEAR_TOP and closes this screen.
        String localToken = PreferencesUtil.getString(this, "pref_token", "");
        User local = null;
        if (!TextUtils.isEmpty(localToken)) {
            local = ApiUserDb.getUser(this, localToken);
        }
        if (local != null) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initData() {
        String phone = PreferencesUtil.getString(mContext, "phone_mobile", "");
        mEtPhone.setText(phone);

        SpannableStringBuilder textSpan = new SpannableStringBuilder(protocol.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.base_submit_bg));
        // Colours characters from index 11 to the end; the protocol text must be at least 11
        // characters long or setSpan throws.
        textSpan.setSpan(redSpan, 11, protocol.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setText(textSpan);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text inside onTextChanged fires the watcher again; the second pass
                // finds the text already equal to the filtered value, so the rewrite stops after
                // one round, with the cursor placed at the end of the cleaned text.
                String initStr = mEtPhone.getText().toString();
                mFilter = s.toString().replaceAll(REGS, "").trim();
                if (!initStr.equals(mFilter)) {
                    mEtPhone.setText(mFilter);
                    mEtPhone.setSelection(mFilter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The agreement flag is reset to accepted each time data is initialised; login() and
        // setProtocol() read it back from preferences.
        PreferencesUtil.putBoolean(this, "login_is_protocol", true);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @OnClick(R.id.bt_login)
    public void login() {
        MobclickAgent.onEvent(mContext, "0_1");
        String phone = mEtPhone.getText().toString();
        String validateCode = mEtValidateCode.getText().toString();
        // Checks run in order: empty phone, empty code, agreement flag, then exact length 11. Only
        // when all pass does smsLogin run, so a 10-digit number with a code just shows the
        // illegal-phone toast.
        if (TextUtils.isEmpty(phone)) {
            Utils.toast(getBaseContext(), R.string.toast_input_phone);
        } else if (TextUtils.isEmpty(validateCode)) {
            Utils.toast(getBaseContext(), R.string.hint_captcha_empty);
        } else {
            boolean isSelect = PreferencesUtil.getBoolean(this, "login_is_protocol", true);
            if (!isSelect) {
                Utils.toast(getBaseContext(), R.string.toast_input_protocol);
            } else if (phone.length() != 11) {
                Utils.toast(getBaseContext(), R.string.hint_phone_illegal);
            } else {
                getP().smsLogin(LoginActivity.this, phone, "1", validateCode);
            }
        }
    }

    @OnClick(R.id.ll_protocol)
    public void setProtocol() {
        // Toggles the stored agreement flag and swaps the checkbox image to match the new value.
        boolean isSelect = PreferencesUtil.getBoolean(this, "login_is_protocol", true);
        if (isSelect) {
            ivProtocol.setImageResource(R.drawable.ic_protocol_unchecked);
            PreferencesUtil.putBoolean(this, "login_is_protocol", false);
        } else {
            ivProtocol.setImageResource(R.drawable.ic_protocol_checked);
            PreferencesUtil.putBoolean(this, "login_is_protocol", true);
        }
    }

    @OnClick(R.id.btn_get_validate_code)
    public void getValidateCode() {
        String phoneNum = mEtPhone.getText().toString();
        // The countdown starts and the button is disabled before the request goes out;
        // onGetVerifyCodeFail re-enables it if the request fails.
        if (isPhoneValidate(phoneNum)) {
            mEtValidateCode.requestFocus();
            mEtValidateCode.setFocusable(true);
            mCountDownTimer.start();
            mGetValidateCode.setEnabled(false);
            mGetValidateCode.setBackgroundResource(R.drawable.login_get_validate_press);
            getP().getVerifyCode(this, 5, 1, phoneNum);
        }
    }

    private void bindWXActivity() {
        // Each navigation away cancels the countdown and then calls onFinish, so the button is
        // usable again if the user returns.
        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
        ARouter.getInstance().build("/main/BindWechatActivity").navigation();
    }

    private boolean isPhoneValidate(String phoneNum) {
        // Returns true only for a non-empty number that Utils.isPhoneLegal accepts; each failing
        // case shows its own toast and falls through to false.
        if (TextUtils.isEmpty(phoneNum)) {
            Utils.toast(this, R.string.hint_phone_empty);
        } else if (!Utils.isPhoneLegal(phoneNum)) {
            Utils.toast(this, R.string.hint_phone_illegal);
        } else {
            return true;
        }
        return false;
    }

    @OnClick(R.id.view_protocol)
    public void protocol() {
        ARouter.getInstance().build("/main/ProtocolActivity").navigation();
    }

    @OnClick(R.id.iv_login_wechat)
    public void wechatLogin() {
        MobclickAgent.onEvent(this, "0_2");
        // Nothing happens when WXAPIManager reports WeChat as unavailable.
        if (WXAPIManager.getInstance().checkAvaliable()) {
            WXAPIManager.getInstance().wxAuth("1");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e("code=" + intent.getStringExtra("code"));
        String code = intent.getStringExtra("code");
        // The WeChat auth code arrives as a code extra on a new intent to this existing activity;
        // intents without one are ignored.
        if (!TextUtils.isEmpty(code)) {
            getP().wechatLogin(mContext, code);
        }
    }

    /**
     * 跳转绑定手机界面
     */
    private void startBindActivity(String flag) {
        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
        ARouter.getInstance().build("/main/BindMobileActivity").withString("bundle_wxflag", flag).navigation();
    }

    private void permissionApply() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        // The grant result goes to an empty consumer and is not acted on here.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void clearNotify(Event event){
        if (event.getCode() == 107){
            new ExitLogin().exitLogin(mContext);
        }
    }

    /**
     * 获取验证码失败，取消掉倒计时
     */
    @Override
    public void onGetVerifyCodeFail() {
        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
    }

    /**
     * 设备解绑
     */
    @Override
    public void onUnBind() {
        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
        ARouter.getInstance().build("/main/BindDifferentDeviceActivity").navigation();
        // The target screen is requested first, and then the activities tracked by ActivityManager
        // are finished.
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * 设备未开通
     */
    @Override
    public void onUnActivated() {
        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
        // Same sequence as onUnBind, with an intentFlow extra of 1 for the target screen.
        ARouter.getInstance().build("/main/BindDeviceTakePhotoActivity").withInt("intentFlow",1).navigation();
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * 设备已经开通，跳转到首页，并且销毁所有界面
     */
    @Override
    public void onGoHome() {
        mCountDownTimer.cancel();
        mCountDownTimer.onFinish();
        ARouter.getInstance().build("/main/HomeActivity").navigation();
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * 获取本地用户信息成功回调
     */
    @Override
    public void onGetUserInfoSuccess(User user) {

    }

    /**
     * 短信登录成功回调
     */
    @Override
    public void onSmsLoginSuccess() {
        // Reads the user saved under the current token; one is expected to exist, as user is
        // dereferenced without a null check. A wxUid above 0 leads to the device-status request,
        // while wxUid 0 opens the WeChat binding screen.
        String token = PreferencesUtil.getString(mContext, "pref_token", "");
        User user = ApiUserDb.getUser(mContext, token);
        if (user.wxUid > 0) {
            //如果已经绑定微信，就获取设备状态
            getP().getDeviceStatus(mContext);
        } else {
            //如果未绑定微信，就需要绑定微信
            bindWXActivity();
        }
    }

    /**
     * 获取用户微信信息
     */
    @Override
    public void onGetWechatUserSuccess(WXUser user) {

    }

    /**
     * 微信登录
     */
    @Override
    public void onWechatLoginSuccess(String flag) {
        // Same lookup as onSmsLoginSuccess, but the branch is on the phone: an empty phone opens
        // BindMobileActivity with the WeChat flag, and any other value requests device status.
        String token = PreferencesUtil.getString(mContext, "pref_token", "");
        User user = ApiUserDb.getUser(mContext, token);
        if (TextUtils.isEmpty(user.getPhone())) {
            //未绑定手机号，跳转绑定手机
            startBindActivity(flag);
        } else {
            //如果绑定过手机号，就获取设备状态
            getP().getDeviceStatus(mContext);
        }
    }

    /**
     * 跳转绑定手机
     */
    @Override
    public void onGoBindMobile(String flag) {
        Log.d("LoginActivity", "onGoBindMobile");
        startBindActivity(flag);
    }

}
