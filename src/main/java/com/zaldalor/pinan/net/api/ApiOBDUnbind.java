/*
 * Unbinds an OBD device from a car with the same HttpApiBase flow as binding, minus the password.
 * The constructor installs a request descriptor built from ApiOBDUnbindParams. getHttpResponse
 * fetches with getHttpContent, logs the code, and returns only the code and message.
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

/**解绑OBD**/
public class ApiOBDUnbind extends HttpApiBase {

    private static final String TAG = "ApiOBDUnbind";

	public ApiOBDUnbind(Context context, ApiOBDUnbindParams params){
		super(context);
        mHttpRequest = new HttpResponseListener.HttpRequest("v1/device/unbind.json", 2, params);
	}

    /**
     * No body is parsed, so callers read success only from the return code.
     */
    public ApiOBDUnbindResponse getHttpResponse() {

        BaseResponse baseResponse = getHttpContent();

        ApiOBDUnbindResponse response = new ApiOBDUnbindResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());

        Log.i(TAG, "response.getRetCode() = " + response.getRetCode());

        return response;
    }

    public static class ApiOBDUnbindResponse extends BaseResponse {

    }
	
	/**
	 * Holds the token, car id and device code, and turns them into three form pairs with the ids
	 * as decimal text.
	 */
	public static class ApiOBDUnbindParams extends BaseRequestParams {
		
		private String token;
        private long cid;
        /** 设备号**/
        private long deviceCode;

		public ApiOBDUnbindParams (String token, long cid, long deviceCode) {
		    this.token = token;
            this.cid = cid;
            this.deviceCode = deviceCode;
		}

        @Override
        public List<NameValuePair> generateRequestParams() {

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("token", token));
            // cid + "" and ""+deviceCode give the same decimal text, whichever side the empty
            // string is on.
            params.add(new BasicNameValuePair("cid", cid + ""));
            params.add(new BasicNameValuePair("deviceCode", ""+deviceCode));
            return params;
        }
    }
}
