/*
 * Sends a praise for one forum post and returns the integer id the service puts in "data". The
 * constructor stores the token and post id. praiseByClick sends them as a GET, copies the
 * transport code and info, and reads the id only when that code is 0.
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
 * 点击好评
 *
 * @className: com.zaldalor.pinan.net.api.forum.ApiPraise
 */
public class ApiPraise {
    private Context mContext;
    private Map<String, Object> map;

    public ApiPraise(Context context, String token, int bbsId) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fpr.postId", bbsId);
    }

    public ApiPraiseResponse praiseByClick() {
        String url = "https://api.forum-service.example/v3/forum/praise.json";
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);
        ApiPraiseResponse response = new ApiPraiseResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                // getInt throws if "data" is absent or not numeric. The catch then prints the
                // trace, sets the code to -1 and leaves praiseId at 0.
                response.praiseId = json.getInt("data");
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                if (json != null) {
                    try {
                        // Replaces the transport message with the body's "errorMsg"; if that key
                        // is missing, only a stack trace is printed.
                        response.setRetInfo(json.get("errorMsg").toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return response;
    }


    public static class ApiPraiseResponse extends BaseResponse {
        public int praiseId;
    }
}
