/*
 * Queries the device activation state for the token holder and returns it as a DeviceActivate in a
 * BaseResponse subclass. The request is one synchronous GET. On success the "data" object is bound
 * with Gson; on any parse failure the code becomes -1 and the message comes from "errorMsg".
 */
package com.zaldalor.pinan.activitys.device.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.activitys.device.bean.DeviceActivate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDeviceActivate {
	private Context mContext;
	private Map<String, Object> map;

	public ApiDeviceActivate(Context context, String token) {
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
	}

	public DeviceActivateResponse deviceActivate() {
		int timeOut = 5000;
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.vendor.example/v4/app/deviceActivate.json", map,
				timeOut);
		DeviceActivateResponse response = new DeviceActivateResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(br.getContent());

				Gson gson = new Gson();
				// A TypeToken of a plain, non-generic class yields the same Type as
				// DeviceActivate.class.
				Type type = new TypeToken<DeviceActivate>() {
				}.getType();
				response.mDeviceActivate = gson.fromJson(json.get("data")
						.toString(), type);

			} catch (Exception e) {
				response.setRetCode(-1);
				try {
					// If "errorMsg" is absent as well, get throws before setRetInfo runs, so
					// retInfo keeps the transport's message.
					response.setRetInfo(json.get("errorMsg").toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return response;
	}

	public static class DeviceActivateResponse extends BaseResponse {

		public DeviceActivate mDeviceActivate;

	}
}
