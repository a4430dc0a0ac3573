/*
 * Searches for merchants around a coordinate, one page at a time and filtered by service type, and
 * parses the data array into MerchantBean objects. Unlike the district query, no city is sent,
 * only the center point. The constructor fixes the query. getApiNearyMerchantResponse sends it and
 * fills mStoresList only when the transport code is 0.
 */
package com.zaldalor.pinan.net.api.merchant;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.merchant.MerchantBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询周边商家列表
 */
public class ApiNearyMerchant {


    private HashMap<String,Object> map;

    private Context mContext;

    /**
     * serviceType is an int here and is boxed as Integer under region.serviceType.
     */
    public ApiNearyMerchant(Context context,String token ,double latitude,double longitude,int pageSize,int pageindex,int serviceType){
        this.mContext = context;
        map = new HashMap<>();
        map.put("token",token);
        map.put("region.center.latitude", latitude);
        map.put("region.center.longitude",longitude);
        map.put("region.pageSize",pageSize);
        map.put("region.pageIndex",pageindex);
        map.put("region.serviceType",serviceType);

    }

    public ApiNearyMerchantResponse getApiNearyMerchantResponse(){
        BaseResponse mBaseResponse = HttpUtils.getInstance().getResponseForGet(mContext,  "https://api.carservice.example/mch/nearby.json",map,5000);
        ApiNearyMerchantResponse response = new ApiNearyMerchantResponse();
        // The message and code are both copied from the transport result before parsing, so a
        // success keeps the transport message.
        response.setRetInfo(mBaseResponse.getRetInfo());
        response.setRetCode(mBaseResponse.getRetCode());
        JSONObject responsenearby = null;
        if (response.getRetCode() == 0){
            try {
                responsenearby = new JSONObject(mBaseResponse.getContent());
                Gson gson = new Gson();
                response.mStoresList = gson.fromJson(responsenearby.get("data").toString(), new TypeToken<List<MerchantBean>>() {
                }.getType());
            } catch (JSONException | JsonSyntaxException e) {
                response.setRetCode(-1);
                try {
                    response.setRetInfo(responsenearby.get("errorMsg").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }

        return response;
    }


    /**
     * Non-static inner class tied to the enclosing ApiNearyMerchant.
     */
    public class  ApiNearyMerchantResponse extends BaseResponse{

        public List<MerchantBean> mStoresList;
    }

}
