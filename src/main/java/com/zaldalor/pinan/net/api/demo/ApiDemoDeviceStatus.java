/*
 * Fetches a demo device Location for a token. The constructor stores the token as the only request
 * parameter. getDemoDeviceStatus sends it through the shared HttpUtils GET and copies the result
 * code and info into a new response. Only when that code is 0 is the body parsed, and its "data"
 * member is turned into a Location by Gson.
 */
package com.zaldalor.pinan.net.api.demo;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.Location;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDemoDeviceStatus {
    private Map<String, Object> map;

    private Context mContext;
    public ApiDemoDeviceStatus(Context context, String token) {
        mContext = context;

        map = new HashMap<String, Object>();
        map.put("token", token);
    }

    public ApiDemoDeviceStatusResponse getDemoDeviceStatus() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/demo/status.json", map, 5000);

        ApiDemoDeviceStatusResponse response = new ApiDemoDeviceStatusResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // A non-zero code from HttpUtils is returned unchanged, and location stays null.
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());

                Gson gson = new Gson();
                response.location = gson.fromJson(json.get("data").toString(), Location.class);
            } catch (Exception e) {
                // Any parse failure marks the response -1. retInfo is then replaced by the raw
                // "data" text if the body was valid JSON with that key, and otherwise keeps the
                // HttpUtils message.
                response.setRetCode(-1);
                // json stays null when the content itself is not valid JSON
                if (json != null) {
                    try {
                        response.setRetInfo(json.get("data").toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return response;
    }

    public static class ApiDemoDeviceStatusResponse extends BaseResponse {
        public Location location;
    }
}
