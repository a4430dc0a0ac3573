/*
 * Fetches a token-scoped list of UserPoint records with a GET request and wraps the outcome in
 * ApiGetUserPointsResponse. The constructor stores the context and builds the query map once.
 * getUserPointsResponse then sends that map, copies the transport status and message, and parses
 * the body's data array with Gson only when the code is 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.model.UserPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取用户积分消息列表
 */

public class ApiGetUserPoints {

    private Context mContext;
    private  Map<String,Object> map;

    public ApiGetUserPoints(Context context,String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token",token);
    }

    /**
     * HttpUtils receives the map and a timeout of 5000. A nonzero code such as 3 is returned as it
     * is, with userPoints left at its default of null.
     */
    public ApiGetUserPointsResponse getUserPointsResponse() {
        BaseResponse br=HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v1/account/getBonusRecords.json",
                map,5000);
        ApiGetUserPointsResponse response=new ApiGetUserPointsResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if(response.getRetCode()==0){
            try {
                JSONObject JSONObject=new JSONObject(br.getContent());
                Gson gson=new Gson();
                // The anonymous TypeToken subclass keeps the ArrayList<UserPoint> generic type, so
                // Gson builds UserPoint elements rather than untyped maps.
                Type type=new TypeToken<ArrayList<UserPoint>>(){}.getType();
                response.userPoints=gson.fromJson(JSONObject.get("data").toString(),type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiGetUserPointsResponse extends BaseResponse{
        public List<UserPoint> userPoints;
    }
}
