/*
 * Fetches one deposit order's details and binds the response's "data" field to a FlowOrderDetail.
 * The constructor fixes the query parameters. getFlowOrderDetail then makes one GET through
 * HttpUtils, returns only after it completes, and gives back a response whose retCode tells
 * whether flowOrderDetails was filled.
 */
package com.zaldalor.pinan.activitys.device.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.FlowOrderDetail;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDepositOrderDetail {

    private Context                 mContext;
    private Map<String, Object> map;

    public ApiDepositOrderDetail(Context context,
                              String token,
                              String prepayId,
                              long   billId,
                              String billNo) {
        mContext = context;
        map = new HashMap<>();
        // The map values keep their Java types, so billId stays a long; turning them into request
        // text is left to HttpUtils.
        map.put("token", token);
        map.put("order.prepayId", prepayId);
        map.put("order.id", billId);
        map.put("order.billNO", billNo);
    }



    public ApiDepositOrderDetailResponse getFlowOrderDetail() {
        int timeOut = 5000;
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/deposit/order_detail.json", map, timeOut);


        ApiDepositOrderDetailResponse response = new ApiDepositOrderDetailResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // Only a zero retCode from the transport is parsed. Any other code and message pass
        // through unchanged, and flowOrderDetails stays null.
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                response.flowOrderDetails = gson.fromJson(json.get("data").toString(), FlowOrderDetail.class);
            } catch (Exception e) {
                // Any parse failure sets retCode to -1. retInfo is then taken from the response's
                // "data" value, unlike the device wrappers, which read "errorMsg".
                response.setRetCode(-1);
                try {
                    response.setRetInfo(json.get("data").toString());
                    Log.e("responseInfo", response.getRetInfo());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    public static class ApiDepositOrderDetailResponse extends BaseResponse {
        public FlowOrderDetail flowOrderDetails;
    }
}
