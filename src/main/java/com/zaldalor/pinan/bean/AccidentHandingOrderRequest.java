/*
 * Carries an accident update and its wrecker list as one Serializable object. Both nested classes
 * also implement Serializable, which Java serialization requires of every non-transient field it
 * writes. The wreckers list serializes only if its own List implementation does.
 */
package com.zaldalor.pinan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 调单请求
 */
public class AccidentHandingOrderRequest implements Serializable {
    public Accident accident;
    public List<Wrecker> wreckers;

    /**
     * Holds only ids, a description, times and remarks, with no location, level or reportStep as
     * in AccidentDetail.Accident.
     */
    public static class Accident implements Serializable {
        public int id;
        public int categoryId;
        public int dutyCategoryId;
        public String channelEndTime;//取消时间
        public String desc;
        public String channelRemark;
        public String trafficRemark;
        public int trafficHandleState;//路政处理状态

        @Override
        public String toString() {
            // trafficHandleState is printed in quotes like a String even though it is an int.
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

    /**
     * Names the company field insuranceCompanyName, where AccidentDetail.Wrecker uses
     * insuranceCompany, so moving data between the two means copying it field by field.
     */
    public static class Wrecker implements Serializable {
        public String phone;
        //"责任认定:0方1 1方2" -1代表中立
        public int stance;
        public int insuranceCompanyId;//协议认证保险
        public String insuranceCompanyName;//保险公司
        public String name;//拖车姓名
        public String licensePlate;//车牌号
        public String drivingLicense;//驾驶证
        public String signature;//签名信息
        public String driverLicensePic;
        public String drivingLicensePic;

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

    @Override
    public String toString() {
        // Delegates to the nested toString methods, so the accident and every wrecker print in
        // full.
        return "AccidentHandingOrderRequest{" +
                "accident=" + accident +
                ", wreckers=" + wreckers +
                '}';
    }
}
