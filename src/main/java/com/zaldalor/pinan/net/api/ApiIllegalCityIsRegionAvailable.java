/*
 * Checks a city against the bureau endpoint with a GET request carrying token and city, and parses
 * the data object into a City. The constructor builds the query map once. isCityAilable then
 * performs the request with a 5000 timeout, copies code and message, and parses only on code 0.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.traffic.City;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiIllegalCityIsRegionAvailable {

    private static final String TAG = "ApiIllegalCityIsRegionAvailable";

    private Context mContext;
    private Map<String, Object> map;

    public ApiIllegalCityIsRegionAvailable(Context context, String token, String city) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("city", city);
    }

    public ApiIllegalCityIsRegionAvailableResponse isCityAilable() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v1/illegal/getBureau.json",
                map, 5000);
        ApiIllegalCityIsRegionAvailableResponse response = new ApiIllegalCityIsRegionAvailableResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // Any other code returns with city null and the server's message.
        if (response.getRetCode() == 0) {
            try {
                JSONObject JSONObject = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // City is used without type arguments, so this TypeToken gives the same target as
                // City.class would.
                Type type = new TypeToken<City>() {
                }.getType();
                response.city = gson.fromJson(JSONObject.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiIllegalCityIsRegionAvailableResponse extends BaseResponse {
        public City city;
    }

}
