/*
 * Reads the device's status for the given token and binds the "data" object to a DeviceStatusBean.
 * Like the other wrappers, it makes one synchronous GET with a timeout of 5000 and copies the
 * transport result. Parse failures become retCode -1, with the server's "errorMsg" as the message.
 */
package com.zaldalor.pinan.activitys.device.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDeviceStatus {

	private Context mContext;
	private Map<String, Object> map;

	public ApiDeviceStatus(Context context, String token) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
	}

	public DeviceStatusResponse deviceStatus() {

		int timeOut = 5000;
		// This passes a path without scheme or host, unlike the other wrappers; turning it into a
		// full address is up to HttpUtils.
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"v4/app/deviceStatus.json", map, timeOut);
		DeviceStatusResponse response = new DeviceStatusResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			// 成功，解析json

			JSONObject json = null;
			try {
				json = new JSONObject(br.getContent());

				Gson gson = new Gson();
				Type type = new TypeToken<DeviceStatusBean>() {
				}.getType();
				response.mDeviceStatusBean = gson.fromJson(
						json.get("data").toString(), type);

			} catch (Exception e) {
				response.setRetCode(-1);
				try {
					response.setRetInfo(json.get("errorMsg").toString());
				} catch (JSONException e1) {

					e1.printStackTrace();
				}
			}
		}
		return response;
	}

	/**
	 * mDeviceStatusBean is filled only when getRetCode() is 0; otherwise it stays null.
	 */
	public static class DeviceStatusResponse extends BaseResponse {

		public DeviceStatusBean mDeviceStatusBean;
	}
}
