package com.zaldalor.pinan.model;

/**
 * 车辆型号年份对象类
 */

public class VehicleYear {

    /**
     * Two ids and the year text for one model year entry.
     */
    public long csid;
    public long cyid;
    public String vehicleYear;

    /**
     * The only constructor, so every instance must be built with all three values.
     */
    public VehicleYear(long csid, long cyid, String vehicleYear) {
        this.csid = csid;
        this.cyid = cyid;
        this.vehicleYear = vehicleYear;
    }
}
