/*
 * Screen that links a phone number to an account marked by wxFlag, using a texted verification
 * code. initView makes the status bar translucent, pads the root by its height and closes the
 * screen when wxFlag is empty. Tapping get-code checks the number, disables the button, starts a
 * 60 s countdown and asks the presenter for a code; stopCountdown restores the button early.
 * Tapping bind sends the flag, phone and code to the presenter, and onMobileBound routes to the
 * home screen and finishes the tracked activities.
 */
package com.zaldalor.pinan.login.bindmobile.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.CommonAppManager;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.login.bindmobile.contract.BindMobileContract;
import com.zaldalor.pinan.login.bindmobile.presenter.BindMobilePresenter;
import com.zaldalor.pinan.utils.DensityUtils;

public class BindMobileActivity extends BaseMvpActivity implements BindMobileContract.BindMobileView {

    @BindView(R.id.et_user_phone)
    ClearEditText mEtUserPhone;
    @BindView(R.id.et_verify_code)
    ClearEditText mEtVerifyCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Read in initView; when null or empty the screen finishes immediately.
     */
    @Autowired(name = "bundle_wxflag")
    String wxFlag;
    /**
     * Counts 60 s in 1 s steps; remain is in milliseconds, so 42500 shows 42.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long remain) {
            mBtnGetCode.setText(getString(R.string.time_remain, remain / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the label, enables the button and resets its background; resetCountdown
            // also calls this directly.
            mBtnGetCode.setText(R.string.get_verify_code);
            mBtnGetCode.setEnabled(true);
            mBtnGetCode.setBackgroundResource(R.drawable.login_validate_get);
        }
    };

    @Override
    protected BasePresenter newPresenter() {
        // Goes through buildPresenter, so a subclass can supply a different presenter.
        return buildPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Called before the layout id is returned, so it runs ahead of initView, where wxFlag is
        // first read.
        com.alibaba.android.arouter.a.a.a().a(this);
        return R.layout.activity_bind_mobile;
    }

    protected BindMobilePresenter buildPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 19) {
            // A translucent status bar lets the layout draw under it, which is why the root is
            // padded by its height below.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // KITKAT is API 19, so this matches the check above and both steps run together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout rootLayout = (LinearLayout) super.findViewById(R.id.root);
            int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
            rootLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        mTvTitle.setText(R.string.title_bind_phone);
        if(TextUtils.isEmpty(wxFlag)){
            showToast("get wxuser flag failed!");
            // Without a flag there is nothing to bind to, so the screen closes right after the
            // toast.
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.btn_get_code, R.id.btn_bind})
    public void onClick(View view) {
        // Read and trimmed for every click, including back, where it is not used.
        String phone = mEtUserPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_code:
                if (isPhoneValid(phone)) {
                    // The same value 6 is passed as both of the first two request arguments.
                    byte type = 6;
                    // The button stays disabled until the timer finishes or stopCountdown is
                    // called.
                    mBtnGetCode.setEnabled(false);
                    codeTimer.start();
                    ((BindMobilePresenter) getP()).requestVerifyCode(mContext, type, type, phone);
                }
                break;
            case R.id.btn_bind:
                String verifyCode = mEtVerifyCode.getText().toString();
                // Only emptiness is checked; the number on this path goes through no isPhoneValid
                // check.
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(R.string.tv_verify_code);
                    break;
                }
                //提交绑定信息
                ((BindMobilePresenter) getP()).bindMobile(mContext, wxFlag, phone, verifyCode, 6);
                break;
        }
    }

    /**
     * Returns true only for text that is non-empty and passes DensityUtils.isMobileNumber; every
     * other case shows its own toast and returns false.
     */
    private boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.hint_phone_empty);
        } else if (!DensityUtils.isMobileNumber(phone)) {
            showToast(R.string.hint_phone_illegal);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void stopCountdown() {
        resetCountdown();
    }

    private void resetCountdown() {
        // Cancelling alone would leave the button disabled with the countdown text; calling
        // onFinish afterwards puts back its label, state and background.
        codeTimer.cancel();
        codeTimer.onFinish();
    }

    @Override
    public void onMobileBound(User user) {
        onBindSuccess(user);
    }

    private void onBindSuccess(User user) {
        // Passes the home route with NEW_TASK and CLEAR_TOP flags before the app manager finishes
        // its activities.
        com.alibaba.android.arouter.a.a.a()
                .a("/main/HomeActivity")
                .a(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .j();
        CommonAppManager.getInstance().finishActivities();
    }
}
