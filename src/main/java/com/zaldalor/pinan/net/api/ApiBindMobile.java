/*
 * Binds a mobile number to an account and returns the resulting User. Unlike the map-based calls,
 * it extends HttpApiBase. The constructor sets an HttpRequest built from the endpoint and the
 * params object, and getHttpResponse() reads the result through getHttpContent(). On return code 0
 * the body's "data" member is decoded into User with Gson; a decoding failure sets code -1 and a
 * localized parse-error message. ApiBindMobileParams turns its five fields into the name-value
 * pairs sent with the request.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 绑定手机号码
 * 
 * 
 */
public class ApiBindMobile extends HttpApiBase {

	private static final String TAG = "ApiBindPhone";

	public ApiBindMobile(Context context, ApiBindMobileParams params) {
		super(context);
		// Assigns the inherited mHttpRequest; the params object is passed along as it is, not
		// converted here.
		mHttpRequest = new HttpResponseListener.HttpRequest(
				"https://api.carnet.example/v1/account/bind_mobile.json",
				2, params);
	}

	public static class ApiBindMobileResponse extends BaseResponse {
		public User user;

		public ApiBindMobileResponse() {
		}
	}

	/**
	 * Builds a new response from the base result; user stays null unless the code is 0 and parsing
	 * succeeds.
	 */
	public ApiBindMobileResponse getHttpResponse() {
		BaseResponse baseResponse = getHttpContent();
		ApiBindMobileResponse response = new ApiBindMobileResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());

		if (response.getRetCode() == 0) {
			try {
				JSONObject j = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                response.user = gson.fromJson(j.get("data").toString(),
                        User.class);
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				// mContext is inherited from HttpApiBase, not declared in this class.
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	/**
	 * All five fields are set in the constructor and only read by generateRequestParams().
	 */
	public static class ApiBindMobileParams extends BaseRequestParams {
		private String mobile;
		private String password;
		private int type;
		private String code;
		private String flag;

		public ApiBindMobileParams(String mobile, String password, int type,
				String code, String flag) {
			this.mobile = mobile;
			this.password = password;
			this.type = type;
			this.code = code;
			this.flag = flag;
		}

		@Override
		public List<NameValuePair> generateRequestParams() {
			List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
			// Null values are added as they are; no field is skipped.
			requestParams.add(new BasicNameValuePair("mobile", mobile));
			requestParams.add(new BasicNameValuePair("password", password));
			// The int type is sent as its decimal text; for example, 1 becomes "1".
			requestParams.add(new BasicNameValuePair("type", type+""));
			requestParams.add(new BasicNameValuePair("code", code));
			requestParams.add(new BasicNameValuePair("flag", flag));
			return requestParams;
		}

	}

}
