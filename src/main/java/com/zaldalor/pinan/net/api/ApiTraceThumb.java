/*
 * Requests a trace thumbnail for one route and reads the reply as a single DriverInfo object. The
 * constructor puts the token, device code, route id and location time into the map, then the
 * width, height, colour and opacity under "bmpm." keys. getBaiduMapBmp makes the call, copies the
 * code and info, and parses "data" only when the code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.DriverInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiTraceThumb {

	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiTraceThumb(Context context, String token, String deviceCode, long routeId, String locationTime, int width, int height, String color, float opacity) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("deviceCode", deviceCode);
		map.put("routeId", routeId);
		map.put("locationTime", locationTime);
		// Width and height are boxed ints and opacity is a float. The colour string is sent as
		// given.
		map.put("bmpm.width", width);
		map.put("bmpm.height", height);
		map.put("bmpm.color", color);
		map.put("bmpm.opacity", opacity);
	}

	/**
	 * 获取响应
	 */
	public ApiTraceThumbResponse getBaiduMapBmp() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/device/traceThumb.json", map, 5000);
		ApiTraceThumbResponse response = new ApiTraceThumbResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		JSONObject json;
		if (response.getRetCode() == 0) {
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// "data" is read as one object, not a list. An array here would fail to map and
				// fall into the catch.
				response.driverInfo = gson.fromJson(json.get("data").toString(), DriverInfo.class);

			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				// Parse failures replace a code of 0 with -1 and the localized error text.
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	public static class ApiTraceThumbResponse extends BaseResponse {
		public DriverInfo driverInfo;
	}
	
}
