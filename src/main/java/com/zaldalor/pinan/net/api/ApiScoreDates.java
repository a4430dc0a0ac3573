/*
 * Fetches score records for one device over a time range and turns them into HistoryScore objects.
 * The constructor puts the token, device code, start time and end time into the map as given
 * strings, with no format checks here. getSocreDates sends the map, copies the code and info, and
 * parses the "data" array only when the code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.HistoryScore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiScoreDates {

	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiScoreDates(Context context, String token, String deviceCode, String startTime, String endTime) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("deviceCode", deviceCode);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
	}

	/**
	 * 获取响应
	 */
	public ApiScoreDatesResponse getSocreDates() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/car/vehicleScoreDatas.action", map, 5000);
		ApiScoreDatesResponse response = new ApiScoreDatesResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		JSONObject json;
		// Non-zero codes return the server's code and info with scoreDatas left null.
		if (response.getRetCode() == 0) {
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<HistoryScore>>() {
				}.getType();
				response.scoreDatas = gson.fromJson(json.get("data").toString(), type);

			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure turns a code of 0 into -1 with the localized error text, so
				// callers see one failure signal.
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	public static class ApiScoreDatesResponse extends BaseResponse {
		/**
		 * The list is null unless the code is 0 and parsing worked.
		 */
		public List<HistoryScore> scoreDatas;
	}

}
