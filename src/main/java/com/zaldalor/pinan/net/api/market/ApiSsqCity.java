package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.SsqCity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 省市区列表
 */
public class ApiSsqCity {

    private Context mContext;
    private Map<String, Object> map;

    public ApiSsqCity(Context context, String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }

    public ApiSsqCityResponse ssqCityResponse() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.shop-service.example/v1/shop/district.json", map, 5000);
        ApiSsqCityResponse response = new ApiSsqCityResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Type type = new TypeToken<List<SsqCity>>() {}.getType();
                response.ssqCities = new Gson().fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiSsqCityResponse extends BaseResponse {
        public List<SsqCity> ssqCities;
    }
}
