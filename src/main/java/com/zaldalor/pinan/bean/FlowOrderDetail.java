/*
 * Holds one paid data plan order with its amounts, status codes and validity dates; toString
 * prints every field on one line for logging.
 */
package com.zaldalor.pinan.bean;

/**
 * @Description:  到款流水信息
 */

public class FlowOrderDetail {

	public int id;
	public int flow;//流量大小
	/**
	 * 流量有效期结束时间(即订单有效期)
	 * yyyyMMdd的String类型日期
	 */
	public String endTime;
	/**
	 * 流量有效期开始时间(即订单开始时间)
	 * yyyyMMdd的String类型日期
	 */
	public String startTime;
	public String billNO;
	public long imei;//设备id
	/**
	 * orderMoney and payMoney are floats, so an amount such as 0.1 is stored only approximately;
	 * compare with a tolerance rather than ==.
	 */
	public float  orderMoney;
	public int  payStatus;//支付状态:0:失败 1:成功
	public float payMoney;//实际支付金额
	public int  payType;//支付方式 1:支付宝 2:微信
	public String payTime;//支付时间
	public String transactionId;
	@Override
	public String toString() {
		return "FlowOrderDetail:{billNo="+billNO+",endTime="+endTime+
				",flow="+flow+",id="+id+",imei="+imei+",orderMoney="+orderMoney+
				",payMoney="+payMoney+",payStatus="+payStatus+",payTime="+payTime+
				",payType="+payType+",startTime="+startTime+"transactionId="+transactionId+"}";
	}
	
}
