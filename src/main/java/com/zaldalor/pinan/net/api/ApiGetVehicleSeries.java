/*
 * Fetches the series of one brand as a list of VehicleSeriesBean, following the same HttpApiBase
 * pattern. The constructor sets the inherited mHttpRequest from the relative path, the value 2 and
 * a params object holding brandId and token. getHttpResponse reads getHttpContent and copies code
 * and message. On code 0 it maps the data array to VehicleSeriesBean objects with Gson.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.car.VehicleSeriesBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiGetVehicleSeries extends HttpApiBase {

    private static final String TAG = "ApiGetVehicleSeries";

    public ApiGetVehicleSeries(Context context, ApiGetVehicleSeriesParams params) {
        super(context);

        mHttpRequest = new HttpResponseListener.HttpRequest("v1/vehicle/series.json", 2, params);
    }

    public ApiGetVehicleSeriesResponse getHttpResponse() {
        BaseResponse baseResponse = getHttpContent();

        ApiGetVehicleSeriesResponse response = new ApiGetVehicleSeriesResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        // A nonzero code is passed back unchanged and mVehicleSeryBeans stays null.
        if (0 == response.getRetCode()) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // The TypeToken anonymous subclass preserves List<VehicleSeriesBean>, so Gson
                // yields typed elements rather than maps.
                response.mVehicleSeryBeans = gson.fromJson(json.get("data").toString(), new TypeToken<List<VehicleSeriesBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }

        // Prints the parsed list, or null after any failure.
        Log.i(TAG, "response.mVehicleSeryBeans = " + response.mVehicleSeryBeans);
        return response;
    }

    public static class ApiGetVehicleSeriesParams extends BaseRequestParams {

        private long brandId;
        private String token;

        public ApiGetVehicleSeriesParams(long brandId,String token) {
            super();
            this.brandId = brandId;
            this.token = token;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("token", "" + token));
            // brandId is a primitive long, so it is always sent; for example 42 becomes the text
            // 42.
            params.add(new BasicNameValuePair("brandId", "" + brandId));
            return params;
        }
    }

    public static class ApiGetVehicleSeriesResponse extends BaseResponse {

        public List<VehicleSeriesBean> mVehicleSeryBeans;
    }
}
