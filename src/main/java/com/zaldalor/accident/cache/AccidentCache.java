/*
 * Holds one shared set of accident-editing state: photo lists and groups, the report id, the order
 * bean, a submitted flag and the screens taking part in the flow. The getters create empty
 * containers on first use, so callers can add to them without null checks. reset() returns
 * everything to that initial state before closing the registered screens.
 */
package com.zaldalor.accident.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.PhotoItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 编辑事故时的缓存
 */

public class AccidentCache {

    /**
     * Created lazily by getInstance() and never reassigned afterwards, so every caller shares one
     * cache.
     */
    private static AccidentCache instance;

    private Map<String, String[]> photoGroups;
    private List<String> photoPaths;
    private List<PhotoItemBean> photos;

    private String reportId;
    private AccidentOrderBean order;

    /**
     * Screens registered by addActivity(), each at most once; finishActivities() finishes and
     * forgets them.
     */
    private List<Activity> activities = new ArrayList<>();
    private boolean submitted = false;

    public static AccidentCache getInstance() {
        if (instance == null) {
            instance = new AccidentCache();
        }
        return instance;
    }

    public List<PhotoItemBean> getPhotos() {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        return photos;
    }

    public Map<String, String[]> getPhotoGroups() {
        if (photoGroups == null) {
            photoGroups = new HashMap<>();
        }
        return photoGroups;
    }

    public List<String> getPhotoPaths() {
        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }
        return photoPaths;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public AccidentOrderBean getOrder() {
        if (order == null) {
            order = new AccidentOrderBean();
        }
        return order;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    /**
     * Empties the photo collections, drops the order and finishes every registered screen. The
     * activity list is then cleared, so those screens are no longer registered.
     */
    public void reset() {
        if (photos != null && photos.size() > 0) {
            photos.clear();
        }
        if (photoPaths != null && photoPaths.size() > 0) {
            photoPaths.clear();
        }
        if (photoGroups != null && photoGroups.size() > 0) {
            photoGroups.clear();
        }
        if (TextUtils.isEmpty(reportId)) {
            reportId = "";
        }
        submitted = false;
        // Dropping the bean rather than clearing it makes the next getOrder() call build a fresh
        // AccidentOrderBean.
        order = null;

        finishActivities();
    }

    public void addActivity(Activity activity) {
        // contains() compares with equals(), so registering the same Activity twice leaves one
        // entry and one finish() call.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing after the loop keeps the list from changing while it is iterated, and drops the
        // references to the finished screens.
        activities.clear();
    }
}
