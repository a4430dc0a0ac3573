/*
 * Requests the service districts with the stored token and builds an ApiDistrictCitiesResponse
 * whose code and info start as the transport's. Only on code 0 is the "data" array parsed with
 * Gson, and a parse failure sets the code to -1.
 */
package com.zaldalor.pinan.net.api.service;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.service.DistrictCities;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取服务城市列表
 */
public class ApiDistrictCities {

	private Map<String, Object> map;
	private Context mContext;

	public ApiDistrictCities(Context context, String token){
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
	}

	public ApiDistrictCitiesResponse getApiDistrictCitiesResponse(){
		BaseResponse baseResponse = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.service-host.example/v1/service/provinces.json", map, 5000);
		ApiDistrictCitiesResponse response = new ApiDistrictCitiesResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		// Any non-zero code is returned as is, with a null list.
		if(response.getRetCode() == 0){
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(baseResponse.getContent());
				Gson gson = new Gson();
				// TypeToken keeps the element type, so Gson builds DistrictCities objects rather
				// than maps.
				java.lang.reflect.Type type = new TypeToken<List<DistrictCities>>() {}.getType();
				response.districtCities = gson.fromJson(jsonObject.get("data").toString(), type);
			} catch (JSONException | JsonParseException e) {
				response.setRetCode(-1);
				// the content may not be JSON at all
				if (jsonObject != null) {
					try {
						response.setRetInfo(jsonObject.get("errorMsg").toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return response;
	}

	public class ApiDistrictCitiesResponse extends BaseResponse{
		public List<DistrictCities> districtCities;
	}
}
