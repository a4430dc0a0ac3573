/*
 * Links a model-year label to two numeric IDs, and the constructor sets all three.
 */
package com.zaldalor.pinan.bean;

public class VehicleYear {
    public long csid;    // 车型ID（C_ID）
    public long cyid;    // 年款ID（Y_ID）
    public String vehicleYear;    // 年款

    public VehicleYear(long csid, long cyid, String vehicleYear) {
        super();
        this.csid = csid;
        this.cyid = cyid;
        this.vehicleYear = vehicleYear;
    }
}
