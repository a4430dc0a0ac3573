/*
 * Requests a detection result for a device, parses it into a CarDectedResult, and on success
 * caches it in preferences. Only the token and deviceCode are sent to the server. cId is held
 * aside and written to preferences together with the result. A non-zero reply writes nothing to
 * preferences, because every preference write sits after the parse.
 */
package com.zaldalor.pinan.net.api.car;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.CarDectedResult;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiCarDetection {
	private Context mContext;
	private Map<String, Object> map;
	/**
	 * Not part of the request; saved under "cid" once a result has parsed.
	 */
	private long cId;

	public ApiCarDetection(Context mContext, String token, long deviceCode,
						   long cId) {
		super();
		this.mContext = mContext;
		map = new HashMap<String, Object>();
		this.cId = cId;
		map.put("token", token);
		map.put("deviceCode", deviceCode);
	}

	public ApiCarDetectionResponse getCarDetection() {
		BaseResponse br = HttpUtils
				.getInstance()
				.getResponseForGet(
						mContext,
						"https://api.vehicle-service.example/v1/car/detection.json", map,5000);
		ApiCarDetectionResponse response = new ApiCarDetectionResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			try {
				JSONObject json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				CarDectedResult cdr = gson.fromJson(json.get("data").toString(),
						CarDectedResult.class);
				response.cdr = cdr;
				PreferenceUtils.putLong(mContext,
						"cid", cId);
				// Saves the raw text of the "data" object rather than the parsed bean.
				// getJSONObject throws if "data" is not a JSON object; by then "cid" has already
				// been written, and the catch sets code -1.
				PreferenceUtils.putString(mContext,
						"last_detection_result",
						json.getJSONObject("data").toString());
				PreferenceUtils.putLong(mContext,
						"last_dected_time", new Date().getTime());
				// The score is truncated to an int and stored as text, so 87.9 is saved as "87".
				PreferenceUtils.putString(mContext, "score", (int) response.cdr.score+"");
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	public static class ApiCarDetectionResponse extends BaseResponse {
		public CarDectedResult cdr;
	}

}
