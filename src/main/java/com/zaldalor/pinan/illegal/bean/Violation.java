/*
 * Plain data record for one traffic violation; IllegalQueryItemAdapter reads its fields to render
 * a row and writes addressimg when it builds a map image.
 */
package com.zaldalor.pinan.illegal.bean;

public class Violation {

	public int illegalId;
	public String illegalNum;// 违法编号
	public String address;// 发生地点
	public String content;// 违法行为
	public String illegalTime;// 时间
	public float price;// 罚款金额
	public int score;// 扣分
	public int status;// 状态 0未处理 1已处理
	/**
	 * Static map image URL, which the list adapter fills in when the coordinates are present.
	 */
	public String addressimg;
	public double longitude;// 违法发生地点经度
	public double latitude;// 违法发生地点纬度

	@Override
	public String toString() {
		return "Violation{" +
				"illegalId=" + illegalId +
				", illegalNum='" + illegalNum + '\'' +
				", address='" + address + '\'' +
				", content='" + content + '\'' +
				", illegalTime='" + illegalTime + '\'' +
				", price=" + price +
				", score=" + score +
				", status=" + status +
				", addressimg='" + addressimg + '\'' +
				", longitude=" + longitude +
				", latitude=" + latitude +
				'}';
	}
}
