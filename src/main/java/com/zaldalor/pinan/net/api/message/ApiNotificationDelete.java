/*
 * Deletes one notification by id on the server. The constructor stores the token and id, and
 * deleteNotification sends them via HttpUtils and returns only the status code and message; the
 * response body is not read.
 */
package com.zaldalor.pinan.net.api.message;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiNotificationDelete {
    private Map<String, Object> map;
    private Context mContext;

    public ApiNotificationDelete(Context context,String token,int id) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("notification.id", id);
    }

    public ApiNotificationDeleteResponse deleteNotification() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.service.example/v1/notification/delete.json", map, 5000);
        ApiNotificationDeleteResponse response = new ApiNotificationDeleteResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // Callers decide success from getRetCode alone; there is no local -1 path here.
        return response;
    }

    public static class ApiNotificationDeleteResponse extends BaseResponse {

    }
}
