/*
 * Sends a new shock level for one vehicle and returns only the outcome. The constructor puts the
 * token, vehicle id and level into the map, the last two under "vcm." keys. shakeLevel makes the
 * call and copies the return code and info into a response type with no fields of its own, without
 * reading the body.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiShakeLevel {
	
	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiShakeLevel(Context context, String token,long vehicleId,int shockLevel) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("vcm.vehicleId", vehicleId);
		map.put("vcm.shockLevel", shockLevel);
	}

	/**
	 * 获取响应
	 */
	public ApiShakeLevelResponse shakeLevel() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/car/resetShockLevel.json", map, 5000);
		ApiShakeLevelResponse response = new ApiShakeLevelResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		return response;
	}

	public static class ApiShakeLevelResponse extends BaseResponse {
	}
	
}
