/*
 * Holds one service category with its list of priced items, and toString prints each item through
 * MerchantServiceItemBean.toString.
 */
package com.zaldalor.pinan.bean.merchant;

import java.util.List;

/**
 * desc :
 * 类别
 */

public class ServiceCategoryBean {

    public String name;
    public int id;
    public List<MerchantServiceItemBean> list;

    @Override
    public String toString() {
        return "ServiceCategoryBean{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", list=" + list +
                '}';
    }

    public static class MerchantServiceItemBean {

        public String name;
        /**
         * price starts at -1 on each new item, so an item whose price is never set reads as -1
         * rather than 0.
         */
        public double price = -1;
        public String desc;
        public int serviceType;

        @Override
        public String toString() {
            return "MerchantServiceItemBean = { " +
                    "name = " + name +
                    " ,price = " + price +
                    " ,desc = " + desc +
                    " ,serviceType = " + serviceType +
                    "}";
        }
    }
}
