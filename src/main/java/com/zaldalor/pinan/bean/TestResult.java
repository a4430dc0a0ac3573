/*
 * Plain holder of one test result: a time string and five float readings, all public and set by
 * callers, so unset readings stay 0.0.
 */
package com.zaldalor.pinan.bean;

public class TestResult {
    public String time;
    public float mileage;
    public float carbonEmissions;
    public float lastMileage;
    public float lastFuelConsumption;
    public float fuelRemain;

    @Override
    public String toString() {
        return "TestResult [time=" + time + ", mileage=" + mileage + ", carbonEmissions=" + carbonEmissions + ", lastMileage=" + lastMileage + ", lastFuelConsumption=" + lastFuelConsumption + ", fuelRemain=" + fuelRemain + "]";
    }
}
