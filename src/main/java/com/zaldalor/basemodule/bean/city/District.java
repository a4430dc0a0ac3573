package com.zaldalor.basemodule.bean.city;

import java.io.Serializable;

/**
 * 区县
 */
public class District implements Serializable {

    private long id;
    private String name;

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
