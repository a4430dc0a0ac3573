/*
 * Fetches the trace points of one route for a device. The constructor builds a POST request from
 * the params, and getHttpResponse runs it through HttpApiBase and turns the body's data array into
 * a list of Trace objects. A failed request keeps the return code set by the base class. A body
 * whose resultCode is 0 but whose data cannot be read becomes code -1 with the parse-error
 * message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.trace.Trace;
import com.zaldalor.pinan.net.BaseRequestParams;
import com.zaldalor.pinan.net.BaseResponse;
import com.zaldalor.pinan.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiGetTrace extends HttpApiBase {

	private static final String TAG = ApiGetTrace.class.getSimpleName();

	public ApiGetTrace(Context context, ApiGetTraceParams params) {
		super(context);
		// request method 2 is POST
		mHttpRequest = new HttpRequest("https://api.obd.example/v1/device/traces.json", 2, params);
	}

	/**
	 * Runs the request synchronously and copies the base code and info. traces stays null unless
	 * the code is 0 and the data array parses.
	 */
	public ApiGetTraceResponse getHttpResponse() {
		BaseResponse baseResponse = getHttpContent();
		ApiGetTraceResponse response = new ApiGetTraceResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		if (response.getRetCode() == 0) {
			try {
				JSONObject jsonObject = new JSONObject(baseResponse.getContent());
				Gson gson = new Gson();
				// The body is parsed again here and only its "data" member goes to Gson. The
				// TypeToken keeps the List<Trace> element type, which erasure would otherwise
				// lose.
				response.traces = gson.fromJson(jsonObject.get("data").toString(), 
						new TypeToken<List<Trace>>() {}.getType());
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext
						.getString(R.string.parse_data_exception));
			}
		}
		Logger.d("response.traces = " + response.traces);
		return response;
	}

	/**
	 * Holds the four form fields for one trace query; generateRequestParams is called by
	 * HttpApiBase when it builds the POST body.
	 */
	public static class ApiGetTraceParams extends BaseRequestParams {

		private String token;
		private long deviceCode;
		private long routeId;
		private String locationTime;

		public ApiGetTraceParams(String token, long deviceCode, long routeId, String locationTime) {
			this.token = token;
			this.deviceCode = deviceCode;
			this.routeId = routeId;
			this.locationTime = locationTime;
		}

		@Override
		public List<NameValuePair> generateRequestParams() {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("token", token));
			// Numbers are sent as decimal text, e.g. routeId 3051 becomes "3051". A null token or
			// locationTime is sent as the text "null" because of the + "" concatenation.
			list.add(new BasicNameValuePair("deviceCode", deviceCode + ""));
			list.add(new BasicNameValuePair("routeId", routeId + ""));
			list.add(new BasicNameValuePair("locationTime", locationTime + ""));
			return list;
		}
	}

	public static class ApiGetTraceResponse extends BaseResponse {

		public List<Trace> traces;
	}
}
