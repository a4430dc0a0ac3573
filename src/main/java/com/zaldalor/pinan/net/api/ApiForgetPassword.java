/*
 * Resets a forgotten password through the shared HttpApiBase pipeline rather than HttpUtils. The
 * constructor wraps the endpoint and an ApiForgetPasswordParams in the inherited mHttpRequest.
 * getHttpResponse obtains a BaseResponse from getHttpContent, copies its code and message, and on
 * code 0 parses the "data" object into a User. Parse failures become -1 with the localized parse
 * error, and the final code is logged.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiForgetPassword extends HttpApiBase {
	private static final String TAG = "ApiForgetPassword";
	
	public ApiForgetPassword(Context context,ApiForgetPasswordParams params) {
		super(context);
		mHttpRequest = new HttpResponseListener.HttpRequest(
				"https://api.carlink.example/v1/account/forget_password.json", 2,params);
	}
	
	public ApiForgetPasswordResponse getHttpResponse(){
		BaseResponse baseResponse = getHttpContent();
		ApiForgetPasswordResponse response = new ApiForgetPasswordResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		
		if (response.getRetCode() == 0){
			try {
				JSONObject jsonObject = new JSONObject(baseResponse.getContent());
				Gson gson = new Gson();
				// The TypeToken here resolves to a plain User, so it behaves the same as passing
				// User.class.
				response.userInfo = gson.fromJson(jsonObject.get("data").toString(),new TypeToken<User>(){}.getType());

			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		Logger.d("response.getRetCode() = " + response.getRetCode());
		return response;
	}
	
	public static class ApiForgetPasswordResponse extends BaseResponse{
		public User userInfo;
	}

	/**
	 * Holds the reset form fields and flattens them into name/value pairs for the request.
	 */
	public static class ApiForgetPasswordParams extends BaseRequestParams{
		private String mobile;
		private String password;
		private String code;
		private int type;

		public ApiForgetPasswordParams(String mobile,String password, String code, int type) {
			this.mobile = mobile;
			this.password = password;
			this.code = code;
			this.type = type;
		}

		@Override
		public List<NameValuePair> generateRequestParams() {
			// Unlike the map-based calls, no token is added to this request.
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("mobile", mobile));
			paramList.add(new BasicNameValuePair("password", password));
			paramList.add(new BasicNameValuePair("code", code));
			// The int type is turned into text by concatenation, so type 2 is sent as "2".
			paramList.add(new BasicNameValuePair("type", type+""));
			return paramList;
		}
	}
}
