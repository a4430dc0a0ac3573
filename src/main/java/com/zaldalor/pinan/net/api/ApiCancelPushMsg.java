/*
 * Cancels push delivery for one registered device and returns the server's code and message. The
 * token, registration id and device type are fixed at construction under keys with the pm. prefix.
 * cancelPushMsg() sends them with one GET and reads no body.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消推送
 * 
 * 
 */
public class ApiCancelPushMsg {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiCancelPushMsgResponse extends BaseResponse {

		public ApiCancelPushMsgResponse() {
		}
	}

	/**
	 * 取消推送
	 * 
	 * @param context
	 * @param token
	 * @param registor_id 推送注册ID
	 * @param deviceType 设备类型
	 */
	public ApiCancelPushMsg(Context context, String token,
			String registor_id, String deviceType) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("pm.registor_id", registor_id);
		map.put("pm.deviceType", deviceType);
	}

	/**
	 * Calling this again repeats the same request, since the parameters do not change after
	 * construction.
	 */
	public ApiCancelPushMsgResponse cancelPushMsg() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"v3/push/cancelPush.json", map, 
				5000);
		ApiCancelPushMsgResponse response = new ApiCancelPushMsgResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		return response;
	}

}
