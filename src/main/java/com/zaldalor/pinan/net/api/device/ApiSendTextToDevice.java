/*
 * Sends a free-text message to a device identified by its code. The constructor stores the token,
 * device code and text as request parameters. sendTextToDeviceResponse performs the GET and
 * returns only the result code and info.
 */
package com.zaldalor.pinan.net.api.device;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送推送消息给设备
 */

public class ApiSendTextToDevice {
    private Map<String, Object> map;

    private Context mContext;

    public ApiSendTextToDevice(Context context, String token, long deviceCode, String text){
        mContext = context;

        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("msg.deviceCode", deviceCode);
        // The text is stored as given, with no length or content check. Any encoding for the query
        // is left to HttpUtils.
        map.put("msg.content", text);
    }

    public ApiSendTextToDeviceResponse sendTextToDeviceResponse(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/device/send_text.json", map, 15000);

        ApiSendTextToDeviceResponse response = new ApiSendTextToDeviceResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        // No body is parsed, so success is judged by retCode alone.
        return response;
    }

    public static class ApiSendTextToDeviceResponse extends BaseResponse {

    }
}
