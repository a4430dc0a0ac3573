/*
 * Sends a mobile number, an int type and a code for checking, and returns only the outcome. The
 * constructor puts all four values and the token into the map as given. smsVerif makes the call
 * and copies the return code and info into an empty response type; the body is not read, so
 * callers decide by the code alone.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiSmsVerif {

	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiSmsVerif(Context context, String token,String mobile,int type,String code) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("mobile", mobile);
		map.put("type", type);
		map.put("code", code);
	}

	/**
	 * 获取响应
	 */
	public ApiSmsVerifResponse smsVerif() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/account/code_verify.json", map, 5000);

		ApiSmsVerifResponse response = new ApiSmsVerifResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		return response;
	}

	public static class ApiSmsVerifResponse extends BaseResponse {

	}

}
