/*
 * Fetches one accident's detail record by id and decodes it into an AccidentDetail. The
 * constructor stores the token and accident id as query parameters. getAccidentDetail() performs
 * the GET and copies the return code and message, and only when the code is 0 does it parse the
 * body's "data" member with Gson. A parse failure turns the result into code -1.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事故详情
 * 
 * 
 */
public class ApiAccidentDetail {
	private Context mContext;
	private String[] filePath;
	private Map<String, Object> map;

	public static class ApiAccidentDetailResponse extends BaseResponse {
		public AccidentDetail accidentDetail;

		public ApiAccidentDetailResponse() {
		}
	}

	/**
	 * 获取事故详情
	 * 
	 * @param context
	 * @param token
	 * @param accidentId
	 */
	public ApiAccidentDetail(Context context, String token, int accidentId) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("accident.id", accidentId);
	}

	/**
	 * 事故详情
	 * 
	 * @return
	 */
	public ApiAccidentDetailResponse getAccidentDetail() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/details.json", map,
				5000);
		ApiAccidentDetailResponse response = new ApiAccidentDetailResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		// Only a zero return code has a body worth parsing; any other code is passed through with
		// accidentDetail left null.
		if (response.getRetCode() == 0) {
			// Declared outside the try so the catch can tell whether the body itself parsed as
			// JSON.
			JSONObject j = null;
			try {
				j = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// The data member is turned back into text with toString() so Gson can map it onto
				// AccidentDetail.
				response.accidentDetail = gson.fromJson(j.get("data")
						.toString(), AccidentDetail.class);
			} catch (Exception e) {
				// When the JSON object exists, the message becomes the raw data text, for example
				// a body whose data is a plain string rather than an object. Otherwise the
				// server's message stays.
				response.setRetCode(-1);
				// the body may not have been valid JSON at all
				if (j != null) {
					try {
						response.setRetInfo(j.get("data").toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		return response;
	}
}
