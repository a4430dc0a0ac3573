/*
 * Loads the accident history for a vehicle owner's token as a list of AccidentRecord. Construction
 * captures the token as the only query parameter. accidentRecord() performs the GET and copies the
 * code and message, and when the code is 0 it decodes the body's "data" array through a Gson
 * TypeToken. Decoding errors map to code -1 with a localized parse-error text.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事故记录列表
 * 
 * 
 */
public class ApiAccidentRecord {
	private Context mContext;
	private String[] filePath;
	private Map<String, Object> map;

	public static class ApiAccidentRecordResponse extends BaseResponse {
		public List<AccidentRecord> list;

		public ApiAccidentRecordResponse() {
		}
	}

	/**
	 * 事故记录列表
	 * 
	 * @param context
	 * @param token
	 *            车主token
	 */
	public ApiAccidentRecord(Context context, String token) {
		mContext = context;
		map = new HashMap<String, Object>();
		// This map is the whole request; no paging or filter keys are sent.
		map.put("token", token);
	}

	/**
	 * 获取事故记录列表
	 * 
	 * @return
	 */
	public ApiAccidentRecordResponse accidentRecord() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1//accident/records.json", map,
				5000);
		ApiAccidentRecordResponse response = new ApiAccidentRecordResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		// Other codes skip parsing, leaving list null for the caller to check.
		if (response.getRetCode() == 0) {
			JSONObject j = null;
			try {
				j = new JSONObject(br.getContent());
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<AccidentRecord>>() {
				}.getType();
				// An empty data array yields an empty list, which differs from the null left when
				// the call fails.
				response.list = gson.fromJson(j.get("data").toString(), type);
			} catch (Exception e) {
				e.printStackTrace();
				// Replaces the server's own message, so the caller sees a fixed parse-error text.
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}

		return response;
	}

}
