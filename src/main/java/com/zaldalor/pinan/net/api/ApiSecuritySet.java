/*
 * Sends a new security status for one vehicle and reports only whether the server accepted it. The
 * constructor puts the token, vehicle id and status into the map, the last two under "vcm." keys
 * as boxed Long and Integer. securitySet makes the call and copies the return code and info into a
 * response type with no fields of its own; the body is not read.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiSecuritySet {
	
	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiSecuritySet(Context context, String token,long vehicleId,int securityStatus) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("vcm.vehicleId", vehicleId);
		map.put("vcm.securityStatus", securityStatus);
	}

	/**
	 * 获取响应
	 */
	public ApiSecuritySetResponse securitySet() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/car/resetSecuritySetting.json", map, 5000);
		
		ApiSecuritySetResponse response = new ApiSecuritySetResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		return response;
	}

	public static class ApiSecuritySetResponse extends BaseResponse {

	}
	
}
