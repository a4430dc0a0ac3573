/*
 * Keeps a process-wide list of the activities in the rescue flow, so that finishAll can close the
 * whole flow at once.
 */
package com.zaldalor.car.rescue.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:救援流程管理的栈,用于销毁
 */
public class RescueManager {

    private static RescueManager sManager;
    /**
     * It is static, so every caller shares the same list.
     */
    private static List<Activity> mActivitys = new ArrayList<>();

    public static RescueManager getInstance() {
        if (sManager == null) {
            sManager = new RescueManager();
        }
        return sManager;
    }

    public void addRescueActivity(Activity activity) {
        // Adding an activity that is already present does nothing, so each one is finished at most
        // once per finishAll.
        if (!mActivitys.contains(activity)) {
            mActivitys.add(activity);
        }
    }

    /**
     * Finishes the activities in the order they were added, then empties the list.
     */
    public void finishAll() {
        for (Activity activity : mActivitys) {
            activity.finish();
        }
        mActivitys.clear();
    }

}
