/*
 * Builds and posts system notifications for incoming messages and chooses which screen a tap
 * opens. One shared instance holds the NotificationManager, a builder field that each show method
 * replaces before filling it, and a running notification id. Each show method does the same setup:
 * it creates the high-importance channel on Android 8+, sets title, text, icons and auto-cancel,
 * and adds sound and vibration only when silent is 0. It then builds the target Intent and hands
 * it and the builder to postNotification, which wraps the Intent in a PendingIntent and posts it
 * under the current id.
 */
package com.zaldalor.pinan.mine.notify.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zaldalor.pinan.R;

public class NotificationHelper {

    /**
     * May be null when getSystemService yields none; postNotification and cancelAll check for that
     * and then post or cancel nothing.
     */
    private NotificationManager manager;

    /**
     * Replaced at the start of each show method and used only until that call posts it, so
     * settings from one notification never carry into the next.
     */
    private NotificationCompat.Builder builder;

    private Context context;
    private static NotificationHelper instance;
    /**
     * Serves as both the notify id and the PendingIntent request code, counting 0, 1, 2 and so on.
     * It is never reset, not even by cancelAll.
     */
    private int notificationId = 0;

    private NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Lazy singleton: the Context from the first call is kept, and a Context passed on any later
     * call has no effect.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Opens MessageActivity when type is 1 and SecurityActivity for any other type, each with navi
     * set to 1.
     */
    public void showNotification(String title, String content, int type, int silent, int category) {
        // The "bd" channel id given here is replaced by channel "1" on Android 8+, and below that
        // version the channel id is ignored.
        builder = new NotificationCompat.Builder(context, "bd");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1";
            String name = "channel_name";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Creating a channel whose id already exists does not change its importance, so after
            // the first call this only makes sure the channel is present.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            manager.createNotificationChannel(mChannel);

            builder.setChannelId(id);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        // The logo resource is decoded into a new Bitmap on every call.
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.drawable.logo));
        builder.setTicker("你有新消息了");
        builder.setSmallIcon(R.drawable.logo);
        builder.setAutoCancel(true);
        //silent 为 0 时响铃并震动
        if (silent == 0) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            // Each Float.valueOf(...).longValue() simply yields 2000, 1000 and 4000. Android reads
            // this pattern as wait 2000 ms, vibrate 1000 ms, then 4000 ms off. On Android 8+ the
            // channel's own sound and vibration settings decide instead of these builder values.
            builder.setVibrate(new long[]{Float.valueOf(2000).longValue(), Float.valueOf(1000).longValue(),
                    Float.valueOf(4000).longValue()});
        }
        Intent intent = new Intent();
        //type 为 1 时打开消息页，否则打开行程安全页
        if (type == 1) {
            intent.setAction("com.zaldalor.pinan.MessageActivity");
            // The target screen reads navi and category; this path sends category 0, while
            // showCategorizedNotification sends 1 to the same action.
            intent.putExtra("navi", 1);
            intent.putExtra("category", 0);
        } else {
            intent.setAction("com.zaldalor.pinan.SecurityActivity");
            intent.putExtra("navi", 1);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        postNotification(intent, builder);
    }

    /**
     * 按消息分类显示通知，点击后跳转的页面由分类决定
     * @param title 通知栏标题
     * @param content 通知栏内容
     * @param type 消息类型
     * @param silent 为 0 时响铃并震动
     * @param category 消息分类
     * @param accidentId 事故案件id
     */
    public void showCategorizedNotification(String title, String content, int type, int silent,
                                            int category, int accidentId) {
        builder = new NotificationCompat.Builder(context, "bd");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1";
            String name = "channel_name";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            manager.createNotificationChannel(mChannel);

            builder.setChannelId(id);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.drawable.logo));
        builder.setTicker("你有新消息了");
        builder.setSmallIcon(R.drawable.logo);
        builder.setAutoCancel(true);
        // Message category and public lock-screen visibility are set only from API 21, where these
        // Notification constants exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_MESSAGE);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        //silent 为 0 时响铃并震动
        if (silent == 0) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setVibrate(new long[]{Float.valueOf(2000).longValue(), Float.valueOf(1000).longValue(),
                    Float.valueOf(4000).longValue()});
        }
        Intent intent = new Intent();
        // Dispatch on category works as follows. Categories 1, 12, 13 and 14 open MessageActivity
        // with category extra 1. Categories 3, 4 and 5 open DeviceActivateInfoActivity with
        // intentFlow 1. Categories 7, 8 and 10 open the accident, report-record and
        // violation-query screens. Any value not listed, for example 15 or -1, gets an Intent
        // carrying only the new-task flag.
        if (category == 0) {
            // Categories 0, 2, 6, 9 and 11 post an Intent with no action, extras or flags.
            postNotification(intent, builder);
        } else if (category == 1) {
            intent.setAction("com.zaldalor.pinan.MessageActivity");
            intent.putExtra("navi", 1);
            intent.putExtra("category", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else if (category == 2) {
            postNotification(intent, builder);
        } else if (category == 3) {
            intent.setAction("com.zaldalor.pinan.DeviceActivateInfoActivity");
            intent.putExtra("intentFlow", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else if (category == 4) {
            intent.setAction("com.zaldalor.pinan.DeviceActivateInfoActivity");
            intent.putExtra("intentFlow", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else if (category == 5) {
            intent.setAction("com.zaldalor.pinan.DeviceActivateInfoActivity");
            intent.putExtra("intentFlow", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else if (category == 6) {
            postNotification(intent, builder);
        } else if (category == 7) {
            intent.setAction("com.zaldalor.accident.AccidentHomeActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // accidentId is put into the Intent only for category 7; every other branch leaves it
            // out.
            intent.putExtra("accidentId", accidentId);
            postNotification(intent, builder);
        } else if (category == 8) {
            intent.setAction("com.zaldalor.violation.ReportRecordActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else if (category == 9) {
            postNotification(intent, builder);
        } else if (category == 10) {
            intent.setAction("com.zaldalor.pinan.VehicleViolationQueryActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else if (category == 11) {
            postNotification(intent, builder);
        } else if (category == 12) {
            intent.setAction("com.zaldalor.pinan.MessageActivity");
            intent.putExtra("navi", 1);
            intent.putExtra("category", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else if (category == 13) {
            intent.setAction("com.zaldalor.pinan.MessageActivity");
            intent.putExtra("navi", 1);
            intent.putExtra("category", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else if (category == 14) {
            intent.setAction("com.zaldalor.pinan.MessageActivity");
            intent.putExtra("navi", 1);
            intent.putExtra("category", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            postNotification(intent, builder);
        }
    }
    /**
     * 跳转到网页详情页
     *
     * @param title 通知栏标题
     * @param content 通知栏内容，同时作为网页地址
     * @param category 消息分类
     * @param silent 为 0 时响铃并震动
     */
    public void showWebNotification(String title, String content, int category, int silent) {
        builder = new NotificationCompat.Builder(context, "bd");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1";
            String name = "channel_name";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            manager.createNotificationChannel(mChannel);

            builder.setChannelId(id);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.drawable.logo));
        builder.setTicker("你有新消息了");
        builder.setSmallIcon(R.drawable.logo);
        builder.setAutoCancel(true);
        //silent 为 0 时响铃并震动
        if (silent == 0) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setVibrate(new long[]{Float.valueOf(2000).longValue(), Float.valueOf(1000).longValue(),
                    Float.valueOf(4000).longValue()});
        }
        Intent intent = new Intent();
        intent.setAction("com.zaldalor.pinan.WebViewActivity");
        // The content text doubles as the url extra, type is fixed at 1, and category is passed
        // through unchanged.
        intent.putExtra("url", content);
        intent.putExtra("type",1);
        intent.putExtra("category",category);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When content is null or empty there is no URL to load, so a blank Intent is posted and
        // the prepared one is dropped.
        if (TextUtils.isEmpty(content)) {
            postNotification(new Intent(), builder);
            return;
        }
        postNotification(intent, builder);
    }

    /**
     * Each post uses its notification id as the request code, so an earlier notification keeps
     * its own extras even when a later intent matches it (same action; extras are not compared).
     */
    private void postNotification(Intent intent, NotificationCompat.Builder builder) {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code and a matching Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        if (manager != null) {
            // The id is used and then incremented, so this post gets n and the next gets n+1. When
            // manager is null the id stays the same, and the next post reuses that request code.
            manager.notify(notificationId++, builder.build());
        }
    }

    /**
     * 取消所有通知
     */
    public void cancelAll() {
        if (manager != null) {
            // Removes every notification this app has posted, not only those from this helper.
            // notificationId keeps counting from where it was.
            manager.cancelAll();
        }
    }
}
