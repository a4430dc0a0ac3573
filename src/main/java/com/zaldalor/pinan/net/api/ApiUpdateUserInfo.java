/*
 * Sends a request through the HttpApiBase base class rather than HttpUtils. The constructor stores
 * an HttpRequest, built from a base address, the number 2 and the params object, in the inherited
 * mHttpRequest field. getHttpResponse calls the inherited getHttpContent, copies the return code
 * and info into an empty response type and logs the code.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class ApiUpdateUserInfo extends HttpApiBase {
	private static final String TAG = "ApiUpdateUserInfo";

	public ApiUpdateUserInfo(Context context, ApiUpdateUserInfoParams params) {
		super(context);
		mHttpRequest = new HttpResponseListener.HttpRequest("https://api.carlink.example/", 2,
				params);
		
	}

	public ApiUpdateUserInfoResponse getHttpResponse() {
		BaseResponse baseResponse = getHttpContent();
		ApiUpdateUserInfoResponse response = new ApiUpdateUserInfoResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		// Logs the final code at info level under TAG.
		Log.i(TAG, "response.getRetCode() = "+response.getRetCode());
		return response;
	}
	
	/**
	 * Holds five strings that are set only through the constructor. There are no setters or
	 * getters here.
	 */
	public static class ApiUpdateUserInfoParams extends BaseRequestParams {
		private String drivingLicense;
		private String drivingLicensePic;
		private String ucomment1;
		private String ucomment2;
		private String ucomment3;
		
		public ApiUpdateUserInfoParams(String drivingLicense, String drivingLicensePic,
				String ucomment1, String ucomment2, String ucomment3) {
			this.drivingLicense = drivingLicense;
			this.drivingLicensePic = drivingLicensePic;
			this.ucomment1 = ucomment1;
			this.ucomment2 = ucomment2;
			this.ucomment3 = ucomment3;
		}

		@Override
		public List<NameValuePair> generateRequestParams() {
			return null;
		}
		
	}

	public static class ApiUpdateUserInfoResponse extends BaseResponse {
		
	}
}
