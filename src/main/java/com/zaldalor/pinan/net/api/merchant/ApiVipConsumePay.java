/*
 * Sends one VIP card payment at a merchant as a GET with card, merchant and amount, and maps the
 * reply's data object onto a ConsumeDetailBean. The constructor fixes those parameters. Each call
 * to getApiVipConsumePayResponse sends the same request again, so calling it twice submits the
 * payment twice.
 */
package com.zaldalor.pinan.net.api.merchant;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.merchant.ConsumeDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP 消费支付
 */
public class ApiVipConsumePay {

    private Map<String, Object> map;

    private Context mContext;

    /**
     * amout goes to the server as consume.sum and merId as consume.mchId; the amount is a double
     * with no rounding or range check here.
     */
    public ApiVipConsumePay(Context cx, String token, long cardId, long merId, double amout) {

        mContext = cx;
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("consume.cardId", cardId);
        map.put("consume.mchId", merId);
        map.put("consume.sum", amout);

    }

    public ApiVipConsumePayResponse getApiVipConsumePayResponse() {
        BaseResponse movementResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carservice.example/mch/consume.json", map, 5000);
        JSONObject response = null;

        ApiVipConsumePayResponse baseResponse = new ApiVipConsumePayResponse();
        baseResponse.setRetCode(movementResponse.getRetCode());
        baseResponse.setRetInfo(movementResponse.getRetInfo());
        // Only code 0 is parsed; otherwise mConsumeDetail stays null and the transport message is
        // returned.
        if (baseResponse.getRetCode() == 0) {
            try {
                response = new JSONObject(movementResponse.getContent());
                Gson gson = new Gson();
                baseResponse.mConsumeDetail = gson.fromJson(response.get("data").toString(), ConsumeDetailBean.class);
            } catch (JSONException | JsonSyntaxException e) {
                // On a parse failure the result becomes -1 even though the server already
                // answered, so code -1 alone does not show whether the payment was made.
                baseResponse.setRetCode(-1);
                try {
                    baseResponse.setRetInfo(response.get("errorMsg").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }

        return baseResponse;
    }

    /**
     * Non-static inner class tied to the enclosing ApiVipConsumePay.
     */
    public class ApiVipConsumePayResponse extends BaseResponse {
        public ConsumeDetailBean mConsumeDetail;
    }


}
