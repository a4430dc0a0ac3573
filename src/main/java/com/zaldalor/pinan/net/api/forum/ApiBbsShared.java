/*
 * Asks the server for a short share link for a post: the constructor stores token and id, and
 * sharedBBS sends the GET via HttpUtils and, for retCode 0, copies the body's "data" value as text
 * into sharedUrl.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 获取 bbs 的 短连接地址
 */
public class ApiBbsShared {
    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiBbsShared(Context context, String token, int id) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
    }

    /**
     * 发出GET请求
     */
    public ApiBbsSharedResponse sharedBBS() {

        String url = "https://api.service.example/v3/common/shortWXUrl.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiBbsSharedResponse response = new ApiBbsSharedResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // No Gson here: whatever "data" holds is turned into a string, so an object value
                // would arrive as its JSON text.
                response.sharedUrl = obj.get("data").toString();

            } catch (Exception e) {
                // A body without "data" lands here; retCode becomes -1 and retInfo takes
                // "errorMsg" when that key exists.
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

    public static class ApiBbsSharedResponse extends BaseResponse {
        public String sharedUrl;
    }
}
