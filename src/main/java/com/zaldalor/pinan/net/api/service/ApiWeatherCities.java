/*
 * Fetches the weather city list with a GET carrying the token and a "respType" of "list". When the
 * transport code is 0, the reply's "data" array is mapped onto WeatherCity objects. On any parse
 * failure the code becomes -1 and the info is replaced by a localized parse-error string from
 * resources.
 */
package com.zaldalor.pinan.net.api.service;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.service.WeatherCity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 获取城市列表
 */
public class ApiWeatherCities {
	private static final String TAG = "ApiWeatherCities";

	private Context mContext;
	private Map<String, Object> map;

	public ApiWeatherCities(Context context, String token){
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
		// Sent with every request alongside the token; the parse below expects "data" to be an
		// array.
		map.put("respType", "list");
	}

	public ApiWeatherCitiesResponse getWeatherCities(){
		BaseResponse jr = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.service-host.example/v1/service/cities.json", map, 5000);
		ApiWeatherCitiesResponse response = new ApiWeatherCitiesResponse();
		response.setRetCode(jr.getRetCode());
		response.setRetInfo(jr.getRetInfo());
		if (response.getRetCode() == 0){
			try {
				JSONObject jsonObject = new JSONObject(jr.getContent());
				Gson gson = new Gson();
				// An ArrayList type token, so Gson returns an ArrayList of WeatherCity, which can
				// be assigned to the List field.
				Type type = new TypeToken<ArrayList<WeatherCity>>() {}.getType();
				response.weatherCities = gson.fromJson(jsonObject.get("data").toString(), type);
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	public static class ApiWeatherCitiesResponse extends BaseResponse {
		public List<WeatherCity> weatherCities;
	}

}
