package com.zaldalor.pinan.mine.modify.bean;

/**
 * 行业 (GET vendor/industry/).
 */
public class IndustryBean {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
