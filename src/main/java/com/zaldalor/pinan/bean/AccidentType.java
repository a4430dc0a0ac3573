/*
 * Pairs a numeric id with a display name for one accident type; it has no behaviour.
 */
package com.zaldalor.pinan.bean;

/**
 * 事故类型
 */
public class AccidentType {
    public int id;
    public String name;
}
