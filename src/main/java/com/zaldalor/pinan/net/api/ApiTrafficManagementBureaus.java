/*
 * Fetches the list of traffic management bureaus and turns it into TrafficManagementBureaus
 * objects. The constructor puts only the token into the map. getTrafficManagementBureaus sends it,
 * copies the code and info, and on code 0 parses the "data" array into the response list. Any
 * parse failure becomes -1 with the localized error text.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.traffic.TrafficManagementBureaus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiTrafficManagementBureaus {

	private static final String TAG = "ApiTrafficManagementBureaus";
	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiTrafficManagementBureaus(Context context, String token) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
	}

	/**
	 * 获取交管局信息
	 */
	public ApiTrafficManagementBureausResponse getTrafficManagementBureaus() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/illegal/trafficManagementBureaus.json", map, 5000);
		ApiTrafficManagementBureausResponse response = new ApiTrafficManagementBureausResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		JSONObject json;
		// Non-zero codes pass through as the server sent them, with the list left null.
		if (response.getRetCode() == 0) {
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<TrafficManagementBureaus>>() {
				}.getType();
				// The field is named routeDate but holds the bureau list.
				response.routeDate = gson.fromJson(json.get("data").toString(), type);

			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	/*
	获取交管局响应
	 */
	public static class ApiTrafficManagementBureausResponse extends BaseResponse {
		/**
		 * Null unless the code is 0 and the "data" array mapped onto TrafficManagementBureaus.
		 */
		public List<TrafficManagementBureaus> routeDate;
	}
	
}
