/*
 * Fetches the service types for a given type code from service_type.json and maps the data array
 * to a list of ServiceTypeBean. The constructor fills the map with the token and type.
 * getCarServiceRescueList makes the blocking GET and returns HttpUtils' code and message, adding
 * the list only when parsing succeeds.
 */
package com.zaldalor.car.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自驾拖车，紧急援救详细列表数据
 */
public class ApiCarServiceRescueList {

    private Context mContext;
    private Map<String,Object> map;


    public ApiCarServiceRescueList(Context context, String token, int type) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // type is stored boxed as an Integer and sent as the type query parameter.
        map.put("type", type);
    }

    public ApiCarServiceRescueListResponse getCarServiceRescueList() {
        BaseResponse baseResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carhelp.example/mch/service_type.json", map,
                5000);
        ApiCarServiceRescueListResponse response = new ApiCarServiceRescueListResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        // A nonzero code skips parsing and leaves mMerchantList null.
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                response.mMerchantList = gson.fromJson(json.get("data").toString(),
                        new TypeToken<List<ServiceTypeBean>>() {
                        }.getType());
            } catch (Exception e) {
                // If "data" cannot be read or converted, the code becomes -1, and "errorMsg"
                // becomes the message when the body was JSON.
                response.setRetCode(-1);
                try {
                    if (json != null) response.setRetInfo(json.get("errorMsg").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    public static class ApiCarServiceRescueListResponse extends BaseResponse {
        /**
         * Holds ServiceTypeBean items despite its name.
         */
        public List<ServiceTypeBean> mMerchantList;
    }
}
