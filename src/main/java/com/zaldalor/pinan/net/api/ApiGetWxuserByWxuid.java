/*
 * Looks up a WXUser by a numeric wxid. The constructor sets the inherited mHttpRequest to an
 * absolute URL with the value 2 and a params object. getHttpResponse reads getHttpContent and
 * copies code and message. When the code is 0 it maps the data object to WXUser with Gson; the
 * nested response class carries that user.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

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
import org.json.JSONObject;

public class ApiGetWxuserByWxuid extends HttpApiBase
{

	private static final String TAG = "ApiGetWxuserByWxuid";
	
	public ApiGetWxuserByWxuid(Context context, ApiGetWxuserByWxuidParams params) {
		super(context);
		
		mHttpRequest = new HttpResponseListener.HttpRequest("http://api.carservice.example/v1/account/get_wxuser_by_wxuid.json", 2, params);
	}

	public ApiGetWxuserByWxuidResponse getHttpResponse()
	{
		BaseResponse baseResponse = getHttpContent();
		
		ApiGetWxuserByWxuidResponse response = new ApiGetWxuserByWxuidResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		// A nonzero code returns straight away with the server's message and wxUser null.
		if(0 == response.getRetCode())
		{
			try
			{
				JSONObject json = new JSONObject(baseResponse.getContent());
				Gson gson = new Gson();
				// A single object needs no TypeToken, so the class literal is passed to Gson.
				response.wxUser = gson.fromJson(json.get("data").toString(), WXUser.class);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		// Logs the user's string form, or null after a failure.
		Log.i(TAG, "response.wxUser = " + response.wxUser);
		return response;
	}

	public static class ApiGetWxuserByWxuidParams extends BaseRequestParams
	{
		private long wxid;

		public ApiGetWxuserByWxuidParams(long wxid) 
		{
			super();
			this.wxid = wxid;
		}

		@Override
		public List<NameValuePair> generateRequestParams()
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The long id is turned into text, so 1234 is sent as 1234.
			params.add(new BasicNameValuePair("wxid", "" + wxid));
			return params;
		}
	}

	public static class ApiGetWxuserByWxuidResponse extends BaseResponse
	{
		public WXUser wxUser;
	}
}
