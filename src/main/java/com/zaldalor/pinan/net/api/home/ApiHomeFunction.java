package com.zaldalor.pinan.net.api.home;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.home.HomeFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页功能列表
 */
public class ApiHomeFunction {

    private Context mContext;
    private Map<String, Object> map;

    public ApiHomeFunction(Context context, String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }

    public ApiHomeFunctionResponse getHomeFunction() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.service-host.example/v1/service/home_functions.json", map, 5000);
        ApiHomeFunctionResponse response = new ApiHomeFunctionResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Type type = new TypeToken<List<HomeFunction>>() {}.getType();
                response.functions = new Gson().fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiHomeFunctionResponse extends BaseResponse {
        public List<HomeFunction> functions;
    }
}
