/*
 * Queries the current status of one accident and decodes it into an AccidentStatus. The token and
 * accident id are fixed as query parameters at construction. getAccidentStatus() performs the GET
 * and copies the code and message, and on code 0 it parses the body's "data" member with Gson. On
 * a parse error the code becomes -1, and the message falls back to the raw data text when it can
 * be read.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.AccidentStatus;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取事故状态
 * 
 * 
 */
public class ApiAccidentStatus {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiAccidentStatusResponse extends BaseResponse {
		public AccidentStatus accidentStatus;

		public ApiAccidentStatusResponse() {
		}
	}

	/**
	 * 获取事故状态
	 * 
	 * @param context
	 * @param token
	 * @param accidentId 事故id
	 */
	public ApiAccidentStatus(Context context, String token, int accidentId) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("accident.id", accidentId);
	}

	/**
	 * 获取事故状态
	 * 
	 * @return
	 */
	public ApiAccidentStatusResponse getAccidentStatus() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/reportStatus.json", map, 
				5000);
		ApiAccidentStatusResponse response = new ApiAccidentStatusResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			// Stays null until the body parses, which is how the catch knows whether data can be
			// read back.
			JSONObject j = null;
			try {
				j = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// Gson maps the data object, turned back into text, onto AccidentStatus fields by
				// name.
				response.accidentStatus = gson.fromJson(j.get("data")
						.toString(), AccidentStatus.class);
			} catch (Exception e) {
				response.setRetCode(-1);
				// the body may not have been valid JSON at all
				if (j != null) {
					try {
						// Reading data again throws when the member is absent; that exception is
						// only logged and the server message remains.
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
