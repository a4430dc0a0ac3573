/*
 * Settings screen. On start it asks for external storage permission and, if granted, shows the
 * size of a fixed folder on external storage as the cache size. The click handler logs an
 * analytics event for each settings row and opens its screen through ARouter; the cache row
 * deletes that folder under the same permission check. Clicking the root layout opens an exit
 * popup whose confirmation asks the server to cancel push for this device's registration ID. On
 * success it clears local data and goes to login.
 */
package com.zaldalor.pinan.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.manager.ActivityManager;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.set.ExitPopupWindow;
import com.zaldalor.pinan.api.IAppServices;
import com.zaldalor.pinan.notify.utils.NotificationUtils;
import com.zaldalor.pinan.utils.DialogUtils;
import com.zaldalor.pinan.utils.FileUtils;
import com.zaldalor.pinan.utils.NumUtil;
import com.zaldalor.pinan.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 功能：设置
 */
@Route(name = "设置界面", path = "/main/SettingActivity")
public class SettingActivity extends BaseMvpActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.root)
    LinearLayout mRoot;

    /**
     * Created in initData and reused by the cache-clear click, so that click relies on initData
     * having run first.
     */
    private RxPermissions mRxPermissions;

    @Override
    protected BasePresenter newPresenter() {
        // No presenter is created; this screen calls the network service directly in cancelPush.
        return null;
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("设置");
    }

    @Override
    protected void initData() {
        mRxPermissions = new RxPermissions(this);
        // The cache size is read from external storage, so permission is requested first. The
        // answer arrives asynchronously in accept as a Boolean.
        mRxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    String filePath = Environment.getExternalStorageDirectory().getPath();
                    filePath = filePath + "/jishipan";
                    File file = new File(filePath);
                    double size = Utils.getDirSize(file);
                    // A zero size is shown as a plain 0M instead of going through the two-decimal
                    // formatter used for every other size.
                    if (size == 0) {
                        mTvCacheSize.setText("0M");
                    } else {
                        mTvCacheSize.setText(NumUtil.formatToTwoDecimal(size) + "M");
                    }
                } else {
                    // On denial, the dialog's confirm button closes this screen, while cancel only
                    // dismisses the dialog and leaves the cache label as the layout set it.
                    AlertDialog.Builder builder = DialogUtils.builderPermisstion(mContext, new DialogUtils.ConfirmOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, new DialogUtils.CancelOnClickListener() {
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

    private void confirmExit() {
        ExitPopupWindow exitPopupWindow = new ExitPopupWindow(mContext);
        exitPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        // Only the popup's onResult callback leads to logout, by way of cancelPush.
        exitPopupWindow.setListener(new ExitPopupWindow.OnSharedListener() {
            @Override
            public void onResult() {
                cancelPush();
            }
        });
    }

    private void cancelPush() {
        final String registrationId = JPushInterface.getRegistrationID(mContext);
        showLoadingDialog("退出登录...");
        // The push registration ID is sent with a fixed 0 argument. The request runs on the IO
        // schedulers from RxSchedulers and is bound to this activity's lifecycle.
        HttpManager.getInstance(mContext).create(IAppServices.class).cancelPush(registrationId, 0)
                .compose(RxSchedulers.<BaseResponse<String>>applyIoSchedulers()).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    protected void handleResult(BaseResponse<String> stringBaseResponse) {
                        // Result code 0 counts as success. Any other code keeps the user logged in
                        // and shows the server's error message as a toast.
                        if (stringBaseResponse.getResultCode() == 0) {
                            Log.e("BaseObserver", "注销通知ID-取消推送----------------");
                            // 退出登录,清除本地数据
                            NotificationUtils.getInstance(mContext).clearAll();
                            PreferencesUtil.clear(mContext);
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                            // Local notifications and all stored preferences are wiped before the
                            // login route is opened and the activity stack tracked by
                            // ActivityManager is finished.
                            ActivityManager.getInstance().finishAllActivity();
                        } else {
                            showToast(stringBaseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is closed here, after the base observer's own
                        // completion handling, so it closes after both the success branch and the
                        // non-zero result branch.
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Shows the same storage-permission dialog as the denial branch of initData: confirm finishes
     * this screen, and cancel just dismisses the dialog.
     */
    private void permissionStorage(){
        AlertDialog.Builder builder = DialogUtils.builderPermisstion(mContext, new DialogUtils.ConfirmOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogUtils.CancelOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(getString(R.string.permission_storage));
        builder.show();
    }

    /**
     * Each settings row first logs its own analytics event ID through MobclickAgent, then opens
     * its destination; the back arrow only finishes the screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_message, R.id.tv_driver_setting, R.id.rl_clear_cache, R.id.tv_user_manual, R.id.tv_common_problem, R.id.tv_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_message:
                // 消息提醒
                MobclickAgent.onEvent(mContext,"4_6_1");
                ARouter.getInstance().build("/main/NotifySetActivity").navigation();
                break;
            case R.id.tv_driver_setting:
                // 行车设置
                MobclickAgent.onEvent(mContext,"4_6_2");
                ARouter.getInstance().build("/main/DriverSetActivity").navigation();
                break;
            case R.id.rl_clear_cache:
                // 清除缓存
                MobclickAgent.onEvent(mContext,"4_6_3");
                // Clearing asks for storage permission again. If it is already granted, the
                // request resolves at once without a prompt.
                mRxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            String filePath = Environment.getExternalStorageDirectory().getPath();
                            filePath=filePath+"/jishipan";
                            File file = new File(filePath);
                            boolean deleted = FileUtils.deletePhoto(file);
                            // Only a true result from deletePhoto resets the label to 0M and shows
                            // the success toast. A false result leaves the old size shown and
                            // gives no message.
                            if (deleted) {
                                mTvCacheSize.setText("0M");
                                showToast(getString(R.string.clear_success));
                            }
                        }else{
                            // Denial shows the permission dialog, whose confirm button closes the
                            // settings screen.
                            permissionStorage();
                        }
                    }
                });
                break;
            case R.id.tv_user_manual:
                // 用户手册
                MobclickAgent.onEvent(mContext,"4_6_4");
                // The user manual and common problem rows both open the same web view route and
                // differ only in the url extra passed to it.
                ARouter.getInstance()
                        .build("/main/WebViewActivity")
                        .withString("url", "http://docs.example/guide/index.html")
                        .navigation();
                break;
            case R.id.tv_common_problem:
                // 常见问题
                MobclickAgent.onEvent(mContext,"4_6_5");
                ARouter.getInstance()
                        .build("/main/WebViewActivity")
                        .withString("url", "http://docs.example/faq/index.html")
                        .navigation();
                break;
            case R.id.tv_about:
                // 关于
                MobclickAgent.onEvent(mContext,"4_6_6");
                ARouter.getInstance().build("/main/AboutActivity").navigation();
                break;
        }
    }

    /**
     * Bound to the root layout itself, so a click on it logs its event and then opens the exit
     * confirmation popup.
     */
    @OnClick(R.id.root)
    public void exit() {
        MobclickAgent.onEvent(mContext,"4_6_7");
        confirmExit();
    }

}
