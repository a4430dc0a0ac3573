/*
 * Queries a device's current status and turns the reply's data object into a Location. The
 * constructor hands the token and device code, wrapped in ApiOBDLocationParams, to the inherited
 * request slot. getHttpResponse fetches through getHttpContent, copies the code and message, and
 * parses only when the code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Location;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**获取OBD位置**/
public class ApiOBDLocation extends HttpApiBase {

    private static final String TAG = "ApiOBDLocation";

	public ApiOBDLocation(Context context, ApiOBDLocationParams params){
		super(context);
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.carservice.example/v1/device/status.json", 2, params);
	}

    public ApiOBDLocationResponse getHttpResponse() {

        BaseResponse baseResponse = getHttpContent();

        ApiOBDLocationResponse response = new ApiOBDLocationResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        // A nonzero code leaves location null and keeps the server's message.
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // data is read as one JSON object. If it is missing or holds an array, the
                // exception below turns the response into code -1 with the localized parse-error
                // text.
                response.location = gson.fromJson(json.get("data").toString(), Location.class);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }

        // Logs the Location's string form, or null on any failure path.
        Log.i(TAG, "response.location = " + response.location);

        return response;
    }

    public static class ApiOBDLocationResponse extends BaseResponse {
        /** 位置信息**/
        public Location location;
    }

    /**
     * Sends the token and the device code, the latter as decimal text.
     */
    public static class ApiOBDLocationParams extends BaseRequestParams {

        private String token;
        /** 设备ID**/
        private long deviceCode;

        public ApiOBDLocationParams(String token, long deviceCode) {
            this.token = token;
            this.deviceCode = deviceCode;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("deviceCode", ""+deviceCode));
            return params;
        }
    }
}
