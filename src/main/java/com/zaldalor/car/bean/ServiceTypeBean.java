package com.zaldalor.car.bean;

/**
 * A service type as the rescue detail shows it: id, name and whether it is marked.
 */
public class ServiceTypeBean {

    public int id;
    public String name;
    public boolean isSelected;
}
