/*
 * Fetches the routes a device recorded between a start time and an end time and decodes them into
 * RouteBean objects. Unlike the map-based requests, it extends HttpApiBase. The constructor stores
 * a request description in the inherited mHttpRequest, and getHttpResponse obtains the raw reply
 * through the inherited getHttpContent. The query values travel in an ApiGetRouteParams object,
 * which turns them into name/value pairs. A code of 0 leads to parsing; a parse failure gives code
 * -1 and a localized message.
 */
package com.zaldalor.pinan.net.api.route;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取指定时间片同步的轨迹
 */

public class ApiGetRoute extends HttpApiBase{
    private static final String TAG = "ApiGetRoute";

    public ApiGetRoute(Context context, ApiGetRouteParams params) {
        super(context);
        // Stored in the inherited field; this class sets it only here, and getHttpContent takes no
        // arguments.
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.vendor.example/v1/device/routes.json", 2, params);
    }

    public static class ApiGetRouteResponse extends BaseResponse {
        public List<RouteBean> mRouteBeans;
    }

    public ApiGetRouteResponse getHttpResponse(){
        BaseResponse baseResponse = getHttpContent();
        ApiGetRouteResponse response = new ApiGetRouteResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // A missing "data" key or a value that is not a route array throws and lands in
                // the catch, leaving mRouteBeans null.
                response.mRouteBeans = gson.fromJson(json.get("data").toString(), new TypeToken<List<RouteBean>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        // Logged whether or not parsing succeeded, so a null list shows up here for failed or
        // nonzero replies.
        Logger.e("response.mRouteBeans = " + response.mRouteBeans);
        return response;
    }

    /**
     * Holds the four query values exactly as given; no range check between startTime and endTime
     * is made here.
     */
    public static class ApiGetRouteParams extends BaseRequestParams{
        private String token;
        private long deviceCode;
        private long startTime;
        private long endTime;

        public ApiGetRouteParams(String token, long deviceCode, long startTime, long endTime){
            this.token = token;
            this.deviceCode = deviceCode;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("deviceCode", deviceCode + ""));
            params.add(new BasicNameValuePair("startTime", startTime + ""));
            params.add(new BasicNameValuePair("endTime", endTime + ""));
            return params;
        }
    }
}
