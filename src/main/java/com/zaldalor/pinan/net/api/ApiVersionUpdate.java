/*
 * Asks the server whether a newer app version exists for an app key, version code and channel, and
 * maps the reply onto a VersionUpdate. The constructor builds the parameter map once.
 * getVersionUpdate sends it as a GET with a timeout of 5000 and copies the status code and message
 * into the response. It deserializes the "data" object only when the code is 0. A parse failure
 * replaces the code with -1 and the localized parse error message, leaving versionUpdate null.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.version.VersionUpdate;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiVersionUpdate {

    private final String TAG = "ApiVersionUpdate";
    private Context mContext;
    private Map<String, Object> map;
    private String[] filePath;

    public ApiVersionUpdate(Context mContext, String appKey, int versionCode, String channel) {
        super();
        this.mContext = mContext;
        map = new HashMap<String, Object>();
        map.put("version.appKey", appKey);
        // versionCode goes in as an Integer, while the other values are strings; the Object-typed
        // map holds both.
        map.put("version.versionCode", versionCode);
        map.put("version.channel", channel);
    }

    public ApiVersionUpdateResponse getVersionUpdate() {
        BaseResponse br = HttpUtils
                .getInstance()
                .getResponseForGet(
                        mContext,
                        "http://api.vehicle-service.example/v1/version/checkUpdate.json", map, 5000);
        ApiVersionUpdateResponse response = new ApiVersionUpdateResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                VersionUpdate versionUpdate = gson.fromJson(json.get("data").toString(),VersionUpdate.class);
                response.versionUpdate=versionUpdate;
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext
                        .getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    /**
     * versionUpdate is null unless the code is 0 and parsing succeeded.
     */
    public static class ApiVersionUpdateResponse extends BaseResponse {

        public VersionUpdate versionUpdate;

    }

}
