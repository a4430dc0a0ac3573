package com.zaldalor.violation.bean;

/**
 * Plate and violation type of one report, sent as illegalJsonObject.
 */
public class PeccancyItem {
    public String licensePlate;
    public int illegalType;
}
