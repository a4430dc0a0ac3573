/*
 * Loads the detail record of one merchant by id with a GET and maps the reply's data object onto a
 * MerchantDetailBean. The constructor stores the token and mch.id.
 * getApiMerchantDetailInfoResponse returns a new result whose code and message start as the
 * transport's, and whose bean is set only when that code is 0.
 */
package com.zaldalor.pinan.net.api.merchant;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.merchant.MerchantDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详细信息
 */
public class ApiMerchantDetailInfo {

    private Map<String, Object> map;

    private Context mContext;

    public ApiMerchantDetailInfo(Context cx, String token, long id) {

        mContext = cx;
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("mch.id", id);


    }

    public ApiMerchantDetailInfoResponse getApiMerchantDetailInfoResponse() {
        BaseResponse movementResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carservice.example/mch/detail.json", map, 5000);
        JSONObject response = null;

        ApiMerchantDetailInfoResponse baseResponse = new ApiMerchantDetailInfoResponse();
        baseResponse.setRetCode(movementResponse.getRetCode());
        baseResponse.setRetInfo(movementResponse.getRetInfo());

        // Nonzero codes skip parsing, so mMerchantDetailBean stays null and callers must check the
        // code before reading it.
        if (baseResponse.getRetCode() == 0){
            try {
                response = new JSONObject(movementResponse.getContent());
                Gson gson = new Gson();
                baseResponse.mMerchantDetailBean = gson.fromJson(response.get("data").toString(),MerchantDetailBean.class);
            } catch (JSONException e) {
                // Reached when the content is not JSON or has no data key; the message then
                // becomes the reply's errorMsg when present.
                baseResponse.setRetCode(-1);
                try {
                    baseResponse.setRetInfo(response.get("errorMsg").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } catch (JsonParseException e) {
                // JsonParseException is the base type of Gson's parse errors, so both syntax
                // errors and type mismatches in data end here with code -1 and the transport
                // message kept.
                baseResponse.setRetCode(-1);
            }

        }

        return baseResponse;
    }

    /**
     * Non-static inner class tied to the ApiMerchantDetailInfo instance that builds it.
     */
    public class ApiMerchantDetailInfoResponse extends BaseResponse {
        public MerchantDetailBean mMerchantDetailBean;
    }

}
