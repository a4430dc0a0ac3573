/*
 * Binds an OBD device to a vehicle by its IMEI and decodes the reply into a BindObdByImei. The
 * token, IMEI and vehicle id are fixed at construction. bindOBD() sends them and copies the code
 * and message, and on code 0 it maps the whole body, not a "data" member, onto BindObdByImei with
 * Gson.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.BindObdByImei;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用IMEI号绑定OBD设备
 * 
 * 
 */
public class ApiBindOBDByImei {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiBindOBDByImeiResponse extends BaseResponse {
		public BindObdByImei bindObdByImei;

		public ApiBindOBDByImeiResponse() {
		}
	}

	/**
	 * 使用IMEI号绑定OBD设备
	 * 
	 * @param context
	 * @param token
	 * @param imei imei
	 * @param cId
	 *            车辆ID
	 */
	public ApiBindOBDByImei(Context context, String token, String imei, long cId) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("imei", imei);
		map.put("cid", cId);
	}

	/**
	 * 使用IMEI号绑定OBD设备
	 * 
	 * @return
	 */
	public ApiBindOBDByImeiResponse bindOBD() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"v3/device/bindByIMEI.json", map, 
				5000);
		ApiBindOBDByImeiResponse response = new ApiBindOBDByImeiResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		// Only a zero code is decoded; otherwise bindObdByImei stays null.
		if (response.getRetCode() == 0) {
			try {
				Gson gson = new Gson();
                // There is no JSONObject step here: Gson reads the entire content string, so its
                // top-level fields must match BindObdByImei.
                response.bindObdByImei = gson.fromJson(br.getContent(),
                        BindObdByImei.class);
			} catch (Exception e) {
				e.printStackTrace();
				// A malformed body turns into code -1 and the localized parse-error text.
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}

		return response;
	}

}
