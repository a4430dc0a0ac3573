/*
 * Lists the merchant service types offered in one city and parses the data array into
 * MerchantServiceTypeDetail objects. The constructor stores the token and city.
 * getApiMerchantServiceTypeResponse sends them, copies the transport code and message, and fills
 * mDetails only when that code is 0.
 */
package com.zaldalor.pinan.net.api.merchant;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.merchant.MerchantServiceTypeDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家服务类型
 */
public class ApiMerchantServiceType {

    private Map<String, Object> map;

    private Context mContext;

    public ApiMerchantServiceType(Context cx,String token,String city) {

        mContext = cx;
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("region.city", city);

    }

    public ApiMerchantServiceTypeResponse getApiMerchantServiceTypeResponse() {
        BaseResponse movementResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carservice.example/mch/services.json", map, 5000);
        JSONObject response = null;

        ApiMerchantServiceTypeResponse baseResponse = new ApiMerchantServiceTypeResponse();

        baseResponse.setRetCode(movementResponse.getRetCode());
        baseResponse.setRetInfo(movementResponse.getRetInfo());

        // On any other code the transport message is returned unchanged and mDetails stays null.
        if (baseResponse.getRetCode() == 0){
            try {
                response = new JSONObject(movementResponse.getContent());
                Gson gson = new Gson();
                // The ArrayList TypeToken makes Gson build the same collection type as the field;
                // an empty JSON array gives an empty list rather than null.
                baseResponse.mDetails = gson.fromJson(response.get("data").toString(), new TypeToken<ArrayList<MerchantServiceTypeDetail>>() {
                }.getType());
            } catch (Exception e) {
                // Catching Exception sends every parse failure here as code -1, then tries to show
                // the server's errorMsg instead.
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
     * Non-static inner class, so each result keeps a reference to its ApiMerchantServiceType.
     */
    public class ApiMerchantServiceTypeResponse extends BaseResponse {
        public ArrayList<MerchantServiceTypeDetail> mDetails;

    }

}
