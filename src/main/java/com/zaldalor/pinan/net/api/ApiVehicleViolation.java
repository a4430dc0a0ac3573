/*
 * Queries the server for the traffic violations of one vehicle and turns the reply into a
 * VehicleViolation. The constructor packs the token and the vehicle fields into a parameter map,
 * using "illegalModel."-prefixed keys for the vehicle fields. getVehicleViolation sends that map
 * as a GET request, copies the status code and message, and parses the "data" member only when the
 * code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.illegal.bean.VehicleViolation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiVehicleViolation {
	/**
	 * Timeout value passed with this class's request. It is 10000, double the 5000 used by the
	 * other GET calls in this package.
	 */
	private static int TIMEOUTCOUNT = 10000;
	private Context mContext;
	private Map<String, Object> map;

	public ApiVehicleViolation(Context mContext, String token, String bureau,
							   String licensePlate, String type, String vin, String engineNO) {
		super();
		this.mContext = mContext;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("illegalModel.bureau", bureau);
		map.put("illegalModel.licensePlate", licensePlate);
		map.put("illegalModel.type", type);
		map.put("illegalModel.vin", vin);
		map.put("illegalModel.engineNO", engineNO);
	}

	public ApiVehicleViolationResponse getVehicleViolation() {
		BaseResponse br = HttpUtils
				.getInstance()
				.getResponseForGet(
						mContext,
						"https://api.vehicle-service.example/v1/illegal/vehicleViolation.json", map,TIMEOUTCOUNT);
		ApiVehicleViolationResponse response = new ApiVehicleViolationResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		// A non-zero code skips parsing, so routeDate stays null and callers must check the code
		// first.
		if (response.getRetCode() == 0) {
			try {
				JSONObject json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				Type type = new TypeToken<VehicleViolation>() {
				}.getType();
				VehicleViolation car = gson.fromJson(json.get("data")
						.toString(), type);
				response.routeDate = car;
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}
	
	public static class ApiVehicleViolationResponse extends BaseResponse {
	
		public VehicleViolation routeDate;
	}
}
