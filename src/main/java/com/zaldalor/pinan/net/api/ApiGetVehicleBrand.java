/*
 * Requests the vehicle brand groups through HttpApiBase. The constructor fills the inherited
 * mHttpRequest with the relative path, the value 2 and a params object. getHttpResponse runs
 * getHttpContent, copies code and message, then turns the data array into VehicleBrandGroup
 * objects. The nested params class supplies the token as a form pair, and the nested response
 * class carries the parsed list.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.VehicleBrandGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiGetVehicleBrand extends HttpApiBase {

    private static final String TAG = "ApiGetVehicleBrand";

    public ApiGetVehicleBrand(Context context, ApiGetVehicleBrandParams params) {
        super(context);

        mHttpRequest = new HttpResponseListener.HttpRequest("v1/vehicle/brands.json", 2, params);
    }

    public ApiGetVehicleBrandResponse getHttpResponse() {
        BaseResponse baseResponse = getHttpContent();

        ApiGetVehicleBrandResponse response = new ApiGetVehicleBrandResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        // Only code 0 is parsed; any other code passes through with vehicleBrandGroups still null.
        if (0 == response.getRetCode()) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                response.vehicleBrandGroups = gson.fromJson(json.get("data").toString(), new TypeToken<List<VehicleBrandGroup>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }

        // Logs the parsed list, or null when the request or parsing failed.
        Log.i(TAG, "response.vehicleBrandGroups = " + response.vehicleBrandGroups);
        return response;
    }

    public static class ApiGetVehicleBrandParams extends BaseRequestParams {

        public String token;

        public ApiGetVehicleBrandParams( String token) {
            super();
            this.token = token;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> params = new ArrayList<>();
            // Concatenating with an empty string turns a null token into the literal text null
            // rather than a null value.
            params.add(new BasicNameValuePair("token", "" + token));
            return params;
        }
    }

    public static class ApiGetVehicleBrandResponse extends BaseResponse {

        public List<VehicleBrandGroup> vehicleBrandGroups;
    }
}
