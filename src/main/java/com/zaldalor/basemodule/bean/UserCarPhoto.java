package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 人车合照
 */
public class UserCarPhoto implements Serializable {

    private String url;//照片
    private int certified;//认证状态
    private String desc;//审核失败原因

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
