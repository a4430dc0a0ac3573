/*
 * Downloads the token holder's policy bills as a List of PolicyBill, the type
 * DeviceActivateRecordAdapter displays. The response's "data" must be a JSON array, and Gson binds
 * each element in turn.
 */
package com.zaldalor.pinan.activitys.device.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.activitys.device.bean.PolicyBill;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPolicyBillList {

	private Context mContext;
	private Map<String, Object> map;

	public ApiPolicyBillList(Context context, String token) {
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
	}

	public PolicyBillListResponse policyBillList() {

		int timeOut = 5000;
		
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.vendor.example/v4/app/policyBillList.json", map, timeOut);
		PolicyBillListResponse response = new PolicyBillListResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// The TypeToken keeps the element type that erasure would drop, so Gson builds
				// PolicyBill objects rather than generic maps. An empty array gives an empty list.
				Type type = new TypeToken<ArrayList<PolicyBill>>() {
				}.getType();
				response.mPolicyBillList = gson.fromJson(json.get("data").toString(), type);
			} catch (Exception e) {
				// Failures end here, including "data" being an object instead of an array, and
				// leave mPolicyBillList null. DeviceActivateRecordAdapter.setData treats null as
				// an empty list.
				response.setRetCode(-1);
				try {
					response.setRetInfo(json.get("errorMsg").toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return response;
	}

	public static class PolicyBillListResponse extends BaseResponse {
		public List<PolicyBill> mPolicyBillList;
	}
}
