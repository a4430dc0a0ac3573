/*
 * Asks the server to delete one route, identified by route id and device code, and reports only
 * the transport result code and message.
 */
package com.zaldalor.pinan.net.api.route;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除轨迹
 */

public class ApiDeleteRoute {
    private Context mContext;

    private Map<String, Object> map;

    public ApiDeleteRoute(Context context, String token, long pId, long deviceCode){
        mContext = context;

        map = new HashMap<>();
        map.put("token", token);
        map.put("route.id", pId);
        map.put("route.deviceCode", deviceCode);
    }

    /**
     * Adds no fields; the reply content is never read.
     */
    public static class ApiDeleteRouteResponse extends BaseResponse {
    }

    /**
     * Makes a single GET request with the two ids and copies the code and message, so a 0 here
     * reflects the transport result without any check of the body.
     */
    public ApiDeleteRouteResponse deleteRouteResponse(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/device/delete_route.json", map, 5000);
        ApiDeleteRouteResponse response = new ApiDeleteRouteResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        return response;
    }


}
