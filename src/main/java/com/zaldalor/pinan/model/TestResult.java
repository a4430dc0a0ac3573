/*
 * Plain holder for one fuel-consumption check: the check time, current and previous mileage,
 * previous fuel consumption, remaining fuel and estimated carbon emissions.
 */
package com.zaldalor.pinan.model;

/**
 * 油耗检测结果对象类
 */

public class TestResult {
    //本次检测时间
    public String time;
    //本次里程
    public float mileage;
    //预计碳排放
    public float carbonEmissions;
    //上次里程
    public float lastMileage;
    //上次油耗
    public float lastFuelConsumption;
    //剩余油量
    public float fuelRemain;


    @Override
    public String toString() {
        // All six fields are printed in declaration order; a null time prints as the text null.
        return "TestResult [time=" + time + ", mileage=" + mileage + ", carbonEmissions=" + carbonEmissions + ", "
                + "lastMileage=" + lastMileage + ", lastFuelConsumption=" + lastFuelConsumption + ", "
                + "fuelRemain=" + fuelRemain + "]";
    }
}
