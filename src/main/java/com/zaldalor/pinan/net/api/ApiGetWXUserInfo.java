/*
 * Sends a code string to the account info endpoint and maps the returned data object to a WXUser.
 * The constructor fills the inherited mHttpRequest with an absolute URL, the value 2 and the
 * params holding the code. getHttpResponse reads getHttpContent, copies the status, and parses
 * only when the code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.WXUser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetWXUserInfo extends HttpApiBase{
	
	private static final String TAG = "ApiGetWXUserInfo";
	
	public ApiGetWXUserInfo(Context context, ApiGetWXUserInfoParams params) {
		super(context);
		mHttpRequest = new HttpResponseListener.HttpRequest("http://api.carservice.example/v1/account/info.json", 2, params);
	}
	
	public ApiGetWXUserInfoResponse getHttpResponse(){
		BaseResponse baseResponse = getHttpContent();
		ApiGetWXUserInfoResponse response = new ApiGetWXUserInfoResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		// The try encloses the status check as well as the parsing; a nonzero code still skips
		// parsing and leaves wxUser null.
		try {
			if(response.getRetCode() == 0){
				JSONObject json = new JSONObject(baseResponse.getContent());
				Gson gson = new Gson();
				// The target is a single non-generic object, so the class literal is enough and no
				// TypeToken is used.
				response.wxUser = gson.fromJson(json.get("data").toString(), WXUser.class);
			}
		} catch(Exception e){
			e.printStackTrace();
			response.setRetCode(-1);
			response.setRetInfo(mContext.getString(R.string.parse_data_exception));
		}
		
		return response;
		
	}
	
	public static class ApiGetWXUserInfoParams extends BaseRequestParams{
		private String code;
		
		public ApiGetWXUserInfoParams(String code) {
			super();
			this.code = code;
		}
		
		@Override
		public List<NameValuePair> generateRequestParams() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The code is passed as given, without the empty-string concatenation used in other
			// params classes.
			params.add(new BasicNameValuePair("code", code));
			return params;
		}
	}
	
	public static class ApiGetWXUserInfoResponse extends BaseResponse{
		public WXUser wxUser;
	}
}
