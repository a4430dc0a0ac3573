/*
 * Describes one service category: its id, its name, a selection flag, and a list of nested
 * MerchantServiceItemBean items, each with a name, price, description and type.
 */
package com.zaldalor.car.bean;

import java.util.List;

/**
 * 服务类别
 */
public class ServiceCategoryBean {
    /**
     * 服务类别
     */
    public String name;
    /**
     * 服务类别ID
     */
    public int id;
    /**
     * 商品列表
     */
    public List<MerchantServiceItemBean> list;
    /**
     * 是否选择
     */
    public boolean isSelected;

    @Override
    public String toString() {
        // isSelected is left out of this text, so two categories that differ only in selection
        // print the same.
        return "ServiceCategoryBean{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", list=" + list +
                '}';
    }

    /**
     * 服务项目
     */
    public static class MerchantServiceItemBean {
        /**
         * 商品名
         */
        public String name;
        /**
         * 商品价格
         */
        public double price = -1.0;
        /**
         * 描述
         */
        public String desc;
        /**
         * 商品的类别
         */
        public int serviceType;

        @Override
        public String toString() {
            // price starts at -1.0, so an item whose price was never set prints -1.0 here rather
            // than 0.
            return "MerchantServiceItemBean = { name = " + name +
                    " ,price = " + price +
                    " ,desc = " + desc +
                    " ,serviceType = " + serviceType + "}";
        }
    }
}
