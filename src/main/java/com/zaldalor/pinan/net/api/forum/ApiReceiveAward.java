/*
 * Requests the reward for one forum post, sent as fp.id with the token, and returns only the
 * transport result code and message. The body is never parsed, so retCode 0 is the only sign of
 * success the response carries.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiReceiveAward {
    private Context mContext;
    private Map<String, Object> map;

    public ApiReceiveAward(Context context, String token, int bbsId) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.id", bbsId);
    }

    public ApiReceiveAwardResponse receiveAwardResponse() {
        String url = "https://api.forum-service.example/v3/forum/getReward.json";
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);
        ApiReceiveAwardResponse response = new ApiReceiveAwardResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        return response;
    }


    public static class ApiReceiveAwardResponse extends BaseResponse {
    }
}
