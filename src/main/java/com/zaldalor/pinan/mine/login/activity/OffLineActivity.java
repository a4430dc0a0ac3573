/*
 * Shows a non-cancelable "login expired" dialog as soon as the view is set up, and on confirmation
 * tears down the session. It cancels all notifications, removes the stored session keys, stops
 * InstantService, opens the login screen in a new cleared task and finishes itself. It has no
 * presenter and loads no data.
 */
package com.zaldalor.pinan.mine.login.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.PreferenceUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.notify.helper.NotificationHelper;
import com.zaldalor.pinan.sensor.InstantService;

@Route(path = "/main/OffLineActivity")
public class OffLineActivity extends BaseMvpActivity {

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_off_line;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // Returning null means no presenter is attached, and nothing in this screen calls one.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OffLineActivity.this);
        builder.setTitle("提示");
        builder.setMessage("当前登录信息已失效，请重新登录。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                NotificationHelper.getInstance(mContext).cancelAll();
                // Drops the stored "isStarted", "phone_mobile" and token entries so the next
                // session starts without them.
                PreferenceUtils.remove(new String[]{"isStarted", "phone_mobile", "token", "pref_token"});
                // Stopped before the jump to login, so the service does not keep running for the
                // removed session.
                stopSensorService();
                //跳转至登录页，删除所有activity
                ARouter.getInstance().build("/login/LoginActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation();
                // NEW_TASK|CLEAR_TASK already drops the old task; finish() ends this activity
                // explicitly so the zoom transition below applies to its exit.
                finish();
                overridePendingTransition(R.anim.common_activity_scale_zoom_in, R.anim.common_activity_scale_zoom_out);
            }
        });
        // With cancel disabled, back or an outside tap cannot close the dialog, so the OK button
        // is the only way out and the cleanup below runs before leaving.
        builder.setCancelable(false);
        builder.create().show();

    }

    @Override
    protected void initData() {

    }


    /**
     * 关闭传感器服务
     */
    private void stopSensorService() {
        com.orhanobut.logger.Logger.t("dev").d("stopService");
        Intent stopIntent = new Intent(this, InstantService.class);
        // This flag does not change what stopService matches; the target is the InstantService
        // component.
        stopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // stopService reports whether a running service was stopped; the result is ignored, so
        // calling it when the service is not running does nothing.
        stopService(stopIntent);
    }
}
