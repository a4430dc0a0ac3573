/*
 * Sends a latitude and longitude for a device code to the server and reports only whether the call
 * succeeded. The constructor fills the parameter map, including a fixed msg.type.
 * sendLocationInfoResponse issues the GET and copies the result code and info into an empty
 * response subclass.
 */
package com.zaldalor.pinan.net.api.device;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备获取用户经纬度
 */
public class ApiSendLocationInfo {
    private Map<String, Object> map;

    private Context mContext;

    public ApiSendLocationInfo(Context context, String token, long deviceCode, double latitude, double longitude){
        mContext = context;

        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("msg.deviceCode", deviceCode);
        map.put("msg.latitude", latitude);
        map.put("msg.longitude",longitude);
        //2-经纬度
        map.put("msg.type", "2");
    }

    public ApiSendLocationInfoResponse sendLocationInfoResponse(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/device/send_location.json", map, 15000);

        ApiSendLocationInfoResponse response = new ApiSendLocationInfoResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        // No body is read. Callers can check only retCode and retInfo.
        return response;
    }

    public static class ApiSendLocationInfoResponse extends BaseResponse {

    }
}
