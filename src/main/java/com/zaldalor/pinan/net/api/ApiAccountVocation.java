/*
 * Retrieves the full list of industries as Vocation objects. The constructor stores the token.
 * getVocationList() sends it to the industry endpoint through the shared HttpUtils and copies the
 * code and message, and on code 0 it decodes the "data" array with a Gson TypeToken. A decoding
 * failure becomes code -1 with the localized parse-error string.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Vocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取所有行业列表
 * 
 * 
 */
public class ApiAccountVocation {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiAccountVocationResponse extends BaseResponse {
		public List<Vocation> list;

		public ApiAccountVocationResponse() {
		}
	}

	/**
	 * 初始化参数
	 * 
	 * @param context
	 * @param token
	 *            验证token
	 */
	public ApiAccountVocation(Context context, String token) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
	}

	/**
	 * 获取所有行业列表
	 * 
	 * @return
	 */
	public ApiAccountVocationResponse getVocationList() {

		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"v1/account/industry.json", map, 
				5000);
		ApiAccountVocationResponse response = new ApiAccountVocationResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		// Parsing is skipped for any non-zero code, which leaves list null.
		if (response.getRetCode() == 0) {
			JSONObject j = null;
			try {
				j = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// The TypeToken captures ArrayList<Vocation> so each element is built as a
				// Vocation.
				Type type = new TypeToken<ArrayList<Vocation>>() {
				}.getType();
				response.list = gson
						.fromJson(j.get("data").toString(), type);
			} catch (Exception e) {
				// The stack trace is only logged; callers learn of the failure through code -1.
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}

		return response;
	}
}
