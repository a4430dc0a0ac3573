/*
 * Records one data-package order: its id, the device imei, the package flow, the ordered and paid
 * amounts, and the validity dates as strings. It also holds the payment status and type, the
 * payment time and the two transaction numbers. toString lists all twelve fields and quotes the
 * string ones, so a null string prints as 'null'.
 */
package com.zaldalor.pinan.bean.flowmanage;

public class FlowDetailBean{
    public long id;//订单ID
    public long imei;//设备imei
    public long flow;//流量包的流量
    public float orderMoney;//订单金额
    public float payMoney;//实际支付金额
    public String startTime;//订单生效日期
    public String endTime;//订单截止日期
    public int payStatus;//支付状态，0:未支付，1已支付
    public String billNO;//交易号
    public String transactionId;//订单号，支付成功返回订单号
    public int payType;//支付类型
    public String payTime;//支付时间

    @Override
    public String toString() {
        return "FlowDetailBean{" +
                "id=" + id +
                ", imei=" + imei +
                ", flow=" + flow +
                ", orderMoney=" + orderMoney +
                ", payMoney=" + payMoney +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", payStatus=" + payStatus +
                ", billNO='" + billNO + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", payType=" + payType +
                ", payTime='" + payTime + '\'' +
                '}';
    }
}
