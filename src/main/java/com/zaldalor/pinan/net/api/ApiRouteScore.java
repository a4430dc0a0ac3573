/*
 * Requests route statistics for the token holder and turns them into HistoryScore objects. The
 * constructor puts only the token into the map. getRouteScoreDates sends it, copies the return
 * code and info, and parses the "data" array of the body only when the code is 0.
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

public class ApiRouteScore {

	private Context mContext;
	private Map<String, Object> map;

	/**
	 * 构造函数1
	 */
	public ApiRouteScore(Context context, String token) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
	}

	public ApiRouteScoreResponse getRouteScoreDates() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v4/app/routeStat.json", map, 5000);
		ApiRouteScoreResponse response = new ApiRouteScoreResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		JSONObject json;
		// Any non-zero code skips parsing, so scoreDatas stays null and the server's code and info
		// are returned unchanged.
		if (response.getRetCode() == 0) {
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<HistoryScore>>() {
				}.getType();
				response.scoreDatas = gson.fromJson(json.get("data").toString(), type);

			} catch (Exception e) {
				e.printStackTrace();
				// If the body is not JSON, lacks "data" or does not map onto HistoryScore, a
				// success becomes -1 with the localized parse-error text.
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	public static class ApiRouteScoreResponse extends BaseResponse {
		public List<HistoryScore> scoreDatas;
	}

}
