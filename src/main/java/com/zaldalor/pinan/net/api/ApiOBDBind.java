/*
 * Binds an OBD device to a car with a request built from ApiOBDBindParams and sent through the
 * HttpApiBase flow. The constructor stores the request descriptor in the inherited mHttpRequest.
 * getHttpResponse then calls getHttpContent and returns only the code and message.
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

/**绑定OBD**/
public class ApiOBDBind extends HttpApiBase {

    private static final String TAG = "ApiOBDBind";

	public ApiOBDBind(Context context, ApiOBDBindParams params){
		super(context);
        // getHttpContent takes no arguments, so the request descriptor has to be in place before
        // getHttpResponse runs.
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.carservice.example/v3/device/bind.json", 2, params);
	}

    public ApiOBDBindResponse getHttpResponse() {

        BaseResponse baseResponse = getHttpContent();

        ApiOBDBindResponse response = new ApiOBDBindResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());

        // No body is parsed, so the logged code is the whole outcome of the bind.
        Log.i(TAG, "response.getRetCode() = " + response.getRetCode());

        return response;
    }

    public static class ApiOBDBindResponse extends BaseResponse {

    }
	
	/**
	 * Turns the four bind fields into form pairs named token, cid, deviceCode and devicePassword.
	 */
	public static class ApiOBDBindParams extends BaseRequestParams {
		
		private String token;
		/** Id**/
        private long cid;
        /** 设备号**/
        private long deviceCode;
        /** 密码**/
        private String devicePassword;

		public ApiOBDBindParams (String token, long cid, long deviceCode, String devicePassword) {
		    this.token = token;
            this.cid = cid;
            this.deviceCode = deviceCode;
            this.devicePassword = devicePassword;
		}

        @Override
        public List<NameValuePair> generateRequestParams() {

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("token", token));
            // Concatenation with an empty string sends the numeric ids as plain decimal text.
            params.add(new BasicNameValuePair("cid", ""+cid));
            params.add(new BasicNameValuePair("deviceCode", ""+deviceCode));
            params.add(new BasicNameValuePair("devicePassword", ""+devicePassword));
            return params;
        }
    }
}
