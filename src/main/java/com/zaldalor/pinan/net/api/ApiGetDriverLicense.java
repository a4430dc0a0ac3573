/*
 * Fetches the driver licence stored for the session, sending only the token, and parses the
 * reply's "data" object into a DriverLicenseBean. The GET returns a BaseResponse whose code and
 * message are copied first. Parsing runs only on code 0, and a failure there overrides them with
 * -1 and the localized parse error.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiGetDriverLicense {
	private Context mContext;
	private Map<String, Object> map;
	
	/**接口的参数*/
	public ApiGetDriverLicense(Context context, String sessionID){
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", sessionID);
	}
	
	public ApiGetDriverLicenseResponse getDriverLicense(){
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, 
				"https://api.carlink.example/v1/driverLicense/info.json", map , 5 * 1000);

		ApiGetDriverLicenseResponse response = new ApiGetDriverLicenseResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		if (response.getRetCode() == 0){
			try {
				JSONObject jsonObject = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// A missing "data" key throws from get(), so that case also ends as -1 with
				// mDriverLicenseBean null.
				response.mDriverLicenseBean = gson.fromJson(jsonObject.get("data").toString(), DriverLicenseBean.class);

			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}
	
	/**返回驾驶执照结果*/
	public static class ApiGetDriverLicenseResponse extends BaseResponse{
		public DriverLicenseBean mDriverLicenseBean;
	}

}
