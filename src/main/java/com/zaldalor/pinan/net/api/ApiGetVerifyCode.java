/*
 * Sends a mobile number with two integer type codes to the verify-code endpoint and reports only
 * the resulting status. The constructor gives the inherited mHttpRequest an absolute URL, the
 * value 2 and the params. getHttpResponse copies the status code and message but reads no body
 * content.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiGetVerifyCode extends HttpApiBase
{
	private static final String TAG = "ApiGetVerifyCode";

	public ApiGetVerifyCode(Context context, ApiGetVerifyCodeParams params) 
	{
		super(context);
		
		mHttpRequest = new HttpResponseListener.HttpRequest("http://api.carservice.example/v1/account/get_verify_code.json", 2, params);
	}

	public ApiGetVerifyCodeResponse getHttpResponse() 
	{
		BaseResponse baseResponse = getHttpContent();
		
		// The response type adds no fields, so the code (0 or nonzero) and the message are the
		// whole result.
		ApiGetVerifyCodeResponse response = new ApiGetVerifyCodeResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		
		// Only the code is logged, not the message.
		Log.i(TAG, "response.getRetCode() = " + response.getRetCode());
		return response;
	}

	public static class ApiGetVerifyCodeParams extends BaseRequestParams
	{
		private String mobile; 
		private int type; //用户账号类型
		private int functiontype;//功能类型

		public ApiGetVerifyCodeParams(String mobile, int type, int functiontype) 
		{
			super();
			this.mobile = mobile;
			this.type = type;
			this.functiontype = functiontype;
		}

		@Override
		public List<NameValuePair> generateRequestParams() 
		{
			// mobile goes in as given, while the two ints are turned into text; for example type 1
			// becomes 1.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile", mobile));
			params.add(new BasicNameValuePair("type", "" + type));
			params.add(new BasicNameValuePair("functiontype", "" + functiontype));
			return params;
		}
	}
	
	public static class ApiGetVerifyCodeResponse extends BaseResponse 
	{
		
	}
}
