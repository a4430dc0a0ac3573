/*
 * Sends a cancel-case request for one accident and reports back only the server's return code and
 * message. The constructor fixes the query parameters, so each instance targets one accident.
 * cancelCase() issues the GET through the shared HttpUtils instance and copies the outcome into a
 * new response object.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消案件
 * 
 */
public class ApiAccidentCancelCase {
	private Context mContext;
	/**
	 * Query parameters keyed by the server's field names; built once in the constructor and reused
	 * on every call.
	 */
	private Map<String, Object> map;

	public static class ApiAccidentCancelCaseResponse extends BaseResponse {
		public ApiAccidentCancelCaseResponse() {
		}
	}

	/**
	 * 取消案件
	 * 
	 * @param context
	 * @param token
	 * @param accidentId 事故ID
	 */
	public ApiAccidentCancelCase(Context context, String token, int accidentId) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("accident.id", accidentId);
	}

	/**
	 * Returns a fresh response on each call; the body content of br is not read, only retCode and
	 * retInfo are copied.
	 */
	public ApiAccidentCancelCaseResponse cancelCase() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/cancelCase.json", map,
				5000);
		ApiAccidentCancelCaseResponse response = new ApiAccidentCancelCaseResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		return response;
	}
}
