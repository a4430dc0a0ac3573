/*
 * Holds the reply for a created order: its id, the bill number, and the amount to pay next to the
 * order total.
 */
package com.zaldalor.pinan.bean.market;

public class OrderResult {

    public long id;
    public String billNO; //订单号
    public float payMoney; //实际支付金额
    public float orderMoney; //订单总金额

    @Override
    public String toString() {
        return "OrderResult{" +
                "id='" + id + "'" +
                ", billNO='" + billNO + '\'' +
                ", payMoney=" + payMoney +
                ", orderMoney=" + orderMoney +
                '}';
    }
}
