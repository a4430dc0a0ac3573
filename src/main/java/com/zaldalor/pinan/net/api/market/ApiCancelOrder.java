/*
 * Cancels one order. The constructor puts the token, order id and bill number into a parameter
 * map. cancelOrderResponse sends the map in a GET through HttpUtils and returns only the code and
 * info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消订单：
 * /v1/shop/cancel_order.json
 */

public class ApiCancelOrder {

    private Map<String, Object> map;

    private Context mContext;

    public ApiCancelOrder(Context context, String token, String orderId, String billNo){
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // Both ids are strings here and are sent unchanged under the "userOrder." keys.
        map.put("userOrder.id", orderId);
        map.put("userOrder.billNO", billNo);
    }

    /**
     * 取消订单
     *
     * @return
     */
    public ApiCancelOrderResponse cancelOrderResponse() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/cancel_order.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiCancelOrderResponse response = new ApiCancelOrderResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // The body is never read, so callers learn the outcome only from the code and info.
        return response;
    }


    /**
     * 取消订单响应
     */
    public static class ApiCancelOrderResponse extends BaseResponse {
    }
}
