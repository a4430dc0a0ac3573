/*
 * Settings screen that shows the size of the app's file folder, can clear that folder, opens other
 * screens by route and logs the user out. initData requests storage permission and fills in the
 * size label. Each menu click records an analytics event and then navigates through ARouter or
 * acts directly. The exit button opens a popup whose result starts logout. Logout unregisters the
 * push id on the server. Only when that succeeds does it clear notifications, preferences and four
 * local stores and move to the login screen.
 */
package com.zaldalor.pinan.setting.set;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dao.UserDriverLicenseStore;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.dao.WXUserStore;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.AppManager;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PreferenceUtils;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.set.ExitPopupWindow;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.mine.notify.helper.NotificationHelper;
import com.zaldalor.pinan.utils.FileSizeUtils;
import com.zaldalor.pinan.utils.FileUtils;
import com.zaldalor.pinan.utils.NumberFormatUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;

@Route(path = "/main/SettingActivity")
public class SettingActivity extends BaseMvpActivity {

    @BindView(R.id.root) LinearLayout mRoot;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_cache_size) TextView mTvCacheSize;
    /**
     * Created in initData and reused by the clear-cache click, so it is null until initData has
     * run.
     */
    private RxPermissions permissions;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("设置");
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        permissions = new RxPermissions(this);
        // Measures the folder only when storage permission is granted. When it is denied, a dialog
        // explains why: its positive button closes the screen and its negative button only
        // dismisses the dialog.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if(granted){
                            // A size of exactly zero is written as "0M" without formatting. Any
                            // other size goes through NumberFormatUtils and gets the same M
                            // suffix.
                            double count = FileSizeUtils.getFolderSize(new File(Constant.INSTANCE.getBASE_FILE_PATH()));
                            if (count == 0) {
                                mTvCacheSize.setText("0M");
                            } else {
                                String cache = NumberFormatUtils.format(count) + "M";
                                mTvCacheSize.setText(cache);
                            }
                        } else {
                            AlertDialog.Builder builder = PermissionDialogs.showPermissionDialog(mContext, "", null, new PermissionDialogs.OnPositiveClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, new PermissionDialogs.OnNegativeClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setMessage(getString(R.string.permission_storage));
                            builder.show();
                        }
                    }
                });
    }

    private void showExitPopup(){
        ExitPopupWindow exitPopup = new ExitPopupWindow(mContext);
        // The popup is anchored at the bottom of the root layout. Logout runs only when the popup
        // reports a result through this listener.
        exitPopup.showAtLocation(mRoot, Gravity.BOTTOM,0,0);
        exitPopup.setListener(new ExitPopupWindow.OnSharedListener() {
            @Override
            public void onResult() {
                logout();
            }
        });
    }

    private void logout(){
        // The push registration id is read before the request, so the server can remove this
        // device from push delivery.
        String id = JPushInterface.getRegistrationID(mContext);
        showLoadingDialog("退出登录...");
        HttpUtils.Companion.getInstance().create(ApiService.class)
                .unregisterPush(
                        id)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void handleResult(BaseResponse<String> response) {
                        if (response.isOk()) {
                            com.orhanobut.logger.Logger.t("SettingActivity").e("注销通知ID-取消推送----------------");
                            NotificationHelper.getInstance(mContext).cancelAll();
                            // phone_mobile and isStarted are read before clear() and written back
                            // after it. They are the only preferences that survive logout; every
                            // other stored preference is removed.
                            String phoneMobile = PreferenceUtils.readString("phone_mobile");
                            boolean isStarted = PreferenceUtils.readBoolean("isStarted");
                            PreferenceUtils.clear();
                            PreferenceUtils.putString("phone_mobile", phoneMobile);
                            PreferenceUtils.putBoolean("isStarted", isStarted);
                            // Local data is wiped only after the server accepts the unregister. On
                            // failure nothing local is cleared and the server's message is shown
                            // instead.
                            new UserStore().clearAll();
                            new WXUserStore().clearAll();
                            new CarStore().clearAll();
                            new UserDriverLicenseStore().clearAll();
                            // 退出登录
                            ARouter.getInstance().build("/login/LoginActivity").navigation();
                            AppManager.getInstance().finishAllActivity();
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the loading dialog shown at the start of logout.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Builds the same dialog as the denial branch in initData; it is used when permission to clear
     * the cache is refused.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = PermissionDialogs.showPermissionDialog(mContext, "", null, new PermissionDialogs.OnPositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new PermissionDialogs.OnNegativeClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(getString(R.string.permission_storage));
        builder.show();
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @OnClick({
            R.id.iv_back, R.id.tv_message, R.id.tv_driver_setting, R.id.rl_clear_cache, R.id.tv_user_manual,
            R.id.tv_common_problem, R.id.tv_about
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_message:
                // Each menu entry logs its own analytics event before it navigates or acts.
                MobclickAgent.onEvent(mContext,"4_6_1");
                ARouter.getInstance().build("/main/NotifySetActivity")
                        .navigation();
                break;
            case R.id.tv_driver_setting:
                MobclickAgent.onEvent(mContext,"4_6_2");
                // 跳转到驾驶设置页面
                ARouter.getInstance().build("/main/DriverSetActivity")
                        .navigation();
                break;
            case R.id.rl_clear_cache:
                // 清除缓存
                MobclickAgent.onEvent(mContext,"4_6_3");
                // Permission is requested again on every clear, using the instance from initData.
                // The label is reset to "0M" and a toast shown only when deleteDir reports
                // success; otherwise the screen does not change.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // 清除缓存文件夹内容
                        if (granted) {
                            boolean isClear = FileUtils.deleteDir(new File(Constant.INSTANCE.getBASE_FILE_PATH()));
                            if (isClear) {
                                mTvCacheSize.setText("0M");
                                showToast(getString(R.string.clear_success));
                            }
                        } else {
                            showPermissionDialog();
                        }
                    }
                });
                break;
            case R.id.tv_user_manual: // 使用说明
                MobclickAgent.onEvent(mContext,"4_6_4");
                // Both help entries open the same web view route and differ only in the url extra
                // they pass.
                ARouter.getInstance().build("/main/WebViewActivity")
                        .withString("url", "http://master.vendor.example/guide/index.html")
                        .navigation();
                break;
            case R.id.tv_common_problem: // 常见问题
                MobclickAgent.onEvent(mContext,"4_6_5");
                ARouter.getInstance().build("/main/WebViewActivity")
                        .withString("url", "http://master.vendor.example/mirror/faq/index.html")
                        .navigation();
                break;
            case R.id.tv_about: // 关于
                MobclickAgent.onEvent(mContext,"4_6_6");
                ARouter.getInstance().build("/main/AboutActivity")
                        .navigation();
                break;
        }
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.btn_exit})
    public void exit() {
        MobclickAgent.onEvent(mContext,"4_6_7");
        // Exit only shows the popup; logging out waits for the popup's result.
        showExitPopup();
    }
}
