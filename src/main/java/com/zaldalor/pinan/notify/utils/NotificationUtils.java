/*
 * Shows system notifications for incoming messages, opens notices in a routed web page, and runs a
 * download with a progress notification. A single shared instance holds the NotificationManager, a
 * wake lock and two RemoteViews. The counter i gives each message notification its own id and
 * PendingIntent request code. The download path runs as follows: sendDownloadNotifi posts ongoing
 * notification 1000 and keeps its builder, download feeds ProgressManager progress through handler
 * to update that builder, and the download result cancels 1000 and then opens the file or shows
 * the error.
 */
package com.zaldalor.pinan.notify.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.AccidentReportActivity;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.ProgressManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceTakePhotoActivity;
import com.zaldalor.pinan.activitys.device.BindDifferentDeviceActivity;
import com.zaldalor.pinan.activitys.device.manager.BindDisposeManager;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.notify.activity.MessageActivity;
import com.zaldalor.pinan.notify.bean.NotifyBean;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.violation.ReportRecordActivity;
import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

public class NotificationUtils {
    private NotificationManager mNotificationManager;
    private Context mContext;
    private Notification.Builder builder;
    private NotificationCompat.Builder mBuilder1;
    /**
     * The one shared instance is built from the Context of the first getInstance call.
     */
    private static NotificationUtils mNotificationUtils;
    private RemoteViews mRemoteViews;
    private RemoteViews mDownView;
    /**
     * Uses ACQUIRE_CAUSES_WAKEUP with a dim-screen level, so acquiring it would turn the screen
     * on.
     */
    private android.os.PowerManager.WakeLock mWakeLock;

    /**
     * Serves as both the notification id and the PendingIntent request code for message
     * notifications. It is incremented after each post, so each message adds a new notification
     * instead of replacing the last one.
     */
    private int i = 0;

