/*
 * Calls the follow endpoint for a user: the constructor stores token and the target uid under
 * "ffm.followUid", and getApiFollowStatusResponse issues the GET via HttpUtils and checks that a
 * retCode 0 body parses as JSON.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:关注的时候获取关注的状态
 */
public class ApiFollowStatus {
    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiFollowStatus(Context context, String token, long followUid) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("ffm.followUid", followUid);
    }

    /**
     * 发出GET请求
     */
    public ApiFollowStatusResponse getApiFollowStatusResponse() {
        String url = "https://api.service.example/v3/forum/follow.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiFollowStatusResponse response = new ApiFollowStatusResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                // The parsed body is only logged under tag "follow"; no field of it reaches the
                // response, so callers rely on retCode and retInfo alone.
                obj = new JSONObject(br.getContent());
                Log.d("follow",obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                try {
                    String responseInfo = obj.get("errorMsg").toString();
                    response.setRetInfo(responseInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }

    /**
     * Non-static and without fields, so instances need an ApiFollowStatus to be created.
     */
    public class ApiFollowStatusResponse extends BaseResponse {
    }
}
