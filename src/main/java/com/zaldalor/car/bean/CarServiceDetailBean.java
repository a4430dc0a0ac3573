/*
 * Plain data holder for one merchant: its contact details, coordinates, distance from the user,
 * type, VIP flag and sales figure. It also holds nested lists of service categories
 * (ServiceCategoryBean) and VIP cards (VipCardBean). Its only behavior is toString, which prints
 * every field and hands the two lists to their elements' own toString.
 */
package com.zaldalor.car.bean;

import java.util.List;

/**
 * 商户详细信息
 */
public class CarServiceDetailBean {


    /**
     * 商户ID
     */
    public long id;
    /**
     * 商户名称
     */
    public String name;
    /**
     * 商户logo
     */
    public String logo;
    /**
     * 客服电话
     */
    public String phone;
    /**
     * 店面地址
     */
    public String address;
    /**
     * 营业时间
     */
    public String workTime;
    /**
     * 联系人
     */
    public String contacts;

    /**
     * 商户与用户之间的距离
     */
    public double distance;

    /**
     * 主营业务
     */
    public String majorBusiness;
    /**
     * 店面所属区域
     */
    public long districtId;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;

    /**
     * 商户类型
     */
    public int type;
    /**
     * 是否是VIP商户
     */
    public int isVip;
    /**
     * 销量
     */
    public long sales;
    /**
     * 营销服务类型
     */
    public String serviceTypes;
    /**
     * 服务项目列表
     */
    public List<ServiceCategoryBean> services;
    /**
     * 商户VIP会员卡列表
     */
    public List<VipCardBean> vip;
    //Poi的搜索点ID
    public String poiUid;

    @Override
    public String toString() {
        // The label printed here is MerchantDetailBean, not the class name, so log searches must
        // use that text. The services and vip lists print as null when unset, and otherwise
        // through each element's toString.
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
