/*
 * Carries vehicle details such as plate number, VIN and engine number as public String fields,
 * kept apart from the driver details in DriverLicenseBean.
 */
package com.zaldalor.accident.bean;

public class DrivinglicenseBean {

    public String engineNO;
    public String model;
    public String vin;
    public String owner;
    public String vehicleType;
    public String issueDate;
    public String plateNum;

    @Override
    public String toString() {
        // The printed label is DriveringlicenseInfo rather than the class name, so search logs for
        // that text.
        return "DriveringlicenseInfo{" +
                "engineNO='" + engineNO + '\'' +
                ", model='" + model + '\'' +
                ", vin='" + vin + '\'' +
                ", owner='" + owner + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", issueDate='" + issueDate + '\'' +
                ", plateNum='" + plateNum + '\'' +
                '}';
    }

}
