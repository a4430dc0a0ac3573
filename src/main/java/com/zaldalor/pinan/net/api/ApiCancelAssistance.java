/*
 * Cancels the assistance request for one accident, identified by id, and returns only the server's
 * code and message. The token and id are fixed at construction. accidentCancel() sends them with
 * one GET and ignores the response body.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消救援信息
 * 
 * 
 */
public class ApiCancelAssistance {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiAccidentCancelResponse extends BaseResponse {
		public ApiAccidentCancelResponse() {
		}
	}

	/**
	 * 取消救援信息
	 * 
	 * @param context
	 * @param token
	 * @param accidentId 事故ID
	 */
	public ApiCancelAssistance(Context context, String token, int accidentId) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		// The id is boxed as an Integer under the dotted key accident.id, the same key the other
		// accident calls use.
		map.put("accident.id", accidentId);
	}

	public ApiAccidentCancelResponse accidentCancel() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/cancel_assistance_v3.json", map,
				5000);
		ApiAccidentCancelResponse response = new ApiAccidentCancelResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		return response;
	}
}
