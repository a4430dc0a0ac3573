/*
 * Binds an OBD device, identified by its numeric code and password, to a vehicle id, and reports
 * back the server's code and message. The constructor fixes the four query parameters. bindOBD()
 * sends them with one GET.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.CarDectedResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定OBD设备
 * 
 * 
 */
public class ApiBindOBD {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiBindOBDResponse extends BaseResponse {
		public CarDectedResult cdr;

		public ApiBindOBDResponse() {
		}
	}

	/**
	 * 初始化参数
	 * 
	 * @param context
	 * @param token
	 * @param deviceCode deviceCode
	 * @param devicePassword devicePassword
	 * @param cId
	 *            车辆ID
	 */
	public ApiBindOBD(Context context, String token, long deviceCode,
			String devicePassword, long cId) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("deviceCode", deviceCode);
		map.put("devicePassword", devicePassword);
		// The vehicle id goes out under the lowercase key "cid", while the device keys use camel
		// case.
		map.put("cid", cId);
	}

	/**
	 * 绑定OBD设备
	 * 
	 * @return
	 */
	public ApiBindOBDResponse bindOBD() {
		// Each call sends the same fixed parameters; a new instance is needed for another device
		// or vehicle.
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v3/device/bind.json", map, 
				5000);
		ApiBindOBDResponse response = new ApiBindOBDResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		return response;
	}

}
