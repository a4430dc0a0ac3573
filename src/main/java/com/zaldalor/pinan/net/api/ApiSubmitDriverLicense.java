/*
 * Submits driver licence details and reports only whether the server accepted them. The
 * constructor puts the token and six licence values into the map, each under a
 * "mDriverLicenseBean." key. submitDriverLicense sends them and copies the return code and info
 * into an empty response type, without reading the body.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiSubmitDriverLicense {
	
	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiSubmitDriverLicense(Context context, String token, String name, String licenseNO, int sex,
								  String birthday, String firstReceiveTime, String licensePic) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("mDriverLicenseBean.name", name);
		map.put("mDriverLicenseBean.licenseNO", licenseNO);
		// sex goes in as an int. The birthday, first-receive time and picture are plain strings
		// sent without any format check.
		map.put("mDriverLicenseBean.sex", sex);
		map.put("mDriverLicenseBean.birthday", birthday);
		map.put("mDriverLicenseBean.firstReceiveTime", firstReceiveTime);
		map.put("mDriverLicenseBean.licensePic", licensePic);
	}

	/**
	 * 获取响应
	 */
	public ApiSubmitDriverLicenseResponse submitDriverLicense() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/driverLicense/submit.json", map, 5000);

		ApiSubmitDriverLicenseResponse response = new ApiSubmitDriverLicenseResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		return response;
	}

	public static class ApiSubmitDriverLicenseResponse extends BaseResponse {

	}
	
}
