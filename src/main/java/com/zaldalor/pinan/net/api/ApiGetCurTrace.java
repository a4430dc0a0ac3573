/*
 * Requests the track points for a device and a start time through the HttpApiBase pipeline.
 * ApiGetCurTraceParams turns the token, device code and time into request pairs. getHttpResponse
 * takes the BaseResponse from getHttpContent, copies the code and message and, on code 0, parses
 * the "data" array into a list of TrackBean. The list is logged, and it is null when the code was
 * nonzero or parsing failed.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.route.bean.TrackBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiGetCurTrace extends HttpApiBase {
	private static final String TAG = "ApiGetCurTrace";
	
	public ApiGetCurTrace(Context context, ApiGetCurTraceParams params) {
		super(context);
		mHttpRequest = new HttpResponseListener.HttpRequest(
				"https://api.carlink.example/v1/device/cur_trace.json", 2,params);
	}
	
	public ApiGetCurTraceResponse getHttpResponse(){
		BaseResponse baseResponse = getHttpContent();
		ApiGetCurTraceResponse response = new ApiGetCurTraceResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		
		if (response.getRetCode() == 0){
			try {
				JSONObject jsonObject = new JSONObject(baseResponse.getContent());
				Gson gson = new Gson();
				// The TypeToken keeps the List<TrackBean> element type, so Gson creates TrackBean
				// objects rather than maps.
				response.mTrackBeans = gson.fromJson(jsonObject.get("data").toString(),new TypeToken<List<TrackBean>>(){}.getType());

			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		Logger.d("response.mTrackBeans = " + response.mTrackBeans);
		return response;
	}

	public static class ApiGetCurTraceResponse extends BaseResponse{
		public List<TrackBean> mTrackBeans;
	}

	public static class ApiGetCurTraceParams extends BaseRequestParams{
		private long routeId;
		private String token;
		private long deviceCode;
		private String locationTime;

		public ApiGetCurTraceParams(String token,long deviceCode,String locationTime) {
			this.token = token;
			this.deviceCode = deviceCode;
			this.locationTime = locationTime;
		}

		@Override
		public List<NameValuePair> generateRequestParams() {
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("token",token));
			// The numeric device code is sent as its decimal text, so 123456 becomes "123456".
			paramList.add(new BasicNameValuePair("route.deviceCode",deviceCode+""));
			// locationTime goes out under the "route.startTime" key. Because of the concatenation,
			// a null value would be sent as the text "null".
			paramList.add(new BasicNameValuePair("route.startTime",locationTime+""));
			return paramList;
		}
	}
}
