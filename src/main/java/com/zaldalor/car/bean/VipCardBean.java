/*
 * Holds one VIP card's id, name, description, image, points, cash value and type.
 */
package com.zaldalor.car.bean;

/**
 * VIP会员卡
 */
public class VipCardBean {
    /** ID */
    public long id;
    /** 描述 */
    public String desc;
    /** 名称 */
    public String name;
    /** 图片 */
    public String img;
    /** 积分 */
    public double points;
    /** 现金 */
    public double cash;
    /** 类型 */
    public int type;

    @Override
    public String toString() {
        // Prints all seven fields in declaration order.
        return "VipCardBean = { id = " + id +
                " ,desc = " + desc +
                " ,name = " + name +
                " ,img = " + img  +
                " ,points = " + points +
                " ,cash = " + cash +
                " ,type = " + type + "}";
    }
}
