/*
 * Asks the server for a deposit payment order for the given amounts and binds the reply's "data"
 * field to a WxPrePayOrder. The constructor fills the parameter map, and getFlowWxPrePayOrder runs
 * one synchronous GET, copying the transport's retCode and retInfo into a typed response.
 */
package com.zaldalor.pinan.activitys.device.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.flowmanage.WxPrePayOrder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDepositPayOrder {

    private Context                 mContext;
    private Map<String, Object> map;

    public ApiDepositPayOrder(Context context,
                              String token,
                              double orderMoney,
                              double payMoney) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // orderMoney and payMoney are sent as given; no relation between the two amounts is
        // enforced here.
        map.put("order.orderMoney", orderMoney);
        map.put("order.payMoney", payMoney);
    }



    public ApiDepositPayOrderResponse getFlowWxPrePayOrder() {
        int timeOut = 5000;
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/deposit/wx_pay.json", map, timeOut);


        ApiDepositPayOrderResponse response = new ApiDepositPayOrderResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // On a non-zero retCode the response carries the transport's code and message, and
        // wxPrePayOrder stays null, so callers test getRetCode() before reading it.
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                response.wxPrePayOrder = gson.fromJson(json.get("data").toString(), WxPrePayOrder.class);
            } catch (Exception e) {
                // A body whose "data" is missing or does not fit WxPrePayOrder ends here as
                // retCode -1, with the "data" text, if present, as retInfo.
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

    public static class ApiDepositPayOrderResponse extends BaseResponse {
        public WxPrePayOrder wxPrePayOrder;
    }
}
