package com.zaldalor.pinan.model;

/**
 * 媒体对象
 */
public class MediaItem {

	/**
	 *     "id": 2,//数据库id
	 "type": 2,// 1 图片 2 视频
	 "tmpUrl": 30,//设备上时时存储的视频、图片绝对路径
	 "url": "",//服务器上的视频和图片名称
	 "beginTime": "",//对应的轨迹文件开始时间
	 "endTime": "",//对应的轨迹文件结束事件
	 "deviceCode" : "111111111";
	 "uid" : 10022;
	 */
	/*
	[pic]wechat_1472544059472_0.jpg  图片
	 [video]wechat_1472544059472_1.h264 视频
	 [video]wechat_1472544059472_1-SD.mp4 视频
	 [gpsinfo]wechat_1472544059472_1.gps GPS文件
	 [control]wechat_1472544059472_1.ts 时间戳
	 */
	public String url;// 名称
	/**
	 * 1 image, 2 video. Per the table above, url holds the server-side file name, not a full
	 * address.
	 */
	public int type;// 类型

	@Override
	public String toString() {
		return "MediaItem{" +
				"type=" + type +
				", url='" + url + '\'' +
				'}';
	}
}
