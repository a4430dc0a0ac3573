/*
 * Phone-number and SMS-code login screen, with WeChat login as an alternative. initView requests
 * permissions and jumps to Home when the stored token maps to a user in ApiUserDb. initData fills
 * in the saved phone, colours the protocol text and filters typed phone input. The get-code button
 * starts a 60-second countdown and asks the presenter for a code. login validates the input and
 * hands it to the presenter. A WeChat code returns through onNewIntent. Presenter callbacks then
 * choose the next screen: bind mobile, bind WeChat, bind device, take photo or home. Each
 * departure first stops the countdown and restores the button.
 */
package com.zaldalor.pinan.login.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.bus.BusEvent;
import com.zaldalor.commonlibrary.bus.EventBusUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.login.login.contract.LoginContract;
import com.zaldalor.pinan.login.login.presenter.LoginPresenter;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.DensityUtils;
import com.c.a.f;
import com.d.a.b;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.LoginView {
    private LoginActivity activity = this;

    @BindView(R.id.tv_protocol) TextView protocol;//用户协议提示
    @BindView(R.id.iv_protocol) ImageView ivProtocol; //同意协议选择框
    @BindView(R.id.et_user_phone)     EditText     mEtPhone;//输入手机号码
    @BindView(R.id.et_verify_code)    ClearEditText     mEtValidateCode;//输入验证码
    @BindView(R.id.btn_get_validate_code) Button mGetValidateCode;//获取验证码

    /**
     * Holds the phone text as it was after the last filtering pass in the text watcher.
     */
    private String lastPhone = "";//过滤后的手机号码



    /**
     * Counts down for 60 seconds, ticking each second. With 45,300 ms left, the button shows 45,
     * because of integer division. The null checks guard ticks that arrive after the views have
     * been unbound.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (mGetValidateCode != null) {
                mGetValidateCode.setText(getString(R.string.time_remain, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (mGetValidateCode != null) {
                mGetValidateCode.setText(R.string.get_verify_code);
                mGetValidateCode.setEnabled(true);
                mGetValidateCode.setBackgroundResource(R.drawable.login_validate_get);
            }
        }
    };

    @Override
    protected LoginPresenter newPresenter() {
        return createLoginPresenter();
    }

    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat) on, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

         requestPermissions();

        //本地已有登录用户则直接进入首页
        String token = PrefUtils.getString("pref_token","");
        // An empty token skips the database lookup. A stored user means the session can continue,
        // so the screen goes to Home and finishes itself.
        User localUser = TextUtils.isEmpty(token) ? null : ApiUserDb.getUser(this, token);
        if (localUser != null) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void initData() {
        String phone = PrefUtils.getString("phone_mobile","");
        mEtPhone.setText(phone);

        SpannableStringBuilder style=new SpannableStringBuilder(protocol.getText().toString());
        // Colours from character 11 to the end, so the protocol string must be at least 11
        // characters long, or setSpan throws.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,R.color.base_submit_bg)),11,protocol.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.setText(style);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                String starThenSpace = mEtPhone.getText().toString();
                lastPhone = sequence.toString().replaceAll("[^[0-9]\\d{8}$\u4e00-\u9fa5]", "").trim();
                // setText fires this watcher again. On that pass the text already equals the
                // filtered value, so the rewrite runs once and the loop stops. The cursor is then
                // moved to the end.
                if (!starThenSpace.equals(lastPhone)) {
                    mEtPhone.setText(lastPhone);
                    mEtPhone.setSelection(lastPhone.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The agreement flag is reset to true every time initData runs, so a fresh screen counts
        // the protocol as accepted until the box is tapped.
        PrefUtils.putBoolean("login_is_protocol", true);

    }


    //登录
    @OnClick({R.id.btn_login})
    public void login() {
        MobclickAgent.a(activity, "0_1");
        String phone = mEtPhone.getText().toString();
        String code = mEtValidateCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.toast_input_phone);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.hint_captcha_empty);
            return;
        }
        // The flag defaults to true when the key is missing.
        boolean readProtocol = PrefUtils.getBoolean("login_is_protocol",true);
        if(!readProtocol){
            showToast(R.string.toast_input_protocol);
            return;
        }

        // Login checks only the length, unlike validatePhone on the get-code path. A 10-digit
        // entry is rejected here with the illegal-phone toast.
        if(phone.length() !=11){
            showToast(R.string.hint_phone_illegal);
            return;
        }

        //登录认证
        ((LoginPresenter) getP()).login(this, phone, "18", code);
    }


    @OnClick({R.id.iv_protocol})
    public void setProtocol() {
        // Each tap flips both the stored flag and the checkbox icon, so they stay in step.
        boolean readProtocol = PrefUtils.getBoolean("login_is_protocol",true);
        if (readProtocol){
            ivProtocol.setImageResource(R.drawable.ic_protocol_unchecked);
            PrefUtils.putBoolean("login_is_protocol", false);
        }else{
            ivProtocol.setImageResource(R.drawable.ic_protocol_checked);
            PrefUtils.putBoolean("login_is_protocol", true);
        }
    }

    //点击获取验证码
    @OnClick({R.id.btn_get_validate_code})
    public void getValidateCode() {
        String phone = mEtPhone.getText().toString();
        if (validatePhone(phone)) {
            mEtValidateCode.requestFocus();
            mEtValidateCode.setFocusable(true);

            // The countdown starts and the button is disabled before the request is sent. The
            // presenter can call resetCountDown to give the button back early.
            countDownTimer.start();
            mGetValidateCode.setEnabled(false);
            mGetValidateCode.setBackgroundResource(R.drawable.login_get_validate_press);
            ((LoginPresenter) getP()).sendValidateCode(this, 18, 18, phone);
        }
    }

    //跳转绑定微信
    private void  goToBindWechat(){
        // cancel alone never calls onFinish, so it is called directly to restore the button's
        // text, state and background at once.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        ARouter.getInstance()
                .build("/main/BindWechatActivity")
                .navigation();
    }

    //验证手机是否合法
    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.hint_phone_empty);
            return false;
        }
        // Getting a code needs DensityUtils.isPhoneNumber to pass, a different check from login's
        // length test.
        if (!DensityUtils.isPhoneNumber(phone)) {
            showToast(R.string.hint_phone_illegal);
            return false;
        }
        return true;
    }


    //点击协议进入协议页面
    @OnClick({R.id.tv_protocol})
    public void protocol(){
        ARouter.getInstance().build("/main/ProtocolActivity").navigation();
    }

    //微信登录
    @OnClick({R.id.iv_wechat_login})
    public void wechatLogin() {
        MobclickAgent.a(this, "0_2");
        // When WeChat is unavailable, the tap does nothing and shows no message.
        if (WXAPIManager.getInstance().checkAvaliable()) {
            WXAPIManager.getInstance().wxAuth("1");//1：登录
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        f.b("code received: " + !TextUtils.isEmpty(intent.getStringExtra("code")));
        String code = intent.getStringExtra("code");
        // WeChat authorization comes back to this activity as a new intent, and only a non-empty
        // code goes on to the presenter.
        if (!TextUtils.isEmpty(code)) {
            ((LoginPresenter) getP()).wechatLogin(activity, code);
        }
    }

    //跳转绑定手机
    private void goToBindMobile(String flag) {
        countDownTimer.cancel();
        countDownTimer.onFinish();
        ARouter.getInstance()
                .build("/main/BindMobileActivity")
                .withString("bundle_wxflag",flag)
                .navigation();
    }

    @Override
    public void onWechatUserReceived(WXUser wxUser) {

    }

    @Override
    public void onUserInfoReceived(User user) {
    }

    //请求权限
    private void requestPermissions() {
        new b(this)
                .b(android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                    }
                });
    }

    /**
     * 停止倒计时并恢复获取验证码按钮。
     */
    @Override
    public void resetCountDown() {
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    public void onWechatAuthResult(String flag) {
        String token = PrefUtils.getString("pref_token","");
        User localUser =ApiUserDb.getUser(this, token);
        // A stored user without a phone number goes to mobile binding with the WeChat flag;
        // otherwise the flow moves on to the device check.
        if (TextUtils.isEmpty(localUser.getPhone())) {
            goToBindMobile(flag);
        } else {
            ((LoginPresenter) getP()).checkBindDevice(this);
        }
    }

    @Override
    public void onWechatBindChecked() {
        String token = PrefUtils.getString("pref_token","");
        User localUser = ApiUserDb.getUser(this, token);
        // A positive wxUid sends the flow to the device check; zero or a negative value opens the
        // bind-WeChat screen.
        if (localUser.wxUid >0) {
            ((LoginPresenter) getP()).checkBindDevice(this);
        } else {
            goToBindWechat();
        }
    }

    @Override
    public void onBindMobileRequired(String flag) {
        goToBindMobile(flag);
    }

    @Override
    public void onBindDeviceRequired() {
        // Every exit path cancels the countdown and calls onFinish first, so the timer does not
        // keep ticking against views that are going away.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        // Posts bus event 109 before opening BindDeviceActivity, then finishes every activity
        // AppManager tracks.
        EventBusUtils.post(new BusEvent(109));
        Intent intent = new Intent(activity, BindDeviceActivity.class);
        startActivity(intent);
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onBindTakePhotoRequired() {
        countDownTimer.cancel();
        countDownTimer.onFinish();
        // intentFlow 1 is the same extra that the bind-WeChat screen sends on this path.
        ARouter.getInstance()
                .build("/main/BindDeviceTakePhotoActivity")
                .withInt("intentFlow", 1)
                .navigation();
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onHomeRequired() {
        countDownTimer.cancel();
        countDownTimer.onFinish();
        ARouter.getInstance()
                .build("/main/HomeActivity")
                .navigation();
        AppManager.getAppManager().finishAllActivity();
    }
}
