/*
 * Submits a policy bill's details and picture addresses and binds the server's reply to a
 * PolicyBillUpload. Every value travels in the query map of a GET request, the same transport the
 * read wrappers use.
 */
package com.zaldalor.pinan.activitys.device.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.activitys.device.bean.PolicyBillUpload;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPolicyBillUpload {

	private Context mContext;
	private Map<String, Object> map;

	public ApiPolicyBillUpload(Context context, String token, String billNo,
			String licenseNo, String startDate, String endDate,
			String[] pictureAddress, String inCompanyName, int billType) {
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
		map.put("pb.billNo", billNo);
		map.put("pb.licenseNo", licenseNo);
		map.put("pb.startDate", startDate);
		map.put("pb.endDate", endDate);
		// pictureAddress is stored as the array object itself; how it is encoded into the request
		// depends on HttpUtils.
		map.put("pb.pictureAddress", pictureAddress);
		map.put("pb.inCompanyName", inCompanyName);
		// billType stays an int in the map. startDate and endDate pass through in whatever string
		// format the caller supplies.
		map.put("pb.billType", billType);
	}

	public PolicyBillUploadResponse policyBillUpload() {

		int timeOut = 5000;
	
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.vendor.example/v4/app/policyBillUpload.json", map,
				timeOut);
		PolicyBillUploadResponse response = new PolicyBillUploadResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		// A zero code only means the request went through; the body is still parsed. A failure
		// there turns the result into -1 with "errorMsg" as its message, and mPolicyBillUpload
		// stays null.
		if (response.getRetCode() == 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				response.mPolicyBillUpload = gson.fromJson(json.get("data").toString(),
						PolicyBillUpload.class);
			} catch (Exception e) {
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

	public static class PolicyBillUploadResponse extends BaseResponse {
		public PolicyBillUpload mPolicyBillUpload;
	}
}
