package com.zaldalor.pinan.model;

/**
 * 消息对象
 */
public class Notify {
	/**
	 *     "id": 9,
	 "type": 第二个参数 （报警的参数），
	 "title": 预警消息, 只是title
	 "content": 警惕上面的车直行车辆至……
	 "alarmTime" : 2016-06-27
	 "extra": {
	 "address": 地址,
	 "deviceCode": 设备编码，
	 "alarmNO":  第一个参数
	 "category": 第三个参数
	 }
	 */
	public int id;//数据库id
	/**
	 * This is the second alarm parameter; Extra.alarmNO is the first and Extra.category the third.
	 */
	public int type;//报警类型
	public String title;//title 没有内容
	public String content;//内容
	public String alarmTime;//警报时间
	public String finishTime;
	/**
	 * Null until set. toString prints "null" for it, but other readers must check before reading
	 * its fields.
	 */
	public Extra extra;

	@Override
	public String toString() {
		return "Notify{" +
				"id=" + id +
				", type=" + type +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", alarmTime='" + alarmTime + '\'' +
				", finishTime='" + finishTime + '\'' +
				", extra=" + extra +
				'}';
	}

	public static class Extra {
		public String address;//地址
		public String deviceCode;//imei
		public int alarmNO;//alarmNO
		public int category;//第三个参数
		public int alarmParam;//alarmParam参数
		public double latitude;//纬度
		public double longitude;//经度

		@Override
		public String toString() {
			return "Extra{" +
					"address='" + address + '\'' +
					", deviceCode='" + deviceCode + '\'' +
					", alarmNO=" + alarmNO +
					", category=" + category +
					", alarmParam=" + alarmParam +
					", latitude=" + latitude +
					", longitude=" + longitude +
					'}';
		}
	}
}
