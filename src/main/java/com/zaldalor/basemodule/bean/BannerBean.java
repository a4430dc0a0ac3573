package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 首页广告
 */
public class BannerBean implements Serializable {

    private String img;//图片地址

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
