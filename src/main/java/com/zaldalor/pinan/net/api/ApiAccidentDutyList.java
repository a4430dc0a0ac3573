/*
 * Retrieves the list of duty-dispute entries for the token's owner and decodes it into a list of
 * AccidentDuty. The constructor stores only the token. getAccidentDutyList() runs the GET and
 * copies the return code and message, and on code 0 it parses the body's "data" array with Gson
 * into an ArrayList. A parse failure yields code -1 with a localized parse-error message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentDuty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 责任纠纷（判定责任）列表
 * 
 * 
 */
public class ApiAccidentDutyList {
	private Context mContext;
	private String[] filePath;
	/**
	 * Holds only the token; every call reuses it unchanged.
	 */
	private Map<String, Object> map;

	public static class ApiAccidentDutyListResponse extends BaseResponse {
		public List<AccidentDuty> list;

		public ApiAccidentDutyListResponse() {
		}
	}

	/**
	 * 责任纠纷(判定责任)信息站列表
	 * 
	 * @param context
	 * @param token
	 */
	public ApiAccidentDutyList(Context context, String token) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
	}

	/**
	 * 获取责任纠纷(判定责任)信息站列表
	 * 
	 * @return
	 */
	public ApiAccidentDutyListResponse getAccidentDutyList() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/duty.json", map,
				5000);
		ApiAccidentDutyListResponse response = new ApiAccidentDutyListResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		// Non-zero codes are returned as they are and list stays null.
		if (response.getRetCode() == 0) {
			JSONObject j = null;
			try {
				j = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic element type, which Gson
				// needs to build AccidentDuty elements.
				Type type = new TypeToken<ArrayList<AccidentDuty>>() {
				}.getType();
				response.list = gson
						.fromJson(j.get("data").toString(), type);
			} catch (Exception e) {
				e.printStackTrace();
				// Also reached when the data member is missing, since j.get throws inside this
				// try.
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}

		return response;
	}
}
