/*
 * Fetches one flow order's detail: the constructor fills a parameter map once, and
 * getFlowOrderDetail sends it as a GET through the shared HttpUtils instance, copies its retCode
 * and retInfo, and only for retCode 0 maps the body's "data" member into a FlowOrderDetail.
 */
package com.zaldalor.pinan.net.api.flowmanage;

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

/**
 * 获取订单详情
 */
public class ApiFlowOrderDetail {

    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiFlowOrderDetail(Context context, String token, String prepayId, long billId, String billNo) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("order.prepayId", prepayId);
        map.put("order.id", billId);
        map.put("order.billNO", billNo);
    }

    /**
     * 发出GET请求
     */
    public ApiFlowOrderDetailResponse getFlowOrderDetail() {
        String url = "https://api.service.example/flow_packet/order_detail.json";   // 请求链接
        // The last argument is a timeout of 5000, the value most calls in this package pass; the
        // map built in the constructor is reused, so repeated calls send identical parameters.
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiFlowOrderDetailResponse response = new ApiFlowOrderDetailResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // Any nonzero code is returned as it came, with flowOrderDetails left null.
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // 以json对象的形式返回数据对象
                Gson gson = new Gson();
                response.flowOrderDetails = gson.fromJson(obj.get("data").toString(),
                        FlowOrderDetail.class);
            } catch (Exception e) {
                response.setRetCode(-1);
                try {
                    String responseInfo = obj.get("data").toString();
                    response.setRetInfo(responseInfo);
                    Log.e("responseInfo", response.getRetInfo()); // 打印结果信息
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    public static class ApiFlowOrderDetailResponse extends BaseResponse {
        public FlowOrderDetail flowOrderDetails;
    }
}
