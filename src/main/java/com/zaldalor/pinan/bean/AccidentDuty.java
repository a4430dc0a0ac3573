/*
 * Pairs a numeric id with a display name for one duty entry; it has no behaviour.
 */
package com.zaldalor.pinan.bean;

/**
 * 事故定义
 */
public class AccidentDuty {
    public int id;
    public String name;
}
