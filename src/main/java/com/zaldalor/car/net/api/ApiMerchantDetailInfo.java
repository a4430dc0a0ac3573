/*
 * Fetches one merchant's details from detail.json by mch.id and maps the data object to a
 * CarServiceDetailBean. getApiMerchantDetailInfoResponse makes the blocking GET, copies HttpUtils'
 * code and message, and handles JSON structure errors separately from Gson conversion errors.
 */
package com.zaldalor.car.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.car.bean.CarServiceDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商户详细信息
 */
public class ApiMerchantDetailInfo {

    private Context mContext;
    private Map<String,Object> map;

    public ApiMerchantDetailInfo(Context context, String token, long id) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("mch.id", id);
    }

    public ApiMerchantDetailInfoResponse getApiMerchantDetailInfoResponse() {
        BaseResponse baseResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carhelp.example/mch/detail.json", map,
                5000);
        ApiMerchantDetailInfoResponse response = new ApiMerchantDetailInfoResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // A plain Class is enough here because the target type is not generic.
                response.mDetailBean = gson.fromJson(json.get("data").toString(),
                        CarServiceDetailBean.class);
            } catch (JSONException e) {
                // A JSONException, such as one from a missing "data" key, sets the code to -1 and
                // tries "errorMsg" for the message.
                response.setRetCode(-1);
                try {
                    if (json != null) {
                        response.setRetInfo(json.get("errorMsg").toString());
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } catch (JsonParseException e) {
                // A Gson conversion error sets the code to -1 but keeps HttpUtils' message. Other
                // exception types are not caught and reach the caller.
                response.setRetCode(-1);
            }
        }
        return response;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an ApiMerchantDetailInfo. The
     * fetch method can create one because it runs on such an instance.
     */
    public class ApiMerchantDetailInfoResponse extends BaseResponse {
        public CarServiceDetailBean mDetailBean;
    }
}
