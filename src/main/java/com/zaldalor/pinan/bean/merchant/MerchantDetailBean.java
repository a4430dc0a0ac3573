/*
 * Holds one private merchant's details. It has the same scalar fields as MerchantBean except scope
 * and isClick, plus the services and vip lists and poiUid. toString prints everything, with the
 * lists expanded through their elements' own toString.
 */
package com.zaldalor.pinan.bean.merchant;

import java.util.List;

/**
 * desc :
 * 私有商户详情Bean
 */

public class MerchantDetailBean {

    public long id;
    public String name;
    public String logo;
    public String phone;
    public String address;
    public String workTime;
    public String contacts;
    public double distance;
    public String majorBusiness;
    public long districtId;
    public double longitude;
    public double latitude;
    public int type;
    public int isVip;
    public long sales;
    public String serviceTypes;
    /**
     * Each ServiceCategoryBean carries its own item list, so toString nests two levels of entries.
     * A null list prints as "null".
     */
    public List<ServiceCategoryBean> services;
    /**
     * Entries print through VipCardBean.toString, which uses its own "name = value" layout instead
     * of the braces-and-quotes style used here.
     */
    public List<VipCardBean> vip;
    public String poiUid;

    @Override
    public String toString() {
        return "MerchantDetailBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", workTime='" + workTime + '\'' +
                ", contacts='" + contacts + '\'' +
                ", distance=" + distance +
                ", majorBusiness='" + majorBusiness + '\'' +
                ", districtId=" + districtId +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", type=" + type +
                ", isVip=" + isVip +
                ", sales=" + sales +
                ", serviceTypes='" + serviceTypes + '\'' +
                ", services=" + services +
                ", vip=" + vip +
                ", poiUid='" + poiUid + '\'' +
                '}';
    }
}
