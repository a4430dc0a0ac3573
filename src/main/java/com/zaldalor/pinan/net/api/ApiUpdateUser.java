/*
 * Sends profile changes for the current user and reads back the updated User. The constructor puts
 * the token and six profile values into the map under "user." keys. updateUserInfo sends them,
 * copies the code and info, and on code 0 parses the "data" object into a User.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUpdateUser {
	
	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiUpdateUser(Context context, String token,String name,String headImgUrl,int industryId,int sex,int address,String signature) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("user.name", name);
		map.put("user.headImgUrl", headImgUrl);
		map.put("user.industryId", industryId);
		map.put("user.sex", sex);
		// The address argument is sent under the "user.districtId" key.
		map.put("user.districtId", address);
		map.put("user.signature", signature);
	}

	/**
	 * 获取响应
	 */
	public ApiUpdateUserResponse updateUserInfo() {
		// The path is relative, unlike the full addresses used by most sibling classes.
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v1/account/updateUserInfo.json", map, 5000);
		
		ApiUpdateUserResponse response = new ApiUpdateUserResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				response.user = gson.fromJson(json.get("data").toString(), User.class);
			} catch (Exception e) {
				// Unlike the sibling classes, a parse failure sets the info to the raw "data" text
				// rather than a localized message. This lets the caller show what the server
				// returned instead of a User.
				response.setRetCode(-1);
				try {
					response.setRetInfo(json.get("data").toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return response;
	}

	public static class ApiUpdateUserResponse extends BaseResponse {
		public User user;
	}
	
}
