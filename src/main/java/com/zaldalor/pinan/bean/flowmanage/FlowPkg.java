/*
 * Describes one purchasable data package by id, float price, payment type code and flow amount in
 * kilobytes.
 */
package com.zaldalor.pinan.bean.flowmanage;

public class FlowPkg{
    public int id;
    public float price;//售价
    public int payType;//0:默认；1:微信；2：支付宝
    public long flow;//流量数，单位kb

    @Override
    public String toString() {
        return "FlowPkg{" +
                "id=" + id +
                ", price=" + price +
                ", payType=" + payType +
                ", flow=" + flow +
                '}';
    }
}
