/*
 * Keeps a process-wide stack of open activities so they can all be finished at once. getInstance
 * lazily creates the singleton and its stack together, push records an activity after pruning dead
 * entries, and finishAll finishes every tracked activity and then empties the stack.
 */
package com.zaldalor.pinan.car.update.util;

import android.app.Activity;
import android.os.Build;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance;

    private static Stack<Activity> activities;

    private ActivityStack() {

    }

    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            activities = new Stack<>();

        }
        return instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // Before adding, drops null entries and activities that are finishing or already
        // destroyed, so the stack does not hold on to closed screens. isDestroyed is only checked
        // on API 17 and above, where it exists.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a == null || a.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed())) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    public void finishAll() {
        int length = activities.size();
        for (int i = 0; i < length; i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }
}
