/*
 * Holds one private merchant as public mutable fields, and toString prints each of them, quoting
 * the strings.
 */
package com.zaldalor.pinan.bean.merchant;

/**
 * desc :
 * 私有商户Bean
 */

public class MerchantBean {

    public long id;
    public String name;
    public String logo;
    public String phone;
    public String address;
    public String workTime;
    public String contacts;
    /**
     * distance is a double here but a String in ConsumeRecordBean.MchBean.
     */
    public double distance;
    public String majorBusiness;
    public long districtId;
    public double longitude;
    public double latitude;
    public String scope;
    public int type;
    public int isVip;
    public long sales;
    /**
     * serviceTypes is a single String, not a list, unlike the services list in MerchantDetailBean.
     */
    public String serviceTypes;
    /**
     * isClick starts false on every new instance and is the only field given an explicit initial
     * value. It is included in toString like the others.
     */
    public boolean isClick = false;

    @Override
    public String toString() {
        return "MerchantBean{" +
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
                ", scope='" + scope + '\'' +
                ", type=" + type +
                ", isVip=" + isVip +
                ", sales=" + sales +
                ", serviceTypes='" + serviceTypes + '\'' +
                ", isClick=" + isClick +
                '}';
    }
}
