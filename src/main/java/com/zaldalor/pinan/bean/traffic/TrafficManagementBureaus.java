package com.zaldalor.pinan.bean.traffic;

/**
 * Carries only the initial; no other field is mapped into this class.
 */
public class TrafficManagementBureaus {
    public String initial;
}
