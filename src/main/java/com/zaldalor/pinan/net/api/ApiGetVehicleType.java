/*
 * Retrieves the vehicle types for one series and year as a list of VehicleType. The constructor
 * hands the inherited mHttpRequest the relative path, the value 2 and a params object with
 * seriesId, year and token. getHttpResponse then reads getHttpContent and copies code and message.
 * It parses the data array with Gson only when the code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.VehicleType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiGetVehicleType extends HttpApiBase {

    private static final String TAG = "ApiGetVehicleType";

    public ApiGetVehicleType(Context context, ApiGetVehicleTypeParams params) {
        super(context);

        mHttpRequest = new HttpResponseListener.HttpRequest("v1/vehicle/types.json", 2, params);
    }

    public ApiGetVehicleTypeResponse getHttpResponse() {
        BaseResponse baseResponse = getHttpContent();

        ApiGetVehicleTypeResponse response = new ApiGetVehicleTypeResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        // Any other code returns with vehicleType null and the server's message intact.
        if (0 == response.getRetCode()) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                response.vehicleType = gson.fromJson(json.get("data").toString(), new TypeToken<List<VehicleType>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        // The log shows the list or null; a null here means the request or the parsing failed.
        Log.i(TAG, "response.vehicleType = " + response.vehicleType);
        return response;
    }

    public static class ApiGetVehicleTypeParams extends BaseRequestParams {

        private long seriesId;
        private String year;
        private String token;

        public ApiGetVehicleTypeParams(long seriesID, String year, String token) {
            super();
            this.seriesId = seriesID;
            this.year = year;
            this.token = token;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> params = new ArrayList<>();
            // Only seriesId is concatenated into text. year and token are passed as given, so a
            // null value reaches BasicNameValuePair as null rather than as the text null.
            params.add(new BasicNameValuePair("seriesId", "" + seriesId));
            params.add(new BasicNameValuePair("year", year));
            params.add(new BasicNameValuePair("token", token));
            return params;
        }
    }

    public static class ApiGetVehicleTypeResponse extends BaseResponse {

        public List<VehicleType> vehicleType;
    }
}
