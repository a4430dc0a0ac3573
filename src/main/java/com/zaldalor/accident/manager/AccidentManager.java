/*
 * Holds shared state for the accident flow in one lazily created instance: photo items, photo
 * URLs, server photo URLs keyed by string, a video URL, a cached order bean, a tips flag and the
 * screens opened during the flow. getPhotos, getPhotoUrls, getServerPhotoUrls and getAccidentCache
 * create their value when it is missing and never return null. The getm* getters return the raw
 * field, which may be null. Screens register through addActivity, and clearAll resets the state
 * and finishes them.
 */
package com.zaldalor.accident.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.accident.bean.AccidentOrderBean;
import com.zaldalor.accident.bean.PhotoItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccidentManager {

    /**
     * setIm can replace this or set it to null, and the next getInstance then builds a new
     * instance.
     */
    private static AccidentManager sManager;
    private List<PhotoItemBean> mList;
    private List<String> mPhotoUrls;
    private String mVideoUrl;
    private AccidentOrderBean accidentCache;
    private Map<String, String[]> mServerPhotoUrls;
    private boolean isShowTips = false;
    private List<Activity> mAccidentActivities = new ArrayList<>();

    public static AccidentManager getInstance(){
        if (sManager == null) {
            sManager = new AccidentManager();
        }
        return sManager;
    }

    public List<PhotoItemBean> getPhotos(){
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    public Map<String, String[]> getServerPhotoUrls() {
        if (mServerPhotoUrls == null) {
            mServerPhotoUrls = new HashMap<>();
        }
        return mServerPhotoUrls;
    }

    public List<String> getPhotoUrls() {
        if (mPhotoUrls == null) {
            mPhotoUrls = new ArrayList<>();
        }
        return mPhotoUrls;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    public static AccidentManager getIm() {
        return sManager;
    }

    public static void setIm(AccidentManager im) {
        AccidentManager.sManager = im;
    }

    /**
     * Returns the field as it is, which is null until getPhotos or setmList assigns it.
     */
    public List<PhotoItemBean> getmList() {
        return mList;
    }

    public void setmList(List<PhotoItemBean> mList) {
        this.mList = mList;
    }

    public List<String> getmPhotoUrls() {
        return mPhotoUrls;
    }

    public void setmPhotoUrls(List<String> mPhotoUrls) {
        this.mPhotoUrls = mPhotoUrls;
    }

    public Map<String, String[]> getmServerPhotoUrls() {
        return mServerPhotoUrls;
    }

    public void setmServerPhotoUrls(Map<String, String[]> mServerPhotoUrls) {
        this.mServerPhotoUrls = mServerPhotoUrls;
    }

    public AccidentOrderBean getAccidentCache() {
        if (accidentCache == null) {
            accidentCache = new AccidentOrderBean();
        }
        return accidentCache;
    }


    /**
     * Works on the shared instance, not necessarily on this one. getAccidentCache creates a bean
     * when none exists, so the first check always passes, and only the wreckers list is emptied.
     */
    public void clearAccidentCache() {
        if (AccidentManager.getInstance().getAccidentCache() != null
                && AccidentManager.getInstance().getAccidentCache().wreckers != null
                && AccidentManager.getInstance().getAccidentCache().wreckers.size() > 0) {
            AccidentManager.getInstance().getAccidentCache().wreckers.clear();
        }
    }

    public void setAccidentCache(AccidentOrderBean accidentCache) {
        this.accidentCache = accidentCache;
    }

    public void setShowTips(boolean isShowTips){
        this.isShowTips = isShowTips;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    /**
     * mList must already exist, or this throws NullPointerException. Items are matched with
     * equals, and only the first equal item is removed.
     */
    public void remove(PhotoItemBean pi) {
        int i = mList.indexOf(pi);
        if (i >= 0) {
            mList.remove(pi);
        }
    }

    /**
     * Lists and the map are emptied in place, so references that callers already hold see them
     * empty. The video URL becomes an empty string rather than null, and the next getAccidentCache
     * returns a new bean.
     */
    public void clearAll() {
        Log.d("zsh", "什么时候清除数据了?");
        //清除拍照等数据
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
            mPhotoUrls.clear();
        }
        if (mServerPhotoUrls != null && mServerPhotoUrls.size() > 0) {
            mServerPhotoUrls.clear();
        }
        if (!TextUtils.isEmpty(mVideoUrl)) {
            mVideoUrl = "";
        }
        isShowTips = false;//恢复初始值
        accidentCache = null;
        finishAll();
    }

    public void addActivity(Activity activity){
        // Duplicates are skipped, so finishAll calls finish once per screen.
        if (!mAccidentActivities.contains(activity)){
            mAccidentActivities.add(activity);
        }
    }

    public void finishAll(){
        for (Activity activity : mAccidentActivities) {
            activity.finish();
        }
        mAccidentActivities.clear();
    }
}
