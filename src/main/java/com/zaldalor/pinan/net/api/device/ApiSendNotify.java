/*
 * Asks the server to push a notification of a given type to the app for a device code. The
 * constructor builds the parameter map. sendNotifyResponse sends it by GET and returns a response
 * holding only the code and info from HttpUtils.
 */
package com.zaldalor.pinan.net.api.device;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备推送App主动联网
 */
public class ApiSendNotify {
    private Map<String, Object> map;

    private Context mContext;

    public ApiSendNotify(Context context, String token, long deviceCode, int type){
        mContext = context;

        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("msg.deviceCode", deviceCode);
        // Here the type is an int supplied by the caller, stored boxed in the map.
        map.put("msg.type",type);
    }

    public ApiSendNotifyResponse sendNotifyResponse(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v1/device/send_notify_msg.json", map, 15000);

        ApiSendNotifyResponse response = new ApiSendNotifyResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        return response;
    }

    public static class ApiSendNotifyResponse extends BaseResponse {

    }
}
