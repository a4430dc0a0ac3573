/*
 * Fetches a page of merchants near a point in a city from district.json and maps the data array to
 * a list of MerchantBean. The constructor packs all filters and paging into the query map.
 * getCarServicesList performs the blocking GET through HttpUtils and fills mMerchantList only when
 * the code is 0 and the body parses.
 */
package com.zaldalor.car.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.car.bean.MerchantBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCarServicesList {
    private Context mContext;
    private Map<String,Object> map;

    /**
     * pageSize comes before pageIndex in the parameter list. type is sent as serviceTypes and sort
     * as qt, the same names ICarServices.getDistrict uses.
     */
    public ApiCarServicesList(Context context, String token, String city,
                              double latitude, double longitude, int pageSize,
                              int pageIndex, String type, String sort) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("region.city", city);
        // The coordinates and paging values are stored boxed, so the map mixes String, Double and
        // Integer values.
        map.put("region.center.latitude", latitude);
        map.put("region.center.longitude", longitude);
        map.put("region.pageSize", pageSize);
        map.put("region.pageIndex", pageIndex);
        map.put("serviceTypes", type);
        map.put("qt",sort);
    }

    public ApiCarServicesListResponse getCarServicesList() {
        BaseResponse baseResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carhelp.example/mch/district.json", map,
                5000);
        ApiCarServicesListResponse response = new ApiCarServicesListResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                response.mMerchantList = gson.fromJson(json.get("data").toString(),
                        new TypeToken<List<MerchantBean>>() {
                        }.getType());
            } catch (Exception e) {
                // On a parse failure the code becomes -1. If the body was JSON with an "errorMsg"
                // key, that text replaces HttpUtils' message.
                response.setRetCode(-1);
                try {
                    if (json != null) {
                        response.setRetInfo(json.get("errorMsg").toString());
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    public static class ApiCarServicesListResponse extends BaseResponse {
        public List<MerchantBean> mMerchantList;
    }
}
