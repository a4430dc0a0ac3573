/*
 * Registers the device for push messages by sending the token, a push registration id and a device
 * type as GET parameters, and returns only the code and message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**开启推送**/
public class ApiOpenPushMsg {
    private Context mContext;
    private Map<String, Object> map;

    /**
     * 参数:
     * token:
     * pm.registor_id：
     * pm.deviceType ：设备类型
     */
    public ApiOpenPushMsg(Context context, String token, String registor_id, String deviceType) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        // The pm. prefix, dot included, is part of each key string.
        map.put("pm.registor_id", registor_id);
        map.put("pm.deviceType", deviceType);
    }

    public ApiOpenPushMsgResponse openPushMsg() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v3/push/registerPush.json", map, 5000);
        ApiOpenPushMsgResponse response = new ApiOpenPushMsgResponse();
        response.setRetCode(br.getRetCode());
        // Only the code and message are copied from the helper's reply.
        response.setRetInfo(br.getRetInfo());
        return response;
    }

    public static class ApiOpenPushMsgResponse extends BaseResponse{

    }
}
