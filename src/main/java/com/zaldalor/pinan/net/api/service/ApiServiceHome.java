/*
 * Fetches the service home data for one city with a GET that carries the token and city code,
 * using the caller's timeout. On transport code 0 the reply's "data" object is parsed into a
 * ServiceInfo, and any exception while parsing sets the code to -1.
 */
package com.zaldalor.pinan.net.api.service;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.service.ServiceInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiServiceHome {

	private Map<String, Object> map;
	/**
	 * Caller-chosen timeout passed unchanged to each request, where the other calls here use a
	 * fixed 5000.
	 */
	private int timeout;
	private Context mContext;

	public ApiServiceHome(Context context, String token, String cityCode, int timeout){
		mContext = context;
		this.timeout = timeout;
		map = new HashMap<>();
		map.put("token", token);
		map.put("wf.city", cityCode);
	}

	public ApiServiceHomeResponse getServiceHomeInfo(){
		BaseResponse jr = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.service-host.example/v1/service/home.json",
				map, timeout);
		ApiServiceHomeResponse response = new ApiServiceHomeResponse();
		response.setRetCode(jr.getRetCode());
		response.setRetInfo(jr.getRetInfo());
		if(response.getRetCode() == 0){
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jr.getContent());
				Gson gson = new Gson();
				response.serviceInfo = gson.fromJson(jsonObject.get("data").toString(), ServiceInfo.class);
			} catch (Exception e) {
				response.setRetCode(-1);
				// the content may not be JSON at all
				if (jsonObject != null) {
					try {
						response.setRetInfo(jsonObject.get("data").toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return response;
	}

	public static class ApiServiceHomeResponse extends BaseResponse{
		public ServiceInfo serviceInfo;
	}
}
