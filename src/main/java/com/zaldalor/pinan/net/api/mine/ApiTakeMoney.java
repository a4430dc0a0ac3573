/*
 * Sends a withdrawal request for the given amount. The constructor puts the token and the float
 * amount in the parameter map, and takeMoney sends it through HttpUtils and returns just the
 * status code and message, with no body parsing.
 */
package com.zaldalor.pinan.net.api.mine;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiTakeMoney {
    private Map<String, Object> map;
    private Context mContext;

    public ApiTakeMoney(Context context,String token,float amount) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("withdraw.amount", amount);
    }

    public ApiTakeMoneyResponse takeMoney() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.service.example/v1/account/requireWithdraw.json", map, 5000);
        ApiTakeMoneyResponse response = new ApiTakeMoneyResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        return response;
    }

    public static class ApiTakeMoneyResponse extends BaseResponse {
    }
}
