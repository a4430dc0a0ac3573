/*
 * Receives JPush broadcasts and turns custom messages into local notifications. onReceive branches
 * on the intent action. Opened notifications are ignored and received ones are only logged. The
 * registration branch reads the id. A custom message has its numeric content type parsed and its
 * JSON extra decoded with Gson, and then title, content and the decoded fields go to the shared
 * NotificationHelper instance. Types 1 and 2 become a plain notification, 3 a categorized one and
 * 4 a web one.
 */
package com.zaldalor.pinan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.zaldalor.pinan.mine.notify.helper.NotificationHelper;
import com.zaldalor.pinan.service.bean.ExtraBean;
import com.zaldalor.pinan.service.bean.NotifyExtra1;
import com.zaldalor.pinan.service.bean.NotifyExtra3;
import com.zaldalor.pinan.service.bean.NotifyExtra4;
import com.google.gson.Gson;

/**
 * 极光推送消息接收器
 */

public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras bundle may be null. Only the registration and message branches read it, and
        // both check it first.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // 点击通知不做处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d("JpushReceiverJpushReceiver接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            if (bundle != null) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d("JpushReceiverJpushReceiver有新的通知或者报警信息");
            if (bundle != null) {
                String title = bundle.getString("cn.jpush.android.TITLE");
                String content = bundle.getString("cn.jpush.android.MESSAGE");
                String type = bundle.getString("cn.jpush.android.CONTENT_TYPE");
                // If CONTENT_TYPE is missing or not numeric, no notification is built.
                int notifyType;
                try {
                    notifyType = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    return;
                }
                Logger.d(("JpushReceivertype:" + notifyType));
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // Only types 1 to 4 have cases. Any other number leaves the switch without showing
                // a notification.
                switch (notifyType) {
                    case 1:
                    case 2:
                        // The outer JSON has an extra_key field that itself holds a second JSON
                        // string, which is parsed again into ExtraBean to get the category. If the
                        // outer parse gives null or the key is empty, types 1 and 2 show nothing,
                        // whereas types 3 and 4 fall back to defaults.
                        NotifyExtra1 extra1 = new Gson().fromJson(extra, NotifyExtra1.class);
                        if (extra1 != null && !TextUtils.isEmpty(extra1.getExtraKey())) {
                            ExtraBean extraKey = new Gson().fromJson(extra1.getExtraKey(), ExtraBean.class);
                            NotificationHelper.getInstance(context).showNotification(title, content, notifyType, extra1.getExtraKeySilence(), extraKey.getCategory());
                        }
                        break;
                    case 3:
                        NotifyExtra3 extra3 = new Gson().fromJson(extra, NotifyExtra3.class);
                        if (extra3 != null && !TextUtils.isEmpty(extra3.getExtraKey())) {
                            // Same two-level parse as types 1 and 2, but here the inner bean
                            // supplies a business type and a business id instead of a category.
                            ExtraBean extraKey = new Gson().fromJson(extra3.getExtraKey(), ExtraBean.class);
                            NotificationHelper.getInstance(context).showCategorizedNotification(title, content, notifyType, extra3.getExtraKeySilence(), extraKey.getBusinessType(),
                                    extraKey.getBusinessId());
                        } else {
                            // With no usable extra, zeros are passed for silence, business type
                            // and business id, so a type 3 message is still shown.
                            NotificationHelper.getInstance(context).showCategorizedNotification(title, content, notifyType, 0, 0, 0);
                        }
                        break;
                    case 4:
                        NotifyExtra4 extra4 = new Gson().fromJson(extra, NotifyExtra4.class);
                        if (extra4 != null) {
                            // The extra_key value is passed on as it is, with no second JSON
                            // parse.
                            NotificationHelper.getInstance(context).showWebNotification(title, extra4.getExtraKey(), notifyType, extra4.getExtraKeySilence());
                        } else {
                            // A null extra still shows a web notification, using an empty key
                            // string and silence 0.
                            NotificationHelper.getInstance(context).showWebNotification(title, "", notifyType, 0);
                        }
                        break;
                }
            }
        }

    }

}
