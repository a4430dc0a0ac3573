package com.zaldalor.pinan.model;

public class AccidentStatus {
	/*
	uid	int	1	是	用户id
	id	int	124	是	事故id
	accidentTime	text	"2015-12-22 18:18:11"	是	事故时间
	serverTime	text	         	是	服务器时间
	assistanceStartTime	text	"2015-12-22 18:18:11"	是	最近一次更改状态时的本地时间，也就是用户下一步时的本地时间
	type	int	1	否	订单类型，0 车对物  1 车对车
	reportStep	int	2	否	当前的状态：
	1 拍照取证1步
	2 拍照取证2步
	3 行车记录
	4 自行拖车
	5 第三方理赔
	6 生成报告
	11 没有理赔
	12 已理赔
	9 已完成
	10 已取消
	传自己本地当前的
	 */
	public int uid;
	public int id;
	public String accidentTime;
	public String serverTime;
	public String assistanceStartTime;
	public int type;
	/**
	 * Same step codes as AccidentRecord. 9 finished and 10 cancelled sit between 6 and the claim
	 * results 11 and 12, so compare exact values.
	 */
	public int reportStep;
	@Override
	public String toString() {
		return "AccidentStatus{" +
				"uid=" + uid +
				", id=" + id +
				", accidentTime='" + accidentTime + '\'' +
				", serverTime='" + serverTime + '\'' +
				", assistanceStartTime='" + assistanceStartTime + '\'' +
				", type=" + type +
				", reportStep=" + reportStep +
				'}';
	}
}
