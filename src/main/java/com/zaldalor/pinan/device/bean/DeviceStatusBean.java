/*
 * Holds the device status payload that DeviceInfoModelImpl requests and passes on to the view,
 * provided the response data is not null. It is a plain field holder with no logic: one nested
 * bean for each area (force policy, commercial policy, driver licence, vehicle, payment, deposit,
 * device) plus top-level int flags. The meaning of each flag's values is not defined in this code.
 */
package com.zaldalor.pinan.device.bean;

/**
 * 功能：设备状态信息
 */
public class DeviceStatusBean {

    public int activated;
    public ForcePolicyBean forcePolicy;
    public CommercialPolicyBean commercialPolicy;
    public DriverLicenseBean driverLicense;
    public VehicleBean vehicle;
    public PaymentBean payment;
    public DepositBean deposit;
    public DeviceBean device;
    /**
     * Separate from DeviceBean.requireActivate; the two fields are read and set independently.
     */
    public int requireActivate;
    public int forcePolicyRemind;
    public int commercialPolicyRemind;

    /**
     * Non-static inner class, so creating one in Java needs an enclosing DeviceStatusBean
     * instance, unlike VehicleBean and DeviceBean.
     */
    public class ForcePolicyBean {

        public int billStatus;
        public String desc;
        public String endDate;
        public String startDate;
    }

    public class CommercialPolicyBean {

        public int billStatus;
        public String desc;
        public String endDate;
    }

    public class DriverLicenseBean {

        public int certified;
        public String desc;
    }

    public static class VehicleBean {

        public int certified;
        public String desc;
    }

    public class PaymentBean {

        public double payMoney;
        public int payStatus;
        public String payTime;
    }

    public class DepositBean {

        public String endDate;
        public int fiChannelId;
        public double moneyDeposit;
        public int seChannelId;
        public String startDate;
    }

    /**
     * Static nested class, so it can be created without an outer DeviceStatusBean.
     */
    public static class DeviceBean {

        public int connected;
        public String simNo;
        public int started;
        public String uuid;
        public long deviceCode;
        public String firmwareVersion;
        public String imei;
        public int deviceType;
        public int pullout;
        public int requireActivate;
    }
}
