/*
 * Image entry holding a file path and two integers, position and index, behind plain getters and
 * setters. It is Serializable, so a list of selected images can be passed in an Intent extra.
 */
package com.zaldalor.forum.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ImageBean implements MultiItemEntity, Serializable {
    private String path;
    private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Every instance reports view type 0, so a multi-type adapter lays out all images the same
     * way.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
