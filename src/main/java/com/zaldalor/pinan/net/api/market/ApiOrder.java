/*
 * Submits an order and returns the server's result. The constructor puts the token and a prepared
 * order string into a parameter map. orderResponse sends the map in a GET through HttpUtils and
 * copies the returned code and info. On code 0 it parses the body's "data" member into an
 * OrderResult. A parse failure sets the code to -1 and, when readable, stores the raw data text as
 * the info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.market.OrderResult;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交：
 * /v1/shop/order.json
 */

public class ApiOrder {

    private Map<String, Object> map;

    private Context mContext;

    public ApiOrder(Context context, String token, String orderStr){
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // The whole order goes as one string under "order"; this class neither builds nor checks
        // its contents.
        map.put("order", orderStr);
    }



    /**
     * 提交订单
     *
     * @return
     */
    public ApiOrderResponse orderResponse() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/order.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiOrderResponse response = new ApiOrderResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                // The result object is the only place the response exposes what the server
                // returned for the new order.
                response.orderResult = gson.fromJson(json.get("data").toString(), OrderResult.class);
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
     * 提交订单响应
     */
    public static class ApiOrderResponse extends BaseResponse {

        /**
         * Null unless the code was 0 and parsing succeeded.
         */
        public OrderResult orderResult;
    }
}
