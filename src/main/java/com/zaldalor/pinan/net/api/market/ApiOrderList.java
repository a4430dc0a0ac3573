/*
 * Loads redemption records as a list of order items. The constructor stores the token, a long
 * order id and a page size under "userOrder." keys. orderListResponse sends them in a GET through
 * HttpUtils and copies the returned code and info. On code 0 it parses the body's "data" array
 * into OrderItem objects. A parse failure sets the code to -1 and tries to put the raw data text
 * in the info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.market.OrderItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换记录接口
 * /v1/shop/order_record.json
 */

public class ApiOrderList {
    /**
     * 要传递的参数map
     */
    private Map<String, Object> map;

    private String[] filePath;

    private Context mContext;

    /**
     * 兑换记录
     *
     * @param context  mContext
     * @param token    身份令牌
     * @param orderId 订单ID
     * @param pageSize  页面数据量
     */
    public ApiOrderList(Context context, String token, long orderId, int pageSize) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("userOrder.id", orderId);
        // Unlike ApiGoods, no page index is sent; the map holds only the token, the order id and
        // the page size.
        map.put("userOrder.pageSize", pageSize);
    }

    /**
     * 获取兑换记录
     *
     * @return
     */
    public ApiOrderListResponse orderListResponse() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/order_record.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiOrderListResponse response = new ApiOrderListResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                // A TypeToken is needed because a list class literal can't carry its element type,
                // and without it Gson would not produce OrderItem elements.
                Type type = new TypeToken<ArrayList<OrderItem>>() {
                }.getType();
                // A non-array "data" throws here and is handled by the catch below.
                response.orderItems = gson.fromJson(json.get("data").toString(), type);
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
     * 兑换记录响应
     */
    public static class ApiOrderListResponse extends BaseResponse {

        /**
         * Null when the code is non-zero, when parsing failed, or when "data" is JSON null;
         * otherwise an ArrayList.
         */
        public List<OrderItem> orderItems;
    }
}
