/*
 * Groups a single-vehicle accident update with its wrecker list; both nested classes print their
 * fields through toString.
 */
package com.zaldalor.pinan.bean;

import java.util.List;

/**
 * 单车事故上报对象
 */
public class OneCarAccidentReport {
    public Accident accident;
    public List<Wreckers> wreckers;

    /**
     * Holds only the accident id, a category id and a free-text description.
     */
    public static class Accident {
        public int id;
        public int categoryId;//事故描述类型
        public String desc;//单车描述

        @Override
        public String toString() {
            return "Accident{" +
                    "id=" + id +
                    ", categoryId=" + categoryId +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    /**
     * Unlike other wrecker classes it has no stance or signature field.
     */
    public static class Wreckers {
        public String phone;
        public String name;//拖车姓名
        public String licensePlate;//车牌号
        public String drivingLicense;//驾驶证
        public String driverLicensePic;
        public String drivingLicensePic;
        public int insuranceCompanyId;//协议认证保险

        @Override
        public String toString() {
            // Labels the two picture fields driverlicensePic and dirvingLicensePic, which differs
            // from the field names.
            return "Wreckers{" +
                    "name='" + name + '\'' +
                    ", licensePlate='" + licensePlate + '\'' +
                    ", phone='" + phone + '\'' +
                    ", drivingLicense='" + drivingLicense + '\'' +
                    ", driverlicensePic = " + driverLicensePic +
                    ", dirvingLicensePic = " + drivingLicensePic +
                    ", insuranceCompanyId=" + insuranceCompanyId +
                    '}';
        }
    }
}
