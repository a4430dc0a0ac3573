package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 帖子的一个图片或视频
 */
public class Medias implements Serializable {

    private int type;//1 视频
    private String thumbUrl;//缩略图

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
