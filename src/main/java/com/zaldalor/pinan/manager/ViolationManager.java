/*
 * Keeps one process-wide holder for a violation report being composed: picked photos, photo URL
 * slots and the ViolationItem. getInstance creates it lazily, without synchronization. Several
 * getters build their value on first use, while the getm* getters return the raw field, which can
 * be null. clearAll empties both lists in place and drops the item.
 */
package com.zaldalor.pinan.manager;

import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.bean.ViolationItem;

import java.util.ArrayList;
import java.util.List;

public class ViolationManager {
    private static ViolationManager im;
    private List<PhotoItem> mList;
    private List<String> mPhotoUrls;
    private ViolationItem violation;
    /**
     * Plain flags that callers set and read; nothing in this class changes them.
     */
    private boolean isAutoRefresh = false;
    private boolean isShareRefresh = false;
    private boolean isDeleteRefresh = false;

    public void setmPhotoUrls(List<String> mPhotoUrls) {
        this.mPhotoUrls = mPhotoUrls;
    }


    public boolean isShareRefresh() {
        return isShareRefresh;
    }

    public void setShareRefresh(boolean shareRefresh) {
        isShareRefresh = shareRefresh;
    }

    public boolean isAutoRefresh() {
        return isAutoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        isAutoRefresh = autoRefresh;
    }

    public boolean isisDeleteRefresh() {
        return isDeleteRefresh;
    }

    public void setisDeleteRefresh(boolean deleteRefresh) {
        isDeleteRefresh = deleteRefresh;
    }

    public static ViolationManager getInstance() {
        if (im == null) {
            im = new ViolationManager();
        }
        return im;
    }

    public List<PhotoItem> getPhotos() {
        if (mList == null)
            mList = new ArrayList<PhotoItem>();
        return mList;
    }

    public List<String> getPhotoUrls() {
        // A null or empty list is replaced by three empty-string slots; a non-empty list is
        // returned as it is.
        if (mPhotoUrls == null || mPhotoUrls.size() == 0) {
            mPhotoUrls = new ArrayList<String>();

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

    public static ViolationManager getIm() {
        return im;
    }

    public static void setIm(ViolationManager im) {
        ViolationManager.im = im;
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
     * Inserts count empty strings at the front of the current list; mPhotoUrls must already be
     * non-null, for example after getPhotoUrls.
     */
    public void setmPhotoUrls(int count) {
        for (int i = 0; i < count; i++) {
            mPhotoUrls.add(i, "");
        }
    }

    public ViolationItem getViolationItem() {
        if (violation == null)
            violation = new ViolationItem();
        return violation;
    }

    public void clearViolationItem() {
        // getViolationItem creates the item if it is missing, so the first check always passes.
        // Clearing happens only when both mMediaBeen and peccancyItems are set; then the media
        // list is emptied in place and peccancyItems is dropped.
        if (getInstance().getViolationItem() != null && getInstance().getViolationItem().mMediaBeen != null&&getInstance().getViolationItem().peccancyItems!=null) {
            getInstance().getViolationItem().mMediaBeen.clear();
            getInstance().getViolationItem().peccancyItems = null;
        }
    }

    public void setViolationItem(ViolationItem violation) {
        this.violation = violation;
    }

    public void remove(PhotoItem pi) {
        // indexOf and remove(Object) both match with equals, so only the first equal item is
        // removed; mList must be non-null.
        int i = mList.indexOf(pi);
        if (i >= 0)
            mList.remove(pi);
    }

    public void clearAll() {
        // The lists are cleared in place, so a caller holding the list from getPhotos or
        // getPhotoUrls sees it empty; the next getPhotoUrls call refills three slots.
        if (mList != null && mList.size() > 0)
            mList.clear();
        if (mPhotoUrls != null && mPhotoUrls.size() > 0)
            mPhotoUrls.clear();
        if(violation!=null){
            violation = null;
        }
    }

}
