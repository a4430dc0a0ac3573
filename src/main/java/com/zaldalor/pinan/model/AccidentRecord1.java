package com.zaldalor.pinan.model;

public class AccidentRecord1 {
	/*
	 uid	int	 	是	用户id,  自动过滤不返回
	id	int	 	是	事故id,就是订单号
	accidentTime	text	"2015-12-22 18:18:11"	是	事故时间
	dutyCategoryId	int	 	否	责任类型id, 1 全责 2 主责 3 同责 4 次责 5 无责
	categoryName	string		否	事故类型名称
	categoryId	int	 	否	事故类型id,  1 简易 2 严重
	type	int	 	否	0车对物 1车对车
	policeTreatmentId	int	 	否	是否已交警处理 1 自行撤离 2 等待交警
	reportStep	int	 	否	1 拍照取证1步  2 拍照取证2步  3 行车记录 4 自行拖车 5 第三方理赔 6 生成报告 11 没有理赔 12 已理赔 9 已完成 10 已取消 传自己本地当前的
	 */
	public int uid;
	public int id;
	public String accidentTime;
	public int dutyCategoryId;
	/**
	 * Documented here as 1 simple and 2 serious only, unlike the four-way categoryId in
	 * AccidentRecord; read values with this scheme.
	 */
	public int categoryId;
	public int type;
	public int policeTreatmentId;
	public int reportStep;
	public String categoryName;
	@Override
	public String toString() {
		return "AccidentRecord1{" +
				"uid=" + uid +
				", id=" + id +
				", accidentTime='" + accidentTime + '\'' +
				", dutyCategoryId=" + dutyCategoryId +
				", categoryId=" + categoryId +
				", type=" + type +
				", policeTreatmentId=" + policeTreatmentId +
				", reportStep=" + reportStep +
				'}';
	}
}
