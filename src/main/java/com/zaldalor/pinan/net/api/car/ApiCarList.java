/*
 * Fetches the user's car information through the HttpApiBase request machinery and parses the
 * "data" member into a single Car. The constructor builds the HttpRequest from the endpoint and
 * ApiCarListParams, whose only parameter is the token. getHttpResponse gets the reply via
 * getHttpContent and copies the status code and message. It parses only when the code is 0, and
 * logs the car before returning.
 */
package com.zaldalor.pinan.net.api.car;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiCarList extends HttpApiBase {
    private static final String TAG = "ApiCarList";

    public ApiCarList(Context context, ApiCarListParams params) {
        super(context);
        // Stores the endpoint and params in the mHttpRequest field inherited from HttpApiBase.
        // getHttpResponse later obtains the reply through the same base class's getHttpContent.
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.vehicle-service.example/v1/car/info.json", 2, params);
    }

    public ApiCarListResponse getHttpResponse() {
        BaseResponse baseResponse = getHttpContent();
        ApiCarListResponse response = new ApiCarListResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // getString yields the "data" value as JSON text, which Gson maps onto Car. A
                // missing key throws JSONException and ends in code -1.
                Car car = gson.fromJson(json.getString("data").toString(), Car.class);
                response.car = car;
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        // Runs whatever the outcome, so a non-zero or unparsable reply logs a null car.
        Logger.d("response.cars = "+response.car);
        return response;
    }

    public static class ApiCarListParams extends BaseRequestParams {
        private String token;

        public ApiCarListParams(String token) {
            this.token = token;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            // The token is the only request parameter.
            list.add(new BasicNameValuePair("token", token));
            return list;
        }
    }

    public static class ApiCarListResponse extends BaseResponse {
        public Car car;
    }
}
