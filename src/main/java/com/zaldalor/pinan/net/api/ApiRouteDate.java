/*
 * Fetches the list of route date strings for one device and keeps the last good server reply as a
 * fallback. The constructor puts the token and device code into the parameter map. getRouteDates
 * sends that map through the shared HttpUtils helper and copies the return code and info. On code
 * 0 it parses the "data" array and saves the whole body under the "date_list" preference key. On
 * any other code it parses the saved body in the same way, so it can only return dates if an
 * earlier call succeeded.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiRouteDate {

	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiRouteDate(Context context, String token, String deviceCode) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("deviceCode", deviceCode);
	}

	/**
	 * 获取响应
	 */
	public ApiRouteDateResponse getRouteDates() {
		// The path is relative, while most sibling classes pass a full address.
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v1/car/vehicleRouteDate.json", map, 5000);
		ApiRouteDateResponse response = new ApiRouteDateResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		JSONObject json;
		try {
			if (response.getRetCode() == 0) {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<String>>() {
				}.getType();
				// "data" must be a JSON array of strings. A missing key or any other shape throws,
				// and the catch below handles it.
				response.routeDate = gson.fromJson(json.get("data").toString(), type);
				// The whole body is saved, not just the array, so the failure branch can read
				// "data" from it in the same way.
				if (!TextUtils.isEmpty(br.getContent())) {
					PreferenceUtils.putString(mContext, "date_list", br.getContent());
				}
			}
			else {
				// 请求失败时读取缓存的日期列表
				String cachedContent = PreferenceUtils.getString(mContext, "date_list", "");
				// If nothing has been saved, the default "" fails to parse. The catch then returns
				// -1 with no dates.
				JSONObject cachedJson = new JSONObject(cachedContent);
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<String>>() {
				}.getType();
				response.routeDate = gson.fromJson(cachedJson.get("data").toString(), type);
				if (!TextUtils.isEmpty(br.getContent())) {
					PreferenceUtils.putString(mContext, "date_list", cachedContent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure in either branch replaces the server's code and info with -1 and the
			// localized parse-error text.
			response.setRetCode(-1);
			response.setRetInfo(mContext.getString(R.string.parse_data_exception));
		}
		return response;
	}

	public static class ApiRouteDateResponse extends BaseResponse {
		public List<String> routeDate;
	}
	
}
