/*
 * Fetches the car record for a login token. The constructor builds a request whose only parameter
 * is the token. getHttpResponse then runs that request through HttpApiBase's getHttpContent. The
 * HTTP layer's code and info are copied into an ApiCarListResponse, and on code 0 the "data" field
 * of the JSON body is mapped onto a single Car with Gson.
 */
package com.zaldalor.violation.net.api;

import android.content.Context;

import com.bidosatr.violation.R;
import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.violation.bean.Car;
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
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.vehicle-service.example/v1/car/info.json", 2, params);
    }

    public ApiCarListResponse getHttpResponse() {
        BaseResponse result = getHttpContent();
        ApiCarListResponse response = new ApiCarListResponse();
        response.setRetCode(result.getRetCode());
        response.setRetInfo(result.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject js = new JSONObject(result.getContent());
                Gson gson = new Gson();
                // getString returns the "data" value as text, whether it is a nested object or a
                // string, and Gson then maps that text onto Car.
                response.car = gson.fromJson(js.getString("data").toString(), Car.class);

            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure, including a missing "data" key, turns a success into code -1
                // with a localized parse-error message, so callers only need to check the code.
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.base_parse_data_exception));
            }

        }
        // car is null here whenever the code is not 0.
        Logger.d("response.cars = " + response.car);
        return response;
    }

    public static class ApiCarListParams extends BaseRequestParams {
        private String token;

        public ApiCarListParams(String token) {
            this.token = token;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("token", token));
            return params;
        }

    }

    public static class ApiCarListResponse extends BaseResponse {

        public Car car;
    }

}
