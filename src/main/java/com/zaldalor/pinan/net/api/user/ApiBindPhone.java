/*
 * Binds a mobile number by sending mobile, type, code and flag as a GET, and on transport code 0
 * parses the reply's "data" object into a User. Any exception while parsing sets the code to -1
 * with a localized parse-error message.
 */
package com.zaldalor.pinan.net.api.user;

import android.content.Context;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiBindPhone {

	private Map<String, Object> map;
	private Context mContext;

	public ApiBindPhone(Context context, String mobile, String type, String code, String flag) {
		mContext = context;
		map = new HashMap<>();
		map.put("mobile", mobile);
		map.put("type", type);
		map.put("code", code);
		map.put("flag", flag);
	}

	public ApiBindPhoneResponse bindPhone() {
		// Unlike the service requests, this path has no scheme or host; the timeout is fixed at
		// 5000.
		BaseResponse jr = HttpUtils.getInstance().getResponseForGet(mContext, "v1/account/wxbind_mobile.json", map, 5000);
		ApiBindPhoneResponse response = new ApiBindPhoneResponse();
		response.setRetCode(jr.getRetCode());
		response.setRetInfo(jr.getRetInfo());
		if (response.getRetCode() == 0) {
			try {
				JSONObject jsonObject = new JSONObject(jr.getContent());
				Gson gson = new Gson();
				response.user = gson.fromJson(jsonObject.get("data").toString(), User.class);
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	public static class ApiBindPhoneResponse extends BaseResponse {
		public User user;
	}
}
