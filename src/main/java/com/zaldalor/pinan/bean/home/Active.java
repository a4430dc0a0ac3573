package com.zaldalor.pinan.bean.home;

/**
 * 首页活动 (GET vendor/event): shown once per id as a popup image that opens url.
 */
public class Active {
    private long id;
    private String img;
    private String url;

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
