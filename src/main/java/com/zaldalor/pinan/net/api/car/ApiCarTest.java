/*
 * Runs a device test for a device code and returns the overall TestResult plus a list of TestItem
 * entries. ApiCarTestParams supplies the token and the deviceCode as text. getHttpResponse obtains
 * the reply through HttpApiBase.getHttpContent. On code 0, Gson fills a whole new
 * ApiCarTestResponse from the "data" object, matching the JSON keys to the field names testResult
 * and testItems. The status code and message always come from the transport reply, not from the
 * body.
 */
package com.zaldalor.pinan.net.api.car;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.TestItem;
import com.zaldalor.pinan.bean.TestResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiCarTest extends HttpApiBase {
    private static final String TAG = "ApiCarTest";
    
    public ApiCarTest(Context context, ApiCarTestParams params) {
    	super(context);
		mHttpRequest = new HttpResponseListener.HttpRequest("https://api.vehicle-service.example/v1/device/test.json", 2, params);
    }
    
    public ApiCarTestResponse getHttpResponse() {
    	BaseResponse baseResponse = getHttpContent();
    	ApiCarTestResponse response = new ApiCarTestResponse();
    	response.setRetCode(baseResponse.getRetCode());
    	response.setRetInfo(baseResponse.getRetInfo());
    	if (response.getRetCode() == 0) {
    		try {
				JSONObject json = new JSONObject(baseResponse.getContent());
				Gson gson = new Gson();
				// the "data" object is parsed straight into the response, then the status is copied back
				Type type = new TypeToken<ApiCarTestResponse>(){}.getType();
				// Gson builds a fresh ApiCarTestResponse, so nothing set on the earlier instance
				// survives this assignment.
				response = gson.fromJson(json.get("data").toString(), type);
				response.setRetCode(baseResponse.getRetCode());
				response.setRetInfo(baseResponse.getRetInfo());
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
    	}
    	// Logged whatever the outcome, so a failed call logs nulls for both fields.
    	Logger.d("response.testResult = "+response.testResult+"\n response.testItems = "+response.testItems);
    	return response;
    }
    
    public static class ApiCarTestParams extends BaseRequestParams {
		private String token;
		private long deviceCode;
		
        public ApiCarTestParams(String token, long deviceCode) {
			this.token = token;
			this.deviceCode = deviceCode;
		}

		@Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("token", token));
            // The long device code is sent as decimal text.
            list.add(new BasicNameValuePair("deviceCode", deviceCode+""));
            return list;
        }
    }
    
    public static class ApiCarTestResponse extends BaseResponse {
        /**
         * Filled by Gson from the "testResult" key of the data object.
         */
        public TestResult testResult;
        /**
         * Filled by Gson from the "testItems" key, which holds an array of items.
         */
        public List<TestItem> testItems;
        
    }
}
