/*
 * Fetches the condition of one vehicle by token and vehicleId and maps the "data" member onto
 * CarStatus. The constructor fills the private parameter map once, so an instance always asks
 * about the same vehicle. getCarStatus sends the map with a timeout of 5000 and copies the code
 * and message. It parses only on code 0, and a parse failure replaces the code with -1 and the
 * localized parse error message.
 */
package com.zaldalor.pinan.net.api.car;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.CarStatus;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiCarStatus {
	private Context mContext;
	private Map<String, Object> map;

	public ApiCarStatus(Context mContext, String token, int vehicleId) {
		super();
		this.mContext = mContext;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("vehicleId", vehicleId);
	}

	public ApiCarStatusResponse getCarStatus() {
		BaseResponse br = HttpUtils
				.getInstance()
				.getResponseForGet(
						mContext,
						"https://api.vehicle-service.example/v1/car/vehicleCondition.json", map,5000);
		ApiCarStatusResponse response = new ApiCarStatusResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			try {
				JSONObject json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				CarStatus car = gson.fromJson(json.get("data").toString(), CarStatus.class);
				response.carStatus = car;
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}
	
	public static class ApiCarStatusResponse extends BaseResponse {
		/**
		 * Null unless the code is 0 and parsing succeeded.
		 */
		public CarStatus carStatus;
	}
}
