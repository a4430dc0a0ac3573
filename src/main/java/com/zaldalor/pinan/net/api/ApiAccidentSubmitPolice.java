/*
 * Sends an accident report JSON string to the requireAssistance endpoint and returns only the
 * server's code and message. Parameters are fixed at construction. submitPoliceDeal() sends them
 * with one GET and ignores the body.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事故是否交警处理
 * 
 * 
 */
public class ApiAccidentSubmitPolice {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiAccidentSubmitPoliceResponse extends BaseResponse {
		public ApiAccidentSubmitPoliceResponse() {
		}
	}

	/**
	 * 事故是否交警处理
	 * 
	 * @param context
	 * @param token
	 * @param report 事故报告json
	 */
	public ApiAccidentSubmitPolice(Context context, String token,
			String report) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("report", report);
	}

	/**
	 * Each call resends the same report, since the map does not change after construction.
	 */
	public ApiAccidentSubmitPoliceResponse submitPoliceDeal() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/requireAssistance.json", map,
				5000);
		ApiAccidentSubmitPoliceResponse response = new ApiAccidentSubmitPoliceResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		return response;
	}
}
