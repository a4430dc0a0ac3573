/*
 * Shows an alert on start saying the account is signed in on another device. The alert cannot be
 * dismissed without confirming. Confirming wipes local login state, stops the sensor service and
 * opens the login screen in a fresh task. There is no presenter (newPresenter returns null), and
 * initData does nothing.
 */
package com.zaldalor.pinan.login.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.notify.manager.NotifyManager;
import com.zaldalor.pinan.sensor.service.Service1;

public class OffLineActivity extends BaseMvpActivity {

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_off_line;
    }

    @Override
    protected BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("该账号已在其它设备登录，请退出重新登录。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The confirm button is the only way out. It clears notifications, removes the
                // "isStarted", "phone_mobile" and "pref_token" keys, and stops the sensor service,
                // all before routing to login.
                NotifyManager.getInstance(mContext).clear();
                //清除保存的登录信息
                PrefUtils.remove(new String[]{"isStarted", "phone_mobile", "pref_token"});
                //停止服务
                stopSensorService();
                // NEW_TASK with CLEAR_TASK discards the whole back stack, so nothing from the old
                // session stays reachable behind the login screen.
                ARouter.getInstance()
                        .build("/login/LoginActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation();

                // This screen is finished after navigating, and the scale animations replace the
                // default exit transition.
                finish();
                overridePendingTransition(R.anim.activity_scale_zoom_in,
                        R.anim.activity_scale_zoom_out);
            }
        });
        // Back presses and touches outside the dialog do not close it.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void initData() {

    }


    //停止服务
    private void stopSensorService(){
        // Builds an explicit intent for Service1, so stopService targets that component directly.
        Log.e("zsh", "stopService");
        Intent intentReceiver = new Intent(this, Service1.class);
        intentReceiver.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(intentReceiver);
    }
}
