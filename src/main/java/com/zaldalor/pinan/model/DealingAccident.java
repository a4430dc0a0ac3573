package com.zaldalor.pinan.model;

public class DealingAccident {
	/*
	uid	int	 	是	用户id,  自动过滤不返回
	id	int	 	是	事故id,就是订单号
	accidentTime	text	"2015-12-22 18:18:11"	是	事故时间
	dutyCategoryId	int	 	否	责任类型id, 1 全责 2 主责 3 同责 4 次责 5 无责
	categoryId	int	 	否	事故类型id,  1 简易事故 2 一般事故 3 重大事故 4其他
	type	int	 	否	0车对物 1车对车
	policeTreatmentId	int	 	否	是否已交警处理 1 自行撤离 2 等待交警
	reportStep	int	 	否	1 拍照取证1步  2 拍照取证2步  3 行车记录 4 自行拖车 5 第三方理赔 6 生成报告 7 已提交理赔，11 没有理赔 12 已理赔 9 已完成 10 已取消 传自己本地当前的
	assistanceStartTime	text	"2015-12-22 18:18:11"	是	最近一次更改状态时的本地时间，也就是用户下一步时的本地时间
	serverTime	text	   	是	事故最近一次状态改变的时服务器的时间
	 */
	public int uid;
	public int id;
	public String accidentTime;
	public int dutyCategoryId;
	public int categoryId;
	public int type;
	public int policeTreatmentId;
	/**
	 * Adds 7, claim submitted, to the step list used elsewhere. Codes run 1 to 7, then 9 finished,
	 * 10 cancelled, 11 no claim, 12 claimed; there is no 8.
	 */
	public int reportStep;
	public String assistanceStartTime;
	public String serverTime;
	@Override
	public String toString() {
		return "DealingAccident{" +
				"uid=" + uid +
				", id=" + id +
				", accidentTime='" + accidentTime + '\'' +
				", dutyCategoryId=" + dutyCategoryId +
				", categoryId=" + categoryId +
				", type=" + type +
				", policeTreatmentId=" + policeTreatmentId +
				", reportStep=" + reportStep +
				", assistanceStartTime='" + assistanceStartTime + '\'' +
				", serverTime='" + serverTime + '\'' +
				'}';
	}
}
