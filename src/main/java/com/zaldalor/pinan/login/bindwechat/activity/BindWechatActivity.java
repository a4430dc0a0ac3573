/*
 * Lets a signed-in user link a WeChat account or skip that step. The WeChat authorization code
 * arrives as a "code" extra, either in the launch intent (initView) or in a later intent
 * (onNewIntent). The presenter then runs a chain of callbacks: onWechatUserReceived calls
 * bindWechat, onUserUpdated calls checkBindDevice, and the device check picks one of three
 * navigation callbacks. Each of those callbacks clears the activity stack through AppManager. The
 * skip option joins this chain directly at checkBindDevice.
 */
package com.zaldalor.pinan.login.bindwechat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.bus.BusEvent;
import com.zaldalor.commonlibrary.bus.EventBusUtils;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.login.bindwechat.contract.BindWechatContract;
import com.zaldalor.pinan.login.bindwechat.presenter.BindWechatPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:绑定微信
 */
public class BindWechatActivity extends BaseMvpActivity<BindWechatPresenter> implements BindWechatContract.BindWechatView {

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_option) TextView mTvOption;

    @Override
    protected BindWechatPresenter newPresenter() {
        return createBindWechatPresenter();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_bind_wx;
    }

    /**
     * Kept apart from newPresenter so that a subclass can override it and supply a different
     * presenter.
     */
    protected BindWechatPresenter createBindWechatPresenter() {
        return new BindWechatPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.title_bind_wx);
        mTvOption.setText(R.string.jump);
        // A launch that carries a code continues an authorization that has already happened; with
        // no code, the screen just waits for a tap.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            getP().getWechatUser(mContext, code);
        }
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_option, R.id.iv_bind_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_option:
                // Skipping does not go straight home; it runs the same device check that follows a
                // successful bind.
                getP().checkBindDevice(mContext);
                break;
            case R.id.iv_bind_wx:
                MobclickAgent.a(this, "0_1_1");
                // The dialog stays up while WeChat handles the request. It is closed in
                // onNewIntent when no code comes back, in onResume, or at once when WeChat is
                // unavailable.
                showLoadingDialog(R.string.wx_auth_loading);
                if (WXAPIManager.getInstance().checkAvaliable()) {
                    // Passes "2" here, while the login screen passes "1" for its WeChat login.
                    WXAPIManager.getInstance().wxAuth("2");
                } else {
                    dismissLoadingDialog();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            getP().getWechatUser(mContext, code);
        } else {
            // A returning intent without a code ends the wait, so the dialog is closed.
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onResume() {
        // Closing the dialog before super means any dialog left open by the authorization is gone
        // whenever the screen returns to the foreground.
        dismissLoadingDialog();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, the user is still routed home, so backing out acts like
        // a skip that bypasses the device check.
        onHomeRequired();
    }

    @Override
    public void onWechatUserReceived(WXUser wxUser) {
        // Only the flag from the WeChat user is passed on for binding.
        getP().bindWechat(mContext, wxUser.getFlag());
    }

    @Override
    public void onUserUpdated(User user) {
        getP().checkBindDevice(mContext);
    }

    @Override
    public void onBindDeviceRequired() {
        // Posts bus event 109 before starting the next screen, the same sequence the login screen
        // uses on this path.
        EventBusUtils.post(new BusEvent(109));
        Intent intent = new Intent(this, BindDeviceActivity.class);
        startActivity(intent);

        // The next screen is started before AppManager finishes every tracked activity.
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onBindTakePhotoRequired() {
        ARouter.getInstance()
                .build("/main/BindDeviceTakePhotoActivity")
                .withInt("intentFlow", 1)
                .navigation();
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onHomeRequired() {
        ARouter.getInstance()
                .build("/main/HomeActivity")
                .navigation();
        AppManager.getAppManager().finishAllActivity();
    }
}
