/*
 * Screen offering WeChat authorization or a skip. Tapping the icon starts authorization, and the
 * result comes back as a "code" extra, either in the launch intent or through onNewIntent. The
 * presenter exchanges that code for user info, binds with that user's flag and then checks the
 * device status. Skipping goes straight to the device-status check. The presenter's answer selects
 * one of three destinations, each of which finishes every open activity.
 */
package com.zaldalor.pinan.user.bindwechat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.ActivityManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceTakePhotoActivity;
import com.zaldalor.pinan.activitys.device.BindDifferentDeviceActivity;
import com.zaldalor.pinan.activitys.device.manager.BindDisposeManager;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.user.bindwechat.contract.BindWechatContract;
import com.zaldalor.pinan.user.bindwechat.presenter.BindWechatPresenterImpl;
import com.zaldalor.pinan.utils.PinanApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：绑定微信 界面
 *         1、微信授权
 *         2、分别走登陆、注册流程
 */
@Route(path = "/main/BindWechatActivity", name = "绑定微信")
public class BindWechatActivity extends BaseMvpActivity<BindWechatPresenterImpl> implements BindWechatContract.IBindWechatView{

    private static final String TAG = BindWechatActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_option)
    TextView mTvOption;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_bind_wx;
    }

    @Override
    protected BindWechatPresenterImpl newPresenter() {
        return new BindWechatPresenterImpl();
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.title_bind_wx);//绑定微信
        mTvOption.setText(R.string.jump);//跳过
        // A non-empty code means this instance was started with the authorization result, so the
        // user-info fetch begins immediately. A missing or empty code leaves the screen waiting
        // for a tap.
        String code = getIntent().getStringExtra("code");
        //如果从微信授权页面返回，直接加载code loading效果
        if (!TextUtils.isEmpty(code)) {
            getP().getWechatUserInfo(mContext, code);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_bind_wx, R.id.tv_option})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳过
            case R.id.tv_option:
                getP().getDeviceStatus(mContext);
                break;
            //点击微信,打开微信授权页面
            case R.id.iv_bind_wx:
                MobclickAgent.onEvent(BindWechatActivity.this, "0_1_1");//友盟埋点-点击微信
                // The dialog is shown before the availability check and dismissed again if that
                // check fails, so it stays up only while authorization is actually launched.
                showLoadingDialog(R.string.wx_auth_loading);//正在授权
                if (!WXAPIManager.getInstance().checkAvaliable()) {
                    dismissLoadingDialog();
                    return;
                }
                // Authorization leaves this screen; the dialog is cleared later by onResume or
                // onNewIntent.
                WXAPIManager.getInstance().wxAuth("2");
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Authorization results also arrive here when the activity is already running. An empty
        // code only clears the loading dialog.
        String code = intent.getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            getP().getWechatUserInfo(mContext, code);
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * 根据设备状态跳转界面
     */
    private void startHomeActivity() {
        // Routes by BindDisposeManager's device status to the bind-device, home or photo screen,
        // and clears the application's activity list afterwards. Unlike the view callbacks below,
        // it uses explicit intents instead of ARouter paths.
        BindDisposeManager.getInstance().getDeviceStatus(new BindDisposeManager.OnIntentFlowListener() {
            @Override
            public void onBindDevice() {
                Intent intent = new Intent(BindWechatActivity.this, BindDifferentDeviceActivity.class);
                startActivity(intent);
                ((PinanApplication) getApplication()).clearActivity();
            }

            @Override
            public void onIntentHome() {
                startActivity(new Intent(BindWechatActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                ((PinanApplication) getApplication()).clearActivity();
            }

            @Override
            public void onUnActivatedDevice() {
                Intent intent = new Intent(BindWechatActivity.this, BindDeviceTakePhotoActivity.class).putExtra("intentFlow", 1);
                startActivity(intent);
                ((PinanApplication) getApplication()).clearActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        // Dismissing on every resume clears the authorization dialog once the user is back on this
        // screen, even if no code was delivered.
        dismissLoadingDialog();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back is handled as leaving to home: after the default back handling, onGoHome opens the
        // home route and finishes all activities.
        onGoHome();
    }

    @Override
    public void onGetWechatUserInfo(WXUser wxUser) {
        // The flag from the fetched user info is the only value passed on to the bind request.
        getP().bindWechat(mContext, wxUser.getFlag());
    }

    @Override
    public void onBindWechatSuccess(User user) {
        getP().getDeviceStatus(mContext);
    }

    /**
     * Each of these three results opens its route and then finishes every activity through
     * ActivityManager, so the new screen has no back stack. onUnActivated also passes intentFlow
     * 1.
     */
    @Override
    public void onUnBind() {
        ARouter.getInstance().build("/main/BindDifferentDeviceActivity").navigation();
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    public void onUnActivated() {
        ARouter.getInstance().build("/main/BindDeviceTakePhotoActivity").withInt("intentFlow", 1).navigation();
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    public void onGoHome() {
        ARouter.getInstance().build("/main/HomeActivity").navigation();
        ActivityManager.getInstance().finishAllActivity();
    }
}
