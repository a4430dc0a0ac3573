package com.zaldalor.pinan.model;

public class ObdBoxInfo {
	public int deviceType;//产品类型: 0 安卓叉车 1 奥迪狗 2 内置 3 公版 4 公版省流量 5 3G obd WIFI
	public String simNo;//SIM卡号
	public String imei;//IMEI
	/**
	 * Text here, but a long in BindObdByImei and Route; convert when passing it between them.
	 */
	public String deviceCode;//IMEI的原始ID
	public String firmwareVersion;//硬件版本号
	public int pullout;//防拔功能:0关闭  1开启
	
	@Override
	public String toString() {
		return "ObdBoxInfo{" +
				"deviceCode='" + deviceCode + '\'' +
				", simNo='" + simNo + '\'' +
				", firmwareVersion='" + firmwareVersion + '\'' +
				", pullout=" + pullout +
				", deviceType=" + deviceType +
				", imei='" + imei + '\'' +
				'}';
	}
}
