package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 广告位: 图片, 点击打开的网页与标题
 */
public class Banner implements Serializable {

    private String img;
    private String url;
    private String title;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
