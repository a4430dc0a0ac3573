/*
 * Requests a prepay order for one bill and turns the reply's data object into a WechatModel. The
 * constructor fixes the token and bill number as query parameters. Each call to
 * wechatOrderResponse sends that same map again and returns a new result object, so one instance
 * can be called more than once.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.basemodule.wxapi.WechatModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiWechatOrder {

	/**
	 * Query parameters for the GET; the dotted key userOrder.billNO is the name the server reads.
	 */
	private Map<String, Object> map;

	private Context mContext;

	public ApiWechatOrder(Context context, String token, String billno) {
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
		map.put("userOrder.billNO", billno);
	}

	public ApiWechatOrderResponse wechatOrderResponse() {
		BaseResponse movementResponse = HttpUtils.getInstance()
				.getResponseForGet(mContext, "https://api.carservice.example/v1/shop/wx_prepay_order.json", map, 5000);
		JSONObject response = null;
		ApiWechatOrderResponse baseResponse = new ApiWechatOrderResponse();
		baseResponse.setRetCode(movementResponse.getRetCode());
		baseResponse.setRetInfo(movementResponse.getRetInfo());

		// Only a transport code of 0 is parsed; any other code and its message pass through
		// unchanged, with wechatModel left null.
		if (baseResponse.getRetCode() == 0) {
			try {
				response = new JSONObject(movementResponse.getContent());
				Gson gson = new Gson();
				baseResponse.wechatModel = gson.fromJson(response.get("data").toString(), WechatModel.class);

			} catch (Exception e) {
				// Any exception while parsing, including a reply without a data key, turns the
				// result into code -1.
				baseResponse.setRetCode(-1);
				try {
					baseResponse.setRetInfo(response.get("data").toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return baseResponse;
	}

	public static class ApiWechatOrderResponse extends BaseResponse {

		public WechatModel wechatModel;

	}
}
