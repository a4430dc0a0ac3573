/*
 * Holds one order as returned by the order list and order detail endpoints in ShopApi. It carries
 * billing amounts, status codes, the delivery address in shopConsignee and the ordered items in
 * goodsOrderList. The nested types are plain field holders whose toString output is embedded in
 * the outer toString.
 */
package com.zaldalor.shopmodule.bean;

import java.util.List;

public class OrderDetailBean {
    public String billNo;
    public String createTime;
    public double expressMoney;
    public String expressName;
    public String expressNo;
    public double goodsTotalPrice;
    public int id;
    public int invoiceType;
    public double orderMoney;
    public int orderStatus;
    public double payMoney;
    public int payStatus;
    public int points;
    /**
     * Typed as int here, while OrderBean, the order being placed, holds pointsOffset as a double.
     */
    public int pointsOffset;
    public int uid;
    public GoodsConsigneeInfo shopConsignee;
    public List<GoodsInfo> goodsOrderList;

    /**
     * Leaves out createTime and the three express fields. The consignee is printed under the label
     * consigneeObj, not shopConsignee, which matters when searching logs.
     */
    @Override
    public String toString() {
        return "OrderDetailBean{" +
                "billNo='" + billNo + '\'' +
                ", goodsTotalPrice=" + goodsTotalPrice +
                ", id=" + id +
                ", invoiceType=" + invoiceType +
                ", orderMoney=" + orderMoney +
                ", orderStatus=" + orderStatus +
                ", payMoney=" + payMoney +
                ", payStatus=" + payStatus +
                ", points=" + points +
                ", pointsOffset=" + pointsOffset +
                ", uid=" + uid +
                ", consigneeObj=" + shopConsignee +
                ", goodsOrderList=" + goodsOrderList +
                '}';
    }

    /**
     * A non-static inner class. Each item points back to its order through orderId and to the
     * chosen spec through goodsSpecId.
     */
    public class GoodsInfo {
        public String createTime;
        public long goodsId;
        public long goodsSpecId;
        public long id;
        public String name;
        public int number;
        public long orderId;
        /**
         * A boxed Double, so it can be null; toString then prints "null" for it.
         */
        public Double price;
        public String spec;
        public String thumb;

        @Override
        public String toString() {
            return "GoodsInfo{" +
                    "createTime='" + createTime + '\'' +
                    ", goodsId=" + goodsId +
                    ", goodsSpecId=" + goodsSpecId +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", number=" + number +
                    ", orderId=" + orderId +
                    ", price=" + price +
                    ", spec='" + spec + '\'' +
                    ", thumb='" + thumb + '\'' +
                    '}';
        }
    }

    /**
     * Carries the same name, phone, address, district, districtId and isDefault values that
     * ShopApi sends when adding or updating a consignee.
     */
    public class GoodsConsigneeInfo {
        public String address;
        public String createTime;
        public String district;
        public int districtId;
        public int id;
        public int isDefault;
        public String name;
        public String phone;
        public int uid;

        @Override
        public String toString() {
            return "GoodsConsigneeInfo{" +
                    "uid=" + uid +
                    ", isDefault=" + isDefault +
                    ", address='" + address + '\'' +
                    ", districtId=" + districtId +
                    ", createTime='" + createTime + '\'' +
                    ", phone='" + phone + '\'' +
                    ", district='" + district + '\'' +
                    ", name='" + name + '\'' +
                    ", id=" + id +
                    '}';
        }
    }
}
