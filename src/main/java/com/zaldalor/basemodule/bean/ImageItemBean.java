package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 一张图片: 本地路径, 占位图资源, 标题, 是否选中
 */
public class ImageItemBean implements Serializable {

    private String localPath;
    private int resource;
    private String title;
    private boolean select;
    private String tips;
    private String desc;
    private int flag;
    private int tipsResource;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getTipsResource() {
        return tipsResource;
    }

    public void setTipsResource(int tipsResource) {
        this.tipsResource = tipsResource;
    }
}
