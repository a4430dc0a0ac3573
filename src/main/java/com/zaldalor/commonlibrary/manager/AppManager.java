package com.zaldalor.commonlibrary.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open activities; the base activities add themselves in onCreate. A tag (or sign)
 * selects every activity whose class simple name contains it, e.g. "Bind" or "SurveyInfo".
 */
public class AppManager {

    private static AppManager sInstance;
    private final Stack<Activity> mActivities = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) sInstance = new AppManager();
            }
        }
        return sInstance;
    }

    public static AppManager getAppManager() {
        return getInstance();
    }

    public synchronized void addActivity(Activity activity) {
        // Finished activities are dropped here, since the bases never remove themselves.
        for (Activity a : new ArrayList<>(mActivities)) {
            if (a.isFinishing()) mActivities.remove(a);
        }
        mActivities.add(activity);
    }

    /** The activity added last. */
    public synchronized Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.lastElement();
    }

    public synchronized void finishActivity() {
        finishActivity(currentActivity());
    }

    public void finishCurrentActivity() {
        finishActivity();
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity == null) return;
        mActivities.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    public synchronized void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(mActivities)) {
            if (a.getClass().equals(cls)) finishActivity(a);
        }
    }

    /** Finishes every activity whose class simple name contains one of the tags. */
    public synchronized void finishActivity(String... tags) {
        for (Activity a : new ArrayList<>(mActivities)) {
            for (String tag : tags) {
                if (a.getClass().getSimpleName().contains(tag)) {
                    finishActivity(a);
                    break;
                }
            }
        }
    }

    public void finishActivitiesByTag(String tag) {
        finishActivity(tag);
    }

    public void finishBySign(String sign) {
        finishActivity(sign);
    }

    public void remove(String tag) {
        finishActivity(tag);
    }

    public void removeByTag(String tag) {
        finishActivity(tag);
    }

    /** The open activity whose class simple name is name, or null. */
    public synchronized Activity getActivity(String name) {
        for (Activity a : mActivities) {
            if (a.getClass().getSimpleName().equals(name) && !a.isFinishing()) return a;
        }
        return null;
    }

    public synchronized void finishAllActivity() {
        List<Activity> all = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity a : all) {
            if (!a.isFinishing()) a.finish();
        }
    }

    public void finishAll() {
        finishAllActivity();
    }
}
