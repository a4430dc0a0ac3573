/*
 * Fetches the user profile for the given session token and maps the reply's "data" object into a
 * User. getUserInfo performs one GET with a 5 * 1000 timeout, copies the server's code and
 * message, and parses only on code 0. Any exception during parsing turns the result into -1 with
 * the localized parse error and leaves user null.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiGetUserInfo {
	private Context mContext;
	private final String TAG = "ApiGetUserInfo";
	/**
	 * Built once per instance and reused for every getUserInfo call.
	 */
	private Map<String, Object> map;
	
	/**接口的参数*/
	public ApiGetUserInfo(Context context, String sessionID){
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", sessionID);
	}
	
	public ApiGetUserInfoResponse getUserInfo(){
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, 
				"https://api.carlink.example/v1/account/userInfo.json", map , 5 * 1000);

		ApiGetUserInfoResponse response = new ApiGetUserInfoResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		if (response.getRetCode() == 0){
			try {
				JSONObject jsonObject = new JSONObject(br.getContent());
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
	
	/**返回用户信息的结果*/
	public static class ApiGetUserInfoResponse extends BaseResponse{
		public User user;
	}

}
