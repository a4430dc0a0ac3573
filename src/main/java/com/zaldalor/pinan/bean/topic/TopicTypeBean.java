/*
 * Describes one selectable topic type for a multi-type list. getItemType reports tempSelect, so
 * changing that field switches which view type the adapter uses for the item.
 */
package com.zaldalor.pinan.bean.topic;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TopicTypeBean implements MultiItemEntity, Serializable {
    public int categoryId;
    public String icon;
    public int id;
    public String title;
    public boolean isSelect;
    public static final int TOPIC_NORMAL = 0;
    public static final int TOPIC_OPEN = 1;//开启
    public static final int TOPIC_CLOSE = 2;//关闭
    /**
     * Starts at TOPIC_NORMAL (0); setting TOPIC_OPEN (1) or TOPIC_CLOSE (2) changes the item's
     * view type, independently of isSelect.
     */
    public int tempSelect=TOPIC_NORMAL;
    public int resouse;
    public int getResouse() {
        return resouse;
    }

    public void setResouse(int resouse) {
        this.resouse = resouse;
    }
    public TopicTypeBean(){

    }
    public TopicTypeBean(int resouse) {
        this.resouse = resouse;
    }

    @Override
    public String toString() {
        return "TopicTypeBean{" +
                "categoryId=" + categoryId +
                ", icon='" + icon + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return tempSelect;
    }
}
