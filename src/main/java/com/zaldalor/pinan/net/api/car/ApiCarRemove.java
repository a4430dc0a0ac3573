/*
 * Deletes one car from the user's account by sending the token and car id through the HttpApiBase
 * request machinery. ApiCarRemoveParams turns both values into name/value pairs, with the cid
 * converted to text. getHttpResponse returns only the status code and message, and also logs the
 * code. No body is parsed, so success is read from the code alone.
 */
package com.zaldalor.pinan.net.api.car;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiCarRemove extends HttpApiBase {
    private static final String TAG = "ApiCarRemove";

    public ApiCarRemove(Context context, ApiCarRemoveParams params) {
        super(context);
        // Stores the endpoint and params in the inherited mHttpRequest field, which
        // getHttpResponse reaches through getHttpContent.
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.vehicle-service.example/v1/car/delete.json", 2, params);
    }

    public ApiCarRemoveResponse getHttpResponse() {
        BaseResponse baseResponse = getHttpContent();
        ApiCarRemoveResponse response = new ApiCarRemoveResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        // Logged for every reply, successful or not.
        Logger.d("response.getRetCode() = " + response.getRetCode());
        return response;
    }

    public static class ApiCarRemoveParams extends BaseRequestParams {
        private String token;
        private long cid;

        public ApiCarRemoveParams(String token, long cid) {
            this.token = token;
            this.cid = cid;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("token", token));
            // The long cid is sent as decimal text, so 42 becomes "42".
            list.add(new BasicNameValuePair("cid", cid+""));
            return list;
        }
    }

    public static class ApiCarRemoveResponse extends BaseResponse {

    }
}
