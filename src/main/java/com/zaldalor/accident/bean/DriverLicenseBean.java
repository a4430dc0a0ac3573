/*
 * Carries driver licence details as public String fields, dates included, so no date format is
 * enforced; toString quotes each value and prints null for unset ones.
 */
package com.zaldalor.accident.bean;

public class DriverLicenseBean {

    public String startDate;
    public String num;
    public String name;
    public String vehicleType;
    public String endDate;

    @Override
    public String toString() {
        return "DriverLicenseBean{" +
                "startDate='" + startDate + '\'' +
                ", num='" + num + '\'' +
                ", name='" + name + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
