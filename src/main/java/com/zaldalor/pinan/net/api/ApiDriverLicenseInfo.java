/*
 * Sends an image path to the OCR endpoint and turns the "data" object of the reply into a
 * DriverLicenseInfoBean. The constructor fills the parameter map, and getApiDriverLicenseResponse
 * performs the GET, copies the code and message, then parses only when the code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDriverLicenseInfo {
	private Context mContext;
	private final String TAG  = ApiDriverLicenseInfo.class.getSimpleName();
	private Map<String,Object> map;
	
	public ApiDriverLicenseInfo(Context context,String sessionID,String path){
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", sessionID);
		// The path is sent unchanged under the "ocr.path" key.
		map.put("ocr.path", path);
	}
	
	public ApiDriverLicenseResponse getApiDriverLicenseResponse(){
		// Uses a 20 * 1000 timeout, four times the 5 * 1000 used by the map-based GET calls here
		// that are not OCR.
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, 
				"https://api.carlink.example/ocr/ocr_driver_img.json", map , 20 * 1000);
		ApiDriverLicenseResponse response = new ApiDriverLicenseResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		
		if (response.getRetCode() == 0){
			try {
				JSONObject jsonObject = new JSONObject(br.getContent());
				Gson gson = new Gson();
				response.mLicenseInfo = gson.fromJson(jsonObject.get("data").toString(), DriverLicenseInfoBean.class);
				
			} catch (Exception e) {
				e.printStackTrace();
				// A malformed body or a missing "data" key turns a successful call into -1 with
				// the localized parse error message, and mLicenseInfo stays null.
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}
	
	public static class ApiDriverLicenseResponse extends BaseResponse{
		public DriverLicenseInfoBean mLicenseInfo;
	}

}
