package com.zaldalor.basemodule.bean;

import java.io.Serializable;

/**
 * 保险公司
 */
public class InsuranceCompanyBean implements Serializable {

    private long id;
    private String channelName;//名称
    private boolean select;//是否选中

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
