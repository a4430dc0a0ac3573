/*
 * Opens the publish-status screen in response to publish results posted on the event bus. The
 * first call to initInstance builds a single instance, which registers itself with EventBusUtils
 * and keeps the given Context for starting activities. event receives messages on the main thread
 * and acts on their what code. It starts TopicPublishStatusActivity as a failure with a file path,
 * or as a success with the first media's image and the post id. getGlobleActivity finds an
 * unpaused activity by reading the framework's internal activity records through reflection.
 */
package com.zaldalor.pinan.home.topic.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.EventMessage;
import com.zaldalor.pinan.home.topic.activity.TopicPublishStatusActivity;
import com.zaldalor.commonlibrary.event.EventBusUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishResultService {
    private static PublishResultService mService;
    private Context mContext;

    private final int MEDIAS_TYPE_IMG =0;
    private final int MEDIAS_TYPE_VIDEO =1;

    private PublishResultService(Context context) {
        mContext = context;
        EventBusUtils.register(this);
    }

    /**
     * Double-checked locking means only the first call builds the instance, so the Context passed
     * on any later call is ignored.
     */
    public static void initInstance(Context context) {
        if (mService == null) {
            synchronized (PublishResultService.class) {
                if (mService == null) {
                    mService = new PublishResultService(context);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object object) {
        // The cast is unconditional, so every object this subscriber receives must be an
        // EventMessage; codes other than 100 and 200 fall through with no action.
        EventMessage messager = (EventMessage) object;
        switch (messager.what) {
            case 100:
                showErrorToast(messager);
                break;
            case 200:
                showSuccessToast(messager);
                break;
        }
    }

    private void showErrorToast(EventMessage messager) {
        Intent intent = new Intent(mContext, TopicPublishStatusActivity.class);
        intent.putExtra("filePath", (String)messager.object);
        intent.putExtra("type", false);
        // NEW_TASK is needed because mContext need not be an Activity, and starting an activity
        // from a non-activity context requires that flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void showSuccessToast(EventMessage messager) {

        Intent intent = new Intent(mContext, TopicPublishStatusActivity.class);
         // Only the first media item is read, so medias must be non-empty. A type of 0 sends its
         // url, a type of 1 sends its cover, and any other type sends no filePath at all.
         int type = ((Bbs)messager.object).medias.get(0).type;
        if (type == MEDIAS_TYPE_IMG) {
            intent.putExtra("filePath", ((Bbs)messager.object).medias.get(0).url);
        } else if (type == MEDIAS_TYPE_VIDEO) {
            intent.putExtra("filePath", ((Bbs)messager.object).medias.get(0).cover);
        }
        intent.putExtra("topicid", ((Bbs)messager.object).id);
        intent.putExtra("type", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private WindowManager getLocalWindowMangager() {
        // Returns null when no unpaused activity is found or when the reflective lookup throws,
        // because every exception is caught and printed here.
        WindowManager wm = null;
        try {
            Activity activity = getGlobleActivity();
            if (activity != null) {
                wm = activity.getWindow().getWindowManager();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return wm;
    }

    public Activity getGlobleActivity()
            throws ClassNotFoundException, IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, NoSuchFieldException {
        Activity mCurrentActivity = null;
        // Walks ActivityThread's private mActivities map and returns the activity of the first
        // record whose paused flag is false. It returns null if every record is paused. If several
        // records are unpaused, which one is returned depends on the map's iteration order.
        Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        Map activities = (Map) activitiesField.get(activityThread);
        for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                mCurrentActivity = (Activity) activityField.get(activityRecord);
                break;
            }
        }
        return mCurrentActivity;
    }
}
