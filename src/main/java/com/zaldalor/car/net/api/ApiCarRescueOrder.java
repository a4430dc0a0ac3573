/*
 * Creates a rescue order by sending the merchant id, service type and position to order.json, and
 * maps the returned data object to a RescueOrderBean. The constructor fills the query map.
 * getRescueOrder makes the blocking GET through HttpUtils and copies its code and message before
 * parsing.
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
 * 创建救援订单
 */


public class ApiCarRescueOrder {
    private Context mContext;
    private Map<String,Object> map;

    /**
     * Uses the same URL as ApiCarRescueDetail, but the map carries rr.mchId, rr.serviceType and
     * both coordinates instead of rr.id; the doubles are stored boxed as Double values.
     */
    public ApiCarRescueOrder(Context context, String token, long id, String serviceType, double
            latitude, double longitude) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("rr.mchId",id);
        map.put("rr.serviceType",serviceType);
        map.put("rr.latitude",latitude);
        map.put("rr.longitude",longitude);
    }

    public ApiCarRescueOrderResponse getRescueOrder() {
        BaseResponse baseResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carhelp.example/mch/order.json", map,
                5000);
        ApiCarRescueOrderResponse response = new ApiCarRescueOrderResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        // Only code 0 reaches parsing; a nonzero code is returned with a null bean.
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                response.mRescueOrderBean = gson.fromJson(json.get("data").toString(),
                        new TypeToken<RescueOrderBean>() {
                        }.getType());
            } catch (Exception e) {
                // On a parse failure the code becomes -1 and the message is taken from "errorMsg"
                // when the body parsed. If that key is also missing, the JSONException is printed
                // and HttpUtils' message stays.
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

    public static class ApiCarRescueOrderResponse extends BaseResponse {
        public RescueOrderBean mRescueOrderBean;
    }
}
