/*
 * A topic category item that can be serialized and shown in a multi-type adapter list. isSelect
 * holds the selection, and tempSelect holds a temporary state named by the three constants 0, 1
 * and 2.
 */
package com.zaldalor.violation.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 描述：主题分类的bean
 */

public class TopicBean implements MultiItemEntity, Serializable {
    public int categoryId;
    public String icon;
    public int id;
    public String title;
    public boolean isSelect;//是否选中

    public int resouse;

    public int tempSelect;//临时选中的状态

    public final static int TOPIC_NORMAL = 0;//未选中
    public final static int TOPIC_OPEN = 1;//选中
    public final static int TOPIC_CLOSE = 2;//去选中

    @Override
    public String toString() {
        return "TopicBean{" +
                "categoryId=" + categoryId +
                ", icon='" + icon + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * The adapter's view type is tempSelect, so changing the temporary state switches which layout
     * the item uses.
     */
    @Override
    public int getItemType() {
        return tempSelect;
    }
}
