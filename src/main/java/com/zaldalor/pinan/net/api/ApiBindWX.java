/*
 * Sends the bind_wx request for a token and flag and returns the User the server sends back. It
 * follows the HttpApiBase pattern. The constructor sets an HttpRequest holding the endpoint and an
 * ApiBindWXParams, and getHttpResponse() fetches the result via getHttpContent(). A zero return
 * code leads to Gson decoding of the body's "data" member into User; decoding errors produce code
 * -1 and the localized parse-error message.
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
 * 绑定微信
 * 
 * 
 */
public class ApiBindWX extends HttpApiBase {

	private static final String TAG = "ApiBindPhone";

	public ApiBindWX(Context context, ApiBindWXParams params) {
		super(context);
		// Passes the params object itself; its pairs come from generateRequestParams().
		mHttpRequest = new HttpResponseListener.HttpRequest(
				"v1/account/bind_wx.json",
				2, params);
	}

	public static class ApiBindWXResponse extends BaseResponse {
		public User user;

		public ApiBindWXResponse() {
		}
	}

	/**
	 * Creates a new response on each call; user is left null on a non-zero code or a failed parse.
	 */
	public ApiBindWXResponse getHttpResponse() {
		BaseResponse baseResponse = getHttpContent();
		ApiBindWXResponse response = new ApiBindWXResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());

		if (response.getRetCode() == 0) {
			try {
				JSONObject j = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // The data member is turned back into text with toString() so Gson can map it onto
                // User.
                response.user = gson.fromJson(j.get("data").toString(),
                        User.class);
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	/**
	 * Holds the two values sent with the request; both are set once in the constructor.
	 */
	public static class ApiBindWXParams extends BaseRequestParams {
		private String token;
		private String flag;

		public ApiBindWXParams(String token, String flag) {
			this.token = token;
			this.flag = flag;
		}

		@Override
		public List<NameValuePair> generateRequestParams() {
			// The pairs keep insertion order, token first and then flag, and null values are added
			// as they are.
			List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
			requestParams.add(new BasicNameValuePair("token", token));
			requestParams.add(new BasicNameValuePair("flag", flag));
			return requestParams;
		}

	}

}
