/*
 * Shared holder for the images chosen while composing a post, plus a current index and a change
 * flag, all reached through one lazily created instance.
 */
package com.zaldalor.forum.engin;

import com.zaldalor.forum.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc        ：存储添加帖子时的选择的图片的容器对象
 */

public class SelectedImageHolder {
    private static SelectedImageHolder instance;
    private List<ImageBean> images;
    /**
     * Starts at 0 and goes back to 0 on clear.
     */
    private int index = 0;
    private boolean selectionChanged = false;

    private SelectedImageHolder() {
    }

    public static SelectedImageHolder getInstance() {
        if (instance == null) {
            synchronized (SelectedImageHolder.class) {
                if (instance == null) {
                    instance = new SelectedImageHolder();
                }
            }
        }
        return instance;
    }

    public boolean isSelectionChanged() {
        return selectionChanged;
    }

    public void setSelectionChanged(boolean selectionChanged) {
        this.selectionChanged = selectionChanged;
    }

    /**
     * When nothing is set, this returns a new empty list on each call, so items added to that list
     * are not stored.
     */
    public List<ImageBean> getImages() {
        if (images == null) {
            return new ArrayList<>();
        }
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Resets only the images and the index; selectionChanged keeps its value.
     */
    public void clear() {
        setImages(null);
        setIndex(0);
    }
}
