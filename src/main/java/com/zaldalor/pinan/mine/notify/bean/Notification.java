package com.zaldalor.pinan.mine.notify.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 通知消息 (GET notification/latest); type 0 is an activity with an image, 1 a plain notice.
 */
public class Notification implements MultiItemEntity {

    private long id;
    private int type;
    private String title;
    private String content;
    private String createTime;
    private String url;
    private String img;
    private int readed;

    public long getId() {
        return id;
    }

    public int getReaded() {
        return readed;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
