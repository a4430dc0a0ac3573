/*
 * Sends a vehicle's identifying details (id, driving license, plate, frame number, engine number)
 * with the user's token as a GET request. It reports only the server's status code and message.
 * Callers judge success from the code alone, because no body is parsed.
 */
package com.zaldalor.pinan.net.api.car;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiCarAuth {

	private Context mContext;
	private Map<String, Object> map;

	public ApiCarAuth(Context mContext, String token, int id,
			String drivingLicense, String licensePlate, String framenumber, String engineNO) {
		super();
		this.mContext = mContext;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("id", id);
		map.put("drivingLicense", drivingLicense);
		map.put("licensePlate", licensePlate);
		map.put("framenumber", framenumber);
		map.put("engineNO", engineNO);
	}

	/**
	 * The reply's content is ignored here; only the code and message reach the caller.
	 */
	public ApiCarAuthResponse getCarAuth() {
		BaseResponse br = HttpUtils
				.getInstance()
				.getResponseForGet(
						mContext,
						"https://api.vehicle-service.example/v1/car/submitCeritified.json", map,5000);
		ApiCarAuthResponse response = new ApiCarAuthResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
	
		return response;
	}

	public static class ApiCarAuthResponse extends BaseResponse {

	}

}
