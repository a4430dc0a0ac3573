/*
 * Logs the user out: clears notifications through NotificationUtils, wipes stored preferences,
 * then stops Service1 with an explicit intent.
 */
package com.zaldalor.pinan.activitys.set;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zaldalor.pinan.notify.utils.NotificationUtils;
import com.zaldalor.pinan.sensor.service.Service1;
import com.zaldalor.pinan.utils.PreferenceUtils;

/**
 * 退出登录
 */

public class ExitLogin {

    public void exitLogin(Context context) {
        //清除通知栏
        NotificationUtils.getInstance(context).clearAll();
        //清除用户信息

        PreferenceUtils.clear(context);

        stopService(context);

    }

    /**
     * Public, so callers can stop the service on its own without clearing user data.
     */
    public void stopService(Context context){
        Log.e("mush","stopService");
        Intent bindIntent = new Intent(context, Service1.class);
        bindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.stopService(bindIntent);
    }

}
