/*
 * Requests a WeChat prepay order for a flow package: the constructor records token and package id,
 * and getFlowWxPrePayOrder issues the GET via HttpUtils and, for retCode 0, maps the body's "data"
 * object into a WechatModel held on the response.
 */
package com.zaldalor.pinan.net.api.flowmanage;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.basemodule.wxapi.WechatModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APi 获取微信预支付订单
 */
public class ApiFlowWxPrePayOrder {

    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiFlowWxPrePayOrder(Context context, String token, int flowPkgId) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // The package id goes under "order.fpId"; besides the token it is the only parameter sent.
        map.put("order.fpId", flowPkgId);
    }

    /**
     * 发出GET请求
     */
    public ApiFlowWxPrePayOrderResponse getFlowWxPrePayOrder() {
        String url = "https://api.service.example/flow_packet/wx_pay.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiFlowWxPrePayOrderResponse response = new ApiFlowWxPrePayOrderResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // Nonzero codes skip parsing, so wxPrePayOrder is null whenever retCode is not 0 on
        // return.
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // 以json对象的形式返回数据对象
                Gson gson = new Gson();
                response.wxPrePayOrder = gson.fromJson(obj.get("data").toString(),
                        WechatModel.class);
            } catch (Exception e) {
                response.setRetCode(-1);
                try {
                    String responseInfo = obj.get("data").toString();
                    response.setRetInfo(responseInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    public static class ApiFlowWxPrePayOrderResponse extends BaseResponse {
        public WechatModel wxPrePayOrder;
    }
}
