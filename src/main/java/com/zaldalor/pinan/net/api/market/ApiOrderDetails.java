/*
 * Fetches the details of one order. The constructor puts the token, order id and bill number into
 * a parameter map. orderDetailsResponse sends the map in a GET through HttpUtils and copies the
 * returned code and info. On code 0 it parses the body's "data" member into an OrderDetail. A
 * parse failure turns the code into -1 and tries to store the raw data text as the info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.market.OrderDetail;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 * /v1/shop/order_detail.json
 */

public class ApiOrderDetails {
    private Map<String, Object> map;

    private Context mContext;

    public ApiOrderDetails(Context context, String token, String orderId, String billNo){
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);

        map.put("userOrder.id", orderId);
        // These are the same two keys that the cancel and confirm calls send, so one order id and
        // bill number pair serves all three.
        map.put("userOrder.billNO", billNo);

    }


    /**
     * 订单详情
     *
     * @return
     */
    public ApiOrderDetailsResponse orderDetailsResponse() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/order_detail.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiOrderDetailsResponse response = new ApiOrderDetailsResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        // Only code 0 leads to parsing; other codes come back untouched with orderDetail null.
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                response.orderDetail = gson.fromJson(json.get("data").toString(), OrderDetail.class);
            } catch (Exception e) {
                //解析失败
                response.setRetCode(-1);
                try {
                    response.setRetInfo(json.get("data").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }


    /**
     * 订单详情响应
     */
    public static class ApiOrderDetailsResponse extends BaseResponse {

        /**
         * Null unless the code was 0 and "data" parsed into OrderDetail.
         */
        public OrderDetail orderDetail;
    }
}
