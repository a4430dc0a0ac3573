package com.zaldalor.pinan.bean.service;

import com.zaldalor.pinan.bean.merchant.MerchantServiceTypeDetail;
import com.zaldalor.pinan.bean.merchant.VipCardBean;

import java.util.ArrayList;

/**
 * desc :后台帮手信息
 */

public class ServiceInfo {

    /**
     * Helper info that bundles weather, traffic restriction, vip cards and service types.
     */
    public Weather weather;
    public TrafficRestrict trafficRestrict;
    public ArrayList<VipCardBean> vip;                    //vip卡， 同商户详情
    public ArrayList<MerchantServiceTypeDetail> services; //服务类型

    @Override
    public String toString() {
        // Concatenates vip and services directly, so null lists print as "null".
        return "ServiceInfo{" +
                "weather=" + weather +
                ", trafficRestrict=" + trafficRestrict +
                " ,vip = " + vip +
                " ,services = " + services + "}";
    }
}
