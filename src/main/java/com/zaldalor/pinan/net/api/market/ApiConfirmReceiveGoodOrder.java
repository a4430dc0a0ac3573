/*
 * Marks an order as received. The constructor fills a parameter map with the token, order id and
 * bill number. confirmReceiveGoodOrderResponse sends the map in a GET through HttpUtils and
 * returns a response that carries only the copied code and info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单完成
 * /v1/shop/confirm_receipt.json
 */

public class ApiConfirmReceiveGoodOrder {
    private Map<String, Object> map;

    private Context mContext;

    public ApiConfirmReceiveGoodOrder(Context context, String token, String orderId, String billNo){
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("userOrder.id", orderId);
        // These keys match the ones ApiCancelOrder sends, so the two calls identify an order the
        // same way.
        map.put("userOrder.billNO", billNo);
    }

    /**
     * 确定收货订单
     *
     * @return
     */
    public ApiConfirmReceiveGoodOrderResponse confirmReceiveGoodOrderResponse() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/confirm_receipt.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiConfirmReceiveGoodOrderResponse response = new ApiConfirmReceiveGoodOrderResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // No content is parsed, so the response subclass adds no fields.
        return response;
    }

    /**
     * 订单完成响应
     */
    public static class ApiConfirmReceiveGoodOrderResponse extends BaseResponse {
    }

}
