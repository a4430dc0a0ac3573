/*
 * Updates the user's silence settings and reports only the server's verdict. The constructor puts
 * the token, the int flag and the start and end strings into the map under "settings." keys,
 * without checking them. securitySet sends the map and copies the return code and info into an
 * empty response type; the body is ignored.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiSetUserSetting {

	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiSetUserSetting(Context context, String token, int silenceEnabled, String silenceStart, String silenceEnd) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		// The flag is an int, not a boolean, so the caller chooses the numeric value that is sent.
		map.put("settings.silenceEnabled", silenceEnabled);
		map.put("settings.silenceStart", silenceStart);
		map.put("settings.silenceEnd", silenceEnd);
	}

	/**
	 * 获取响应
	 */
	public ApiSetUserSettingResponse securitySet() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/settings/update.json", map, 5000);

		ApiSetUserSettingResponse response = new ApiSetUserSettingResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		return response;
	}

	public static class ApiSetUserSettingResponse extends BaseResponse {

	}

}
