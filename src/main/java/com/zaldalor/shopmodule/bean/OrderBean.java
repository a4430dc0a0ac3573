/*
 * Holds the data of an order being placed: amounts, consignee, invoice type, points and a list of
 * goods spec ids with quantities.
 */
package com.zaldalor.shopmodule.bean;

import java.util.List;

public class OrderBean {

    public double orderMoney;
    public double payMoney;
    public int consigneeId;
    public String orderId;
    public int invoiceType;
    public int points;
    public double pointsOffset;
    public int virtual;
    public int pointCount;
    public String name;
    public String specOne;
    public String specTwo;
    public String img;
    public List<GoodsNumber> goods;

    /**
     * Prints only the amounts, consignee, invoice type, points and goods. It leaves out orderId,
     * virtual, pointCount, name, the two specs and img.
     */
    @Override
    public String toString() {
        return "OrderBean{" +
                "orderMoney=" + orderMoney +
                ", payMoney=" + payMoney +
                ", consigneeId=" + consigneeId +
                ", invoiceType=" + invoiceType +
                ", points=" + points +
                ", pointsOffset=" + pointsOffset +
                ", goods=" + goods +
                '}';
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing OrderBean instance.
     */
    public class GoodsNumber {
        public int goodsSpecId;
        public int number;

        @Override
        public String toString() {
            return "GoodsNumber{" +
                    "goodsSpecId=" + goodsSpecId +
                    ", number=" + number +
                    '}';
        }
    }
}
