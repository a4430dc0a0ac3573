/*
 * Withdraws the request for police handling of one accident and reports back only the server's
 * code and message. The token and accident id are stored at construction. cancelPoliceDeal() sends
 * them through HttpUtils and copies the outcome.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消交警处理
 * 
 * 
 */
public class ApiCancelPoliceDeal {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiCancelPoliceDealResponse extends BaseResponse {

		public ApiCancelPoliceDealResponse() {
		}
	}

	/**
	 * 取消交警处理
	 * 
	 * @param context
	 * @param token
	 * @param accidentId 事故ID
	 */
	public ApiCancelPoliceDeal(Context context, String token, int accidentId) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("accident.id", accidentId);
	}

	/**
	 * No body is parsed, so a zero return code is the only sign of success.
	 */
	public ApiCancelPoliceDealResponse cancelPoliceDeal() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/cancelAssistance.json", map,
				5000);
		ApiCancelPoliceDealResponse response = new ApiCancelPoliceDealResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		return response;
	}
}
