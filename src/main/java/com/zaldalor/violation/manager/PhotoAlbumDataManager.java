package com.zaldalor.violation.manager;

import com.zaldalor.violation.bean.PhotoItem;
import com.zaldalor.violation.bean.ViolationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared store of the violation report being made: the camera's photo slots, the three photo
 * paths the submit screen uploads, the violation, and the flags the feed reads on resume.
 */
public class PhotoAlbumDataManager {
    private static PhotoAlbumDataManager instance;
    private List<PhotoItem> photoItems;
    private List<String> photoPaths;
    private ViolationItem violationItem;
    private boolean publishSuccess;
    private boolean needRefresh;

    public static synchronized PhotoAlbumDataManager getInstance() {
        if (instance == null) {
            instance = new PhotoAlbumDataManager();
        }
        return instance;
    }

    public List<PhotoItem> getPhotoItems() {
        if (photoItems == null) {
            photoItems = new ArrayList<>();
        }
        return photoItems;
    }

    /**
     * Three path slots, "" while a slot has no photo.
     */
    public List<String> getPhotoPaths() {
        if (photoPaths == null || photoPaths.size() == 0) {
            photoPaths = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                photoPaths.add("");
            }
        }
        return photoPaths;
    }

    public List<String> getPicUrls() {
        return getPhotoPaths();
    }

    public ViolationItem getViolationItem() {
        if (violationItem == null) {
            violationItem = new ViolationItem();
        }
        return violationItem;
    }

    /**
     * Empties the lists in place, so the screens holding them see them empty, and drops the
     * violation.
     */
    public void clear() {
        if (photoItems != null) {
            photoItems.clear();
        }
        if (photoPaths != null) {
            photoPaths.clear();
        }
        violationItem = null;
    }

    public void release() {
        clear();
    }

    public boolean isPublishSuccess() {
        return publishSuccess;
    }

    public void setPublishSuccess(boolean publishSuccess) {
        this.publishSuccess = publishSuccess;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