    private NotificationUtils(Context context) {
        mContext = context;
        mWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_order);
        mDownView = new RemoteViews(context.getPackageName(), R.layout.notification_down);
    }

    /**
     * After the first call, the context argument is ignored and the existing instance is returned.
     */
    public static NotificationUtils getInstance(Context context) {
        if (mNotificationUtils == null) {
            mNotificationUtils = new NotificationUtils(context);
        }
        return mNotificationUtils;
    }

    public void sendTodayAmountNotification(String title, String content, int contentType) {
        // Uses isSilence 0 (sound and vibration) and businessType 0, so the click opens
        // MessageActivity.
        sendTodayAmountNotification(title, content, contentType,0,0,0);
    }

    public void sendTodayAmountNotification(String title, String content, int contentType,int isSilence) {
        sendTodayAmountNotification(title, content, contentType,isSilence,0,0);
    }

    /**
     * The displayed title is always the fixed app text, and content fills the body. businessType
     * picks the click target: 3, 4 or 5 ask BindDisposeManager for the device state, 7 opens the
     * accident report with accidentId, 8 opens the report record, and any other value opens
     * MessageActivity with contentType as category. Only mBuilder1 is posted.
     */
    public void sendTodayAmountNotification(String title, String content, final int contentType,int isSilence,int businessType,int accidentId) {
        mBuilder1 = new NotificationCompat.Builder(mContext);
        mBuilder1.setContentTitle("北斗即时判");
        mBuilder1.setContentText(content);
        mBuilder1.setWhen(new Date().getTime());
        mBuilder1.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo));
        mBuilder1.setTicker("你有新消息了");
        mBuilder1.setSmallIcon(R.drawable.logo);
        mBuilder1.setAutoCancel(true);
        if (isSilence == 0) {
            mBuilder1.setDefaults(Notification.DEFAULT_SOUND);
            // Vibration pattern in milliseconds: wait 2000, vibrate 1000, then pause 4000.
            mBuilder1.setVibrate(new long[]{2000, 1000, 4000});
        }
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentTitle("北斗即时判");
        builder.setContentText(content);
        builder.setWhen(new Date().getTime());
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo));
        builder.setTicker("你有新消息了");
        builder.setSmallIcon(R.drawable.logo);
        builder.setAutoCancel(true);
        if (isSilence == 0) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setVibrate(new long[]{2000, 1000, 4000});
        }


        // Final so the anonymous listener can fill it in. In the 3/4/5 branch, the notification is
        // posted only when one of the listener methods runs.
        final Intent intent = new Intent();
        if (businessType == 3 || businessType == 4 || businessType == 5) {
            BindDisposeManager.getInstance().getDeviceStatus(new BindDisposeManager.OnIntentFlowListener() {
                @Override
                public void onBindDevice() {
                    intent.setClass(mContext, BindDifferentDeviceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    setPendingIntent(intent, mBuilder1);
                }

                @Override
                public void onIntentHome() {
                    intent.setClass(mContext, HomeActivity.class);
                    // The category extra tells HomeActivity which contentType the message belongs
                    // to.
                    intent.putExtra("category", contentType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    setPendingIntent(intent, mBuilder1);
                }

                @Override
                public void onUnActivatedDevice() {
                    intent.setClass(mContext, BindDeviceTakePhotoActivity.class);
                    // intentFlow 1 is passed to the photo-binding screen as given.
                    intent.putExtra("intentFlow", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    setPendingIntent(intent, mBuilder1);
                }
            });
        } else if (businessType == 7) {
            intent.setClass(mContext, AccidentReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("accidentId",accidentId);
            setPendingIntent(intent, mBuilder1);
        } else if (businessType == 8) {
            intent.setClass(mContext, ReportRecordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            setPendingIntent(intent, mBuilder1);
        } else {
            intent.setClass(mContext, MessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("category", contentType);
            setPendingIntent(intent, mBuilder1);
        }
    }

    /**
     * Uses i for both the request code and the notification id, then increments it. For example,
     * with i = 0, the PendingIntent code and notification id are 0 and i becomes 1. Distinct
     * request codes keep FLAG_UPDATE_CURRENT from rewriting the extras of earlier, still-shown
     * notifications.
     */
    private void setPendingIntent(Intent intent, Notification.Builder builder) {
        PendingIntent pIntent = PendingIntent.getActivity(mContext, i,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);
        mNotificationManager.notify(i++, builder.build());
    }

    /**
     * Same as the Notification.Builder overload, but for the compat builder that
     * sendTodayAmountNotification actually posts.
     */
    private void setPendingIntent(Intent intent, NotificationCompat.Builder builder) {
        PendingIntent pIntent = PendingIntent.getActivity(mContext, i,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);
        mNotificationManager.notify(i++, builder.build());
    }

    /**
     * 通知公告
     *
     * @param title
     * @param content
     */
    public void openNotice(String title, String content, final int contentType,int isSilence) {
        // The title set here is replaced by content a few lines below.
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(new Date().getTime());
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo));
        builder.setTicker("你有新消息了");
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentTitle(content + "");
        builder.setAutoCancel(true);
        if (isSilence == 0) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setVibrate(new long[]{2000, 1000, 4000});
        }
        // Opens the web page route immediately, with content as its url and type 1. NEW_TASK lets
        // mContext start an activity without being one, and CLEAR_TASK empties that task first.
        ARouter.getInstance()
                .build("/main/WebViewActivity")
                .withString("url", content)
                .withInt("type", 1)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * Accepts either a counter id from the message notifications or 1000 for the download
     * notification.
     */
    public void cancleById(int id) {
        mNotificationManager.cancel(id);
    }

    public Notification getNotify() {
        // Returns null until sendDownloadNotifi has stored a builder. Each call builds a new
        // Notification from the current progress text.
        return builder == null ? null : builder.build();
    }

    public void clearAll() {
        mNotificationManager.cancelAll();
    }


    private void notify(Context context, String content) {
        // Empty or null content does nothing, and content is parsed as a NotifyBean.Extra JSON
        // object.
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            NotifyBean.Extra extra = gson.fromJson(content, NotifyBean.Extra.class);
            if (extra != null) {
                Intent i = new Intent(context, MessageActivity.class);
                // CLEAR_TOP reuses an existing MessageActivity in the task instead of stacking a
                // new one.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("category", extra.category);
                context.startActivity(i);
            }
        }
    }

    public void sendDownloadNotifi(String downloadUrl) {
        // Stored in the field rather than a local, because handler and getNotify update this same
        // builder later.
        builder = new Notification.Builder(mContext);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_logo);
        builder.setContentTitle("正在更新");
        builder.setWhen(new Date().getTime());
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo));
        builder.setTicker("正在下载新的安装包");
        // Ongoing and not auto-cancel, so the notification stays until the download result cancels
        // id 1000.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        // 启动Intent
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Uses the app_name resource id as the request code. FLAG_CANCEL_CURRENT drops any earlier
        // PendingIntent with that code.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, R.string.app_name,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(pIntent);
        // The fixed id 1000 lets each progress update replace this notification in place.
        mNotificationManager.notify(1000, builder.build());

        download(downloadUrl);
    }


    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that created this
     * instance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int max = msg.arg1;
            int progress = msg.arg2;
            // arg1 is the total and arg2 the amount done, giving a rounded percentage. For
            // example, max 10485760 and progress 5242880 give 50.
            int current = Math.round(progress / (float) max * 100);
            Log.e("download", "progress=" + current);
            // Converts bytes to MiB. For example, 1572864 / 1024 = 1536 (integer division), and
            // 1536 / 1024.0 = 1.5, which formats as "1.5".
            String progresss = new DecimalFormat("0.0").format(progress / 1024 / 1024.0);
            String maxs = new DecimalFormat("0.0").format(max / 1024 / 1024.0);
            builder.setContentText(progresss + "M/" + maxs + "M");
            builder.setProgress(100, current, false);
            mNotificationManager.notify(1000, builder.build());
        }
    };

    private void download(String downloadUrl) {
        ProgressManager pm = ProgressManager.getInstance();
        // Replaces any progress listener already set on the shared ProgressManager. Each update is
        // turned into a handler message so the notification changes on the handler's thread.
        pm.setOnDownloadProgressListener(new ProgressManager.OnDownloadProgressListener() {
            @Override
            public void progress(int max, int progress) {
                android.os.Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = max;
                msg.arg2 = progress;
                handler.sendMessage(msg);
            }
        });
        HttpRequestController.download(mContext, downloadUrl, new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                // The progress notification is removed before the outcome is checked, so it
                // disappears on both success and failure.
                mNotificationManager.cancel(1000);
                // A retCode of 0 means the content holds the path of the downloaded file.
                if (response.getRetCode() == 0) {
                    File file = new File(response.getContent());
                    openFile(mContext, file);
                } else {
                    Utils.toast(mContext, response.getRetInfo() + "");
                }
            }
        });
    }


    /**
     * Hands the file to the package installer through ACTION_VIEW with the APK MIME type and a
     * file Uri. NEW_TASK is set because the context passed in may not be an activity.
     */
    private void openFile(Context context, File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
