package com.zaldalor.pinan.activitys.device.bean;

/**
 * 设备状态
 */
public class DeviceStatusBean {

    /**
     * 是否提醒续缴保险（要 1,否 0）
     */
    public int forcePolicyRemind;

    /**
     * 是否提醒更换商业险（要 1,否 0）
     */
    public int commercialPolicyRemind;

    /**
     * requireActivate : 0
     */

    public int requireActivate;// 0-设备不用激活(默认值) 1-设备待激活
    public int activated;

    /**
     * forcePolicy : {"desc":"ok","billStatus":0,"startDate":"","endDate":""}
     */

    public ForcePolicyBean forcePolicy;// 交强险信息
    /**
     * Unlike forcePolicy, this part carries no startDate.
     */
    public CommercialPolicyBean commercialPolicy;//商业险

    /**
     * driverLicense : {"desc":"ok","certified":0}
     */

    public DriverLicenseBean driverLicense;// 行驶证信息

    /**
     * deposit : {"fiChannelId":0,"seChannelId":0,"startDate":"","endDate":"","moneyDeposit":0}
     */

    public DepositBean deposit;// 押金信息
    /**
     * payment : {"payStatus":0,"payTime":"","payMoney":0}
     */

    public PaymentBean payment;// 是否已支付/支付时间/支付金额(软件已收费用)
    /**
     * device : {"started":0,"connected":0,"pullout":0,"firmwareVersion":"","uuid":"","deviceType":0,"imei":"","simNo":"","deviceCode":0,"requireActivate":0}
     */

    public DeviceBean device;

    /**
     * vehicle : {"certified":0,"desc":"ok"}
     */

    public VehicleBean vehicle;

    @Override
    public String toString() {
        // The nested beans have no toString of their own, so they appear here as class@hash
        // strings.
        return "DeviceStatusBean{" +
                "forcePolicyRemind=" + forcePolicyRemind +
                ", commercialPolicyRemind=" + commercialPolicyRemind +
                ", requireActivate=" + requireActivate +
                ", activated=" + activated +
                ", forcePolicy=" + forcePolicy +
                ", commercialPolicy=" + commercialPolicy +
                ", driverLicense=" + driverLicense +
                ", deposit=" + deposit +
                ", payment=" + payment +
                ", device=" + device +
                ", vehicle=" + vehicle +
                '}';
    }

    /**
     * Non-static inner class: creating one outside a DeviceStatusBean needs an enclosing instance.
     * The same holds for DepositBean, PaymentBean, DriverLicenseBean and ForcePolicyBean, while
     * VehicleBean and DeviceBean are static.
     */
    public class CommercialPolicyBean {
        /**
         * 车牌认证 0 未认证 1 已认证
         */
        public int billStatus;

        /**
         * 信息描述
         */
        public String desc;

        /**
         * 到期时间
         */
        public String endDate;
    }


    public static class VehicleBean {
        /**
         * certified : 1
         * desc : 驾驶证正确
         */

        public int certified;
        public String desc;
    }

    /**
     * Field names mirror the keys of the JSON sample below; a renamed field no longer lines up
     * with that sample.
     */
    public static class DeviceBean {
        /**
         * started : 0
         * connected : 1
         * pullout : 0
         * firmwareVersion :
         * uuid :
         * deviceType : 0
         * imei :
         * simNo :
         * deviceCode : 0
         * requireActivate : 0
         */

        public int started;
        public int connected;
        public int pullout;
        public String firmwareVersion;
        public String uuid;
        public int deviceType;
        public String imei;
        public String simNo;
        /**
         * Kept as long, so device codes beyond the int range fit.
         */
        public long deviceCode;
        /**
         * Separate from the top-level requireActivate; the two can hold different values.
         */
        public int requireActivate;
    }


    /**
     * The columns listed below are date or double(12,2); here dates stay as unparsed strings and
     * the money is a double.
     */
    public class DepositBean {
        /**
         *     `fiChannelId` int(11) NOT NULL DEFAULT '0' COMMENT '交强险通道',
         `seChannelId` int(11) NOT NULL DEFAULT '0' COMMENT '商业险通道',
         `startDate` date DEFAULT NULL COMMENT '起始日期',
         `endDate` date DEFAULT NULL COMMENT '截止日期',
         `moneyDeposit` double(12,2) DEFAULT '0.00' COMMENT '押金',
         */
        public int fiChannelId;
        public int seChannelId;
        public String startDate;
        public String endDate;
        public double moneyDeposit;
    }

    public class PaymentBean {
        /**
         * `payStatus` int(11) DEFAULT '0' COMMENT '支付状态0:未支付 1:已支付',
         `payTime` datetime DEFAULT NULL COMMENT '支付时间',
         `payMoney` double(12,2) DEFAULT '0.00' COMMENT '支付金额',
         */
        public int payStatus;
        public String payTime;
        public double payMoney;
    }

    public class DriverLicenseBean {
        public int certified;
        public String desc;
    }

    public class ForcePolicyBean {
        /**
         * 车牌认证 0 未认证 1 已认证
         */
        public int billStatus;

        /**
         * 信息描述
         */
        public String desc;

        public String startDate;

        /**
         * 到期时间
         */
        public String endDate;

    }
}
