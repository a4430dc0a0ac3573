/*
 * Asks the server for the model years of a brand and series. The constructor sets the inherited
 * mHttpRequest from the relative path, the value 2 and a params object. getHttpResponse reads
 * getHttpContent and copies code and message. On code 0 it keeps the data field as text in years
 * instead of mapping it with Gson.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiGetVehicleYear extends HttpApiBase
{
	private static final String TAG = "ApiGetVehicleYear";
	
	public ApiGetVehicleYear(Context context, ApiGetVehicleYearParams params) 
	{
		super(context);
		
		mHttpRequest = new HttpResponseListener.HttpRequest("v1/vehicle/years.json", 2, params);
	}

	public ApiGetVehicleYearResponse getHttpResponse() 
	{
		BaseResponse baseResponse = getHttpContent();
		
		ApiGetVehicleYearResponse response = new ApiGetVehicleYearResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		if (0 == response.getRetCode()) 
		{
			try 
			{
				JSONObject json = new JSONObject(baseResponse.getContent());
				// getString stores data as a single string; a missing data key throws and is
				// caught below.
				response.years = json.getString("data");
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		
		// Logs the raw years string, or null.
		Log.i(TAG, "response.years = " + response.years);
		return response;
	}

	public static class ApiGetVehicleYearParams extends BaseRequestParams
	{
		private long brandId;
		private long seriesId;
		private String token;

		public ApiGetVehicleYearParams(long brandId, long seriesId, String token) 
		{
			super();
			this.brandId = brandId;
			this.seriesId = seriesId;
			this.token = token;
		}

		@Override
		public List<NameValuePair> generateRequestParams() 
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// All three values are concatenated with an empty string, so brandId 7 becomes the
			// text 7 and a null token becomes the text null.
			params.add(new BasicNameValuePair("brandId", "" + brandId));
			params.add(new BasicNameValuePair("seriesId", "" + seriesId));
			params.add(new BasicNameValuePair("token", "" + token));
			return params;
		}
	}
	
	public static class ApiGetVehicleYearResponse extends BaseResponse 
	{
		public String years;
	}
}
