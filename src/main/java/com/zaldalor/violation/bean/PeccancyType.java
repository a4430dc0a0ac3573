package com.zaldalor.violation.bean;

/**
 * 违章种类 (v1/illegal/types.json); isChecked marks the one picked in ViolationTypeAdapter.
 */
public class PeccancyType {
    public int id;
    public String name;
    public boolean isChecked;
}
