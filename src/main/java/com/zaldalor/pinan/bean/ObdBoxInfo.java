package com.zaldalor.pinan.bean;

/**
 * OBD设备信息
 */
public class ObdBoxInfo {
	/**
	 * deviceCode
	 */
	public String deviceCode;
	/**
	 * simNo
	 */
	public String simNo;
	/**
	 * 固件版本号
	 */
	public String firmwareVersion;
	/**
	 * 0: 未插入；1: 已插入
	 */
	public int pullout;
	/**
	 * 设备类型,  18: MCU；19: COM_12DK；20: ECU
	 */
	public int deviceType;
	/**
	 * 车机imei
	 */
	public String imei;
	/**
	 * 断开类型：0: 关闭； 1: 点火(启动？)
	 */
	public int started;
	/**
	 * 0: 断开； 1: 连接 (0 为断开，115为连接
	 */
	public int connected;

	/**
	 * By the field notes, connected can be 115 rather than 1 when connected, so a check for 1
	 * alone misses that case.
	 */
	@Override
	public String toString() {
		return "ObdBoxInfo{" +
				"deviceCode='" + deviceCode + '\'' +
				", simNo='" + simNo + '\'' +
				", firmwareVersion='" + firmwareVersion + '\'' +
				", pullout=" + pullout +
				", deviceType=" + deviceType +
				", imei='" + imei + '\'' +
				", connected='" + connected + '\'' +
				", started='" + started + '\'' +
				'}';
	}
}
