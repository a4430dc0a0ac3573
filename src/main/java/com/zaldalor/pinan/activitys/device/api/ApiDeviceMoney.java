/*
 * Fetches the device money figures into a DeviceMoney. As a side effect, it saves the server's
 * time value through PreferenceUtils under the key "serverTime".
 */
package com.zaldalor.pinan.activitys.device.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.activitys.device.bean.DeviceMoney;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDeviceMoney {
	private Context mContext;
	private Map<String, Object> map;

	public ApiDeviceMoney(Context context, String token) {
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
	}

	public DeviceMoneyResponse deviceMoney() {
		int timeOut = 5000;
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.vendor.example/v4/app/deviceMoney.json", map, timeOut);
		DeviceMoneyResponse response = new DeviceMoneyResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(br.getContent());
				// 记录服务器时间
				String serverTime = json.getString("serverTime");
				// The time is stored before "data" is parsed, so it is kept even if the
				// DeviceMoney binding then fails. A missing "serverTime" throws on the line above,
				// skips the parse and ends as retCode -1.
				PreferenceUtils.putString(mContext, "serverTime", serverTime);
				Gson gson = new Gson();
				Type type = new TypeToken<DeviceMoney>() {
				}.getType();
				response.mDeviceMoney = gson.fromJson(
						json.get("data").toString(), type);
			} catch (Exception e) {
				// Every failure in the try block lands here, including the missing-time case, and
				// mDeviceMoney then stays null.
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

	public static class DeviceMoneyResponse extends BaseResponse {
		public DeviceMoney mDeviceMoney;
	}
}
