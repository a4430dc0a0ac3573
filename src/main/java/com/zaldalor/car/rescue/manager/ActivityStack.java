/*
 * Keeps a process-wide list of activities so a flow can close them all at once: activities are
 * registered with addActivity, and finishAll finishes each and empties the list.
 */
package com.zaldalor.car.rescue.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static List<Activity> activities = new ArrayList<>();
    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null){
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity){
        // Duplicate adds are ignored.
        if (!activities.contains(activity)){
            activities.add(activity);
        }
    }

    public void finishAll(){
        for (Activity activity : activities){
            activity.finish();
        }
        activities.clear();
    }
}
