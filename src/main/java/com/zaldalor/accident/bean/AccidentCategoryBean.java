package com.zaldalor.accident.bean;

/**
 * One accident category of accident/category/type/{type}.
 */
public class AccidentCategoryBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
