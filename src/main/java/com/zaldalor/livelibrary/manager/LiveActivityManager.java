/*
 * Keeps one shared list of live activities and drops any that are finishing or destroyed before
 * each add. clearLiveActivity finishes every listed activity whose local class name contains
 * "Mirror", prunes the list and stops WifiService.
 */
package com.zaldalor.livelibrary.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveActivityManager {

    /**
     * Created lazily on the first getInstance call.
     */
    private static LiveActivityManager sManager;

    /**
     * Static, so the list is shared by the whole process, not held per instance.
     */
    protected static List<Activity> mActivityList = new ArrayList<>();

    public static LiveActivityManager getInstance() {
        if (sManager == null) {
            sManager = new LiveActivityManager();
        }
        return sManager;
    }

    public void addActivity(Activity activity) {
        pruneActivities();
        mActivityList.add(activity);
    }

    /**
     * Removing through the iterator lets entries be dropped during the walk without a
     * ConcurrentModificationException.
     */
    private static void pruneActivities() {
        Iterator<Activity> iterator = mActivityList.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next();
            if (item.isFinishing() || item.isDestroyed()) {
                iterator.remove();
            }
        }
    }


    public void clearLiveActivity(Context context) {
        for (Activity activity : mActivityList) {
            if (activity.getLocalClassName().contains("Mirror")) {
                activity.finish();
            }
        }
        // Runs after the loop because finish() makes isFinishing() return true, so the activities
        // just finished are removed here.
        pruneActivities();
        WifiService.stopService(context);
    }

}
