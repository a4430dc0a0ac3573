/*
 * Fetches one rescue order from order.json and maps its data object to a RescueOrderBean. The
 * constructor fills the query map once. getRescueDetail then performs the blocking GET through
 * HttpUtils, passing 5000 as the timeout, and builds a response whose code and message start from
 * HttpUtils' result.
 */
package com.zaldalor.car.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.car.bean.RescueOrderBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取救援详情
 */
public class ApiCarRescueDetail {

    private Context mContext;
    private Map<String,Object> map;


    public ApiCarRescueDetail(Context context, String token, long id) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("rr.id",id);
    }

    public ApiCarRescueDetailResponse getRescueDetail() {
        BaseResponse baseResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carhelp.example/mch/order.json", map,
                5000);
        ApiCarRescueDetailResponse response = new ApiCarRescueDetailResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        // Parsing happens only for code 0; any other code is returned as is, with mRescueOrderBean
        // left null.
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                response.mRescueOrderBean = gson.fromJson(json.get("data").toString(),
                        new TypeToken<RescueOrderBean>() {
                        }.getType());
            } catch (Exception e) {
                // Any parse failure, such as a body with no "data" key, sets the code to -1. The
                // message becomes the body's "errorMsg" if the body was valid JSON, and otherwise
                // keeps HttpUtils' text.
                response.setRetCode(-1);
                try {
                    if (json != null) response.setRetInfo(json.get("errorMsg").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    public static class ApiCarRescueDetailResponse extends BaseResponse {
        public RescueOrderBean mRescueOrderBean;
    }
}
