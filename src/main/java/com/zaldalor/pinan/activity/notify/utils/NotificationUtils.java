/*
 * Builds and posts system notifications. Message notifications open MessageActivity, and an
 * ongoing download notification tracks an update package download. One instance per process is
 * handed out by getInstance. The builder field is shared by sendDownloadNotifi, the progress
 * handler and getNotify. In the download flow, sendDownloadNotifi posts notification 1000 and
 * starts the download. Progress reports go through the handler, which rebuilds notification 1000.
 * When the download response arrives, notification 1000 is cancelled, and on success the file is
 * opened with an ACTION_VIEW intent typed as an Android package.
 */
package com.zaldalor.pinan.activity.notify.utils;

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
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.mine.notify.activity.MessageActivity;
import com.zaldalor.pinan.model.Notify;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.version.ProgressManager;
import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

public class NotificationUtils {
    private Context mContext;
    private NotificationManager mNotificationManager;
    private RemoteViews mRemoteViews;
    private RemoteViews mDownView;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Incremented for each message notification, so each one gets its own id and does not replace
     * an earlier one.
     */
    private int nextNotificationId = 0;
    private static NotificationUtils mNotificationUtils;
    /**
     * Set only by sendDownloadNotifi and read by the handler and getNotify. Progress messages
     * therefore assume sendDownloadNotifi has already run.
     */
    private Notification.Builder builder;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance, so the
     * first getInstance call must run on a thread that has a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int max = msg.arg1;
            int progress = msg.arg2;
            // Converts progress to a percentage. Example: max 10485760 and progress 5242880 give
            // 50.
            int currentProgress = Math.round(((float) progress / (float) max) * 100);
            Log.e("download", "progress=" + currentProgress);
            // Dividing by 1024 uses integer division, then dividing by 1024.0 gives megabytes with
            // one decimal. Example: 5242880 becomes 5120, then "5.0", and the text reads
            // "5.0M/10.0M".
            String progresss = new DecimalFormat("0.0").format(progress / 1024 / 1024.0);
            String maxs = new DecimalFormat("0.0").format(max / 1024 / 1024D);
            builder.setContentText(progresss + "M/" + maxs + "M");
            // The bar always has a range of 0 to 100 and takes the percentage, not byte counts.
            builder.setProgress(100, currentProgress, false);
            // Uses the same id as sendDownloadNotifi, so the existing notification is updated in
            // place.
            mNotificationManager.notify(1000, builder.build());
        }
    };

    private NotificationUtils(Context context) {
        mContext = context;
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_order);
        mDownView = new RemoteViews(context.getPackageName(), R.layout.notification_down);
    }

    /**
     * Not synchronized. The Context from the first call is kept for the life of the instance, and
     * contexts passed later are ignored.
     */
    public static NotificationUtils getInstance(Context context) {
        if (mNotificationUtils == null) {
            mNotificationUtils = new NotificationUtils(context);
        }
        return mNotificationUtils;
    }

    /**
     * An isSilence of 0 adds the default sound and vibration; any other value posts silently.
     * contentType is both the category extra and the PendingIntent request code, so there is one
     * PendingIntent per category. FLAG_UPDATE_CURRENT refreshes that PendingIntent's extras.
     */
    public void sendTodayAmountNotification(String title, String content, int contentType, int isSilence) {
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(new Date().getTime());
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.logo));
        builder.setTicker("你有新消息了");
        builder.setSmallIcon(R.drawable.logo);
        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        if (isSilence == 0) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            // The pattern waits 2000 ms, vibrates for 1000 ms, then pauses for 4000 ms.
            builder.setVibrate(new long[]{2000, 1000, 4000});
        }

        Intent intent = new Intent(mContext, MessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("category", contentType);
        PendingIntent pIntent = PendingIntent.getActivity(mContext,
                contentType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pIntent);
        mNotificationManager.notify(nextNotificationId++, builder.build());
    }

    public void cancleById(int id) {
        mNotificationManager.cancel(id);
    }

    /**
     * Returns null until sendDownloadNotifi has run. Otherwise it builds a new Notification from
     * the builder's current state.
     */
    public Notification getNotify() {
        return builder == null ? null : builder.build();
    }

    public void clearAll() {
        mNotificationManager.cancelAll();
    }

    /**
     * Does nothing for a null or empty string. Otherwise Gson parses extra as Notify.Extra and
     * MessageActivity opens with its category; malformed JSON makes Gson throw.
     */
    private void notify(Context context, String extra) {
        if (!TextUtils.isEmpty(extra)) {
            Gson gson = new Gson();
            Notify.Extra extraObj = gson.fromJson(extra, Notify.Extra.class);
            if (extraObj != null) {
                Intent i = new Intent(context, MessageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("category", extraObj.category);
                context.startActivity(i);
            }
        }
    }

    /**
     * Replaces the shared builder. The notification is ongoing and not auto-cancelled, so it stays
     * until the download result cancels id 1000. FLAG_CANCEL_CURRENT replaces any earlier
     * PendingIntent with the same request code.
     */
    public void sendDownloadNotifi(String url) {
        builder = new Notification.Builder(mContext);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_logo);
        builder.setContentTitle("正在更新");
        builder.setWhen(new Date().getTime());
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.logo));
        builder.setTicker("正在下载新的安装包");
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        Intent intent2 = new Intent(mContext, HomeActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(mContext,
                R.string.app_name, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pIntent);
        mNotificationManager.notify(1000, builder.build());
        // Starts only after notification 1000 is posted, so progress updates always have a
        // notification to update.
        download(url);
    }

    private void download(String url) {
        ProgressManager pm = ProgressManager.getInstance();
        pm.setOnDownloadProgressListener(new ProgressManager.OnDownloadProgressListener() {
            @Override
            public void progress(int max, int progress) {
                // Posting through the handler runs the notification update on the handler's
                // thread, whatever thread reports the progress.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = max;
                msg.arg2 = progress;
                handler.sendMessage(msg);
            }
        });
        HttpRequestController.download(mContext, url, new HttpResponseListener<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                // Cancels before the result is checked, so the progress notification is removed on
                // both success and failure.
                mNotificationManager.cancel(1000);
                if (response.getRetCode() == 0) {
                    // On success, the response content is used as the path of the downloaded file.
                    File file = new File(response.getContent());
                    openFile(mContext, file);
                }
            }
        });
    }

    /**
     * 执行打开文件
     */
    private void openFile(Context context, File file) {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context, such as the
        // one this singleton keeps.
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        // 设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // 跳转
        context.startActivity(intent);
    }
}
