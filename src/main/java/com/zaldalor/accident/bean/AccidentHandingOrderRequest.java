/*
 * Carries one accident and the vehicles involved as plain public fields: an outer request holds
 * one Accident and a list of Wrecker entries. All three classes implement Serializable and
 * override toString to print every field. The outer toString prints the list through each
 * Wrecker's own toString.
 */
package com.zaldalor.accident.bean;

import java.io.Serializable;
import java.util.List;

public class AccidentHandingOrderRequest implements Serializable {
    public Accident accident;// 事故信息
    /**
     * Declared as the List interface, so Java serialization of the request succeeds only if the
     * list object assigned here is itself serializable, as ArrayList is. A null list serializes
     * and prints as null.
     */
    public List<Wrecker> wreckers;// 要处理的车辆

    @Override
    public String toString() {
        return "AccidentHandingOrderRequest{" +
                "accident=" + accident +
                ", wreckers=" + wreckers +
                '}';
    }

    public static class Accident implements Serializable {
        /**
         * The int fields here default to 0 when never assigned, so an unset id cannot be told
         * apart from an id of 0.
         */
        public int id;// 事故主键
        public int categoryId;// 事故类型主键
        public int dutyCategoryId;// 事故责任类型主键
        public String desc;// 事故描述
        public String channelEndTime;
        public String channelRemark;
        public String trafficRemark;
        public int trafficHandleState;

        @Override
        public String toString() {
            return "Accident{" +
                    "id=" + id +
                    ", categoryId=" + categoryId +
                    ", dutyCategoryId=" + dutyCategoryId +
                    ", desc='" + desc + '\'' +
                    ", channelEndTime='" + channelEndTime + '\'' +
                    ", channelRemark='" + channelRemark + '\'' +
                    ", trafficRemark='" + trafficRemark + '\'' +
                    ", trafficHandleState='" + trafficHandleState + '\'' +
                    '}';
        }
    }

    public static class Wrecker implements Serializable {
        public String name;// 车主姓名
        public String licensePlate;// 车牌号
        public String phone;// 手机号
        public String drivingLicense;// 驾驶证号
        public int insuranceCompanyId;// 保险公司主键ID
        public String insuranceCompanyName;// 保险公司名
        public int stance;// 立场
        public String signature;//签名地址
        public String driverLicensePic;// 驾驶证图片
        public String drivingLicensePic;// 行驶证图片

        @Override
        public String toString() {
            return "Wrecker{" +
                    "name='" + name + '\'' +
                    ", licensePlate='" + licensePlate + '\'' +
                    ", phone='" + phone + '\'' +
                    ", drivingLicense='" + drivingLicense + '\'' +
                    ", insuranceCompanyId=" + insuranceCompanyId +
                    ", insuranceCompanyName='" + insuranceCompanyName + '\'' +
                    ", stance=" + stance +
                    ", signature='" + signature + '\'' +
                    ", driverLicensePic='" + driverLicensePic + '\'' +
                    ", drivingLicensePic='" + drivingLicensePic + '\'' +
                    '}';
        }
    }
}
