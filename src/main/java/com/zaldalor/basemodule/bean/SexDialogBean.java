package com.zaldalor.basemodule.bean;

/**
 * 选择框的一项: id 与名称
 */
public class SexDialogBean {

    private long id;
    private String name;

    public SexDialogBean() {
    }

    public SexDialogBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
