/*
 * Describes an order being placed: its totals, the consignee id, the invoice choice, the points
 * spent and their cash offset, and the list of order lines.
 */
package com.zaldalor.pinan.bean.market;

import java.util.List;

public class Order {

    public float orderMoney;//总额
    public float payMoney;//实际支付金额
    public long consigneeId;//收件人ID
    public int invoiceType;//发票类型
    public String invoiceTitle;//发票抬头
    public int points;//使用积分
    public float pointsOffset;//积分抵多少钱
    /**
     * Uses the top-level OrderGood, which holds only goodsSpecId and number, not the richer inner
     * OrderDetail.OrderGood.
     */
    public List<OrderGood> goods;//商品ID与数量

    @Override
    public String toString() {
        return "Order{" +
                "orderMoney=" + orderMoney +
                ", payMoney=" + payMoney +
                ", consigneeId=" + consigneeId +
                ", invoiceType=" + invoiceType +
                ", invoiceTitle='" + invoiceTitle + '\'' +
                ", points=" + points +
                ", pointsOffset=" + pointsOffset +
                ", goods=" + goods +
                '}';
    }
}
