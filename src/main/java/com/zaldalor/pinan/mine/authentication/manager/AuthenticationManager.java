/*
 * Keeps one shared list of activities so a whole flow of screens can be closed together. Screens
 * register through addActivity, and a single finishAll call finishes every one of them.
 */
package com.zaldalor.pinan.mine.authentication.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：认证功能管理器
 */


public class AuthenticationManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AuthenticationManager sMAuthenticationManager;

    /**
     * Holds strong references to registered activities until finishAll empties it.
     */
    private List<Activity> list = new ArrayList<Activity>();

    public static AuthenticationManager getInstance() {
        if (sMAuthenticationManager == null) {
            sMAuthenticationManager = new AuthenticationManager();
        }
        return sMAuthenticationManager;
    }


    public void addActivity(Activity activity) {
        // The contains check stops duplicate entries, so finishAll calls finish once for each
        // registered activity.
        if (!list.contains(activity)) {
            list.add(activity);
        }
    }

    /**
     * The list is cleared afterwards, so finished activities are no longer referenced by the singleton.
     */
    public void finishAll() {
        for (int i = 0; i < list.size(); i++) {
            Activity activity = list.get(i);
            activity.finish();
        }
        list.clear();
    }


}
