/*
 * Holds process-wide state for a violation report being prepared: picked photos, photo URL slots,
 * the current ViolationItem, and three refresh flags that screens set and read. getInstance
 * creates the shared instance lazily. getPhotos, getPhotoUrls and getViolationItem also create
 * empty values on demand, while getmList, getmPhotoUrls and getViolation return the raw fields,
 * which may be null. clearAll empties both lists and drops the item, so the next on-demand getter
 * starts fresh.
 */
package com.zaldalor.violation.manager;

import com.zaldalor.violation.bean.PhotoItem;
import com.zaldalor.violation.bean.ViolationItem;

import java.util.ArrayList;
import java.util.List;

public class ViolationManager {
    private static ViolationManager instance;
    private List<PhotoItem> mList;
    private List<String> mPhotoUrls;
    private ViolationItem violation;

    public void setmPhotoUrls(List<String> mPhotoUrls) {
        this.mPhotoUrls = mPhotoUrls;
    }

    public boolean isAutoRefresh() {
        return isAutoRefresh;
    }

    public boolean isisDeleteRefresh() {
        return isDeleteRefresh;
    }

    public void setisDeleteRefresh(boolean deleteRefresh) {
        isDeleteRefresh = deleteRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        isAutoRefresh = autoRefresh;
    }

    /**
     * All three flags start false and change only through their setters.
     */
    private boolean isAutoRefresh = false;
    private boolean isDeleteRefresh = false;

    public boolean isShareRefresh() {
        return isShareRefresh;
    }

    private boolean isShareRefresh = false;

    public static ViolationManager getInstance() {
        if (instance == null) {
            instance = new ViolationManager();
        }
        return instance;
    }

    public List<PhotoItem> getPhotos() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    /**
     * A null or empty list is replaced with three empty-string slots. For example, after clearAll
     * empties it, the next call returns ["", "", ""].
     */
    public List<String> getPhotoUrls() {
        if (mPhotoUrls == null || mPhotoUrls.size() == 0) {
            mPhotoUrls = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                mPhotoUrls.add(i, "");
            }
        }
        return mPhotoUrls;
    }

    public ViolationItem getViolation() {
        return violation;
    }

    public void setViolation(ViolationItem violation) {
        this.violation = violation;
    }

    /**
     * Unlike getInstance, this never creates the shared instance, so it returns null until one
     * exists. setIm replaces the shared instance outright.
     */
    public static ViolationManager getIm() {
        return instance;
    }

    public static void setIm(ViolationManager im) {
        instance = im;
    }

    public List<PhotoItem> getmList() {
        return mList;
    }

    public void setmList(List<PhotoItem> mList) {
        this.mList = mList;
    }

    public List<String> getmPhotoUrls() {
        return mPhotoUrls;
    }

    /**
     * Inserts count empty strings at the front and shifts existing entries back. mPhotoUrls must
     * already be non-null, for example after getPhotoUrls. Trace: ["a"] with count 2 gives ["",
     * "a"] at i=0, then ["", "", "a"] at i=1.
     */
    public void setmPhotoUrls(int count) {
        for (int i = 0; i < count; i++) {
            mPhotoUrls.add(i, "");
        }

    }


    public ViolationItem getViolationItem() {
        if (violation == null) {
            violation = new ViolationItem();
        }
        return violation;
    }

    /**
     * Works on the shared instance rather than this one, and getViolationItem creates an empty
     * item if none exists. Media is cleared and peccancyItems set to null only when both are
     * non-null; otherwise nothing changes.
     */
    public void clearViolationItem() {
        if (getInstance().getViolationItem() != null && getInstance().getViolationItem().mMediaBeen != null
                && getInstance().getViolationItem().peccancyItems != null) {
            getInstance().getViolationItem().mMediaBeen.clear();
            getInstance().getViolationItem().peccancyItems = null;
        }

    }

    public void setViolationItem(ViolationItem violation) {
        this.violation = violation;
    }

    /**
     * Needs mList non-null, which getPhotos guarantees. remove(Object) drops only the first equal
     * element.
     */
    public void remove(PhotoItem pi) {
        int i = mList.indexOf(pi);
        if (i >= 0) {
            mList.remove(pi);
        }
    }

    /**
     * The lists are emptied in place, so any caller still holding them, such as the list from
     * getPhotos, sees them empty. The item reference is dropped instead.
     */
    public void clearAll() {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
            mPhotoUrls.clear();
        }
        if (violation != null) {
            violation = null;
        }
    }

    public void setShareRefresh(boolean shareRefresh) {
        isShareRefresh = shareRefresh;
    }
}
