package com.zaldalor.pinan.net.api.demo;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 演示行程列表
 */
public class ApiDemoRoute {

    private Context mContext;
    private Map<String, Object> map;

    public ApiDemoRoute(Context context, String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }

    public ApiDemoRouteResponse getDemoRoute() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.vendor.example/v1/demo/routes.json", map, 5000);
        ApiDemoRouteResponse response = new ApiDemoRouteResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Type type = new TypeToken<List<RouteBean>>() {}.getType();
                response.mRouteBeans = new Gson().fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiDemoRouteResponse extends BaseResponse {
        public List<RouteBean> mRouteBeans;
    }
}
