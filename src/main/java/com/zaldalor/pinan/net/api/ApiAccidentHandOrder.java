/*
 * Submits an accident report JSON string to the endpoint that generates the liability protocol,
 * and reports back only the return code and message. The constructor fixes the token and report as
 * query parameters. createAccidentHandOrder() issues the GET and copies the outcome without
 * reading any body.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事故责任认定书
 * 
 * 
 */
public class ApiAccidentHandOrder {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiAccidentHandOrderResponse extends BaseResponse {
		public ApiAccidentHandOrderResponse() {
		}
	}

	/**
	 * 事故责任认定书
	 * 
	 * @param context
	 * @param token
	 * @param report 事故报告json
	 */
	public ApiAccidentHandOrder(Context context, String token,
			String report) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		// No serialization happens here, unlike ApiAccidentReport, which converts an
		// AccidentReport object itself.
		map.put("report",report);
	}

	public ApiAccidentHandOrderResponse createAccidentHandOrder() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/genLiabilityProtocols.json", map,
				5000);
		ApiAccidentHandOrderResponse response = new ApiAccidentHandOrderResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		return response;
	}
}
