/*
 * Requests the user record for a token with a GET that has a timeout argument of 5000. The "data"
 * field of the JSON reply is parsed into a User with Gson. The response keeps the HTTP layer's
 * code and info. On code 0, a parse failure replaces them with -1 and a localized parse-error
 * message and leaves user null.
 */
package com.zaldalor.violation.net.api;

import android.content.Context;

import com.bidosatr.violation.R;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiGetUserInfo {
    private final String TAG = "ApiGetUserInfo";
    private Context mContext;
    private Map<String, Object> map;

    public ApiGetUserInfo(Context context, String token) {
        mContext = context;
        map = new HashMap<String, Object>();
        // The token is the only query parameter sent.
        map.put("token", token);
    }

    public ApiGetUserInfoResponse getUserInfo() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vehicle-service.example/v1/account/userInfo.json", map, 5000);

        ApiGetUserInfoResponse response = new ApiGetUserInfoResponse();

        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {

            try {
                JSONObject js = new JSONObject(br.getContent());
                Gson gson = new Gson();
                response.user = gson.fromJson(js.get("data").toString(), User.class);

            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.base_parse_data_exception));
            }

        }

        return response;
    }

    public static class ApiGetUserInfoResponse extends BaseResponse {

        public User user;
    }
}
