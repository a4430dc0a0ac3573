/*
 * Requests one page of praises for a forum post and returns them as a list of Praise. The
 * constructor builds the query once. getPraiseList sends it as a GET, copies the transport code
 * and info, and parses the body's "data" array with Gson only when the code is 0. A failure while
 * reading the body sets the code to -1. When the body was valid JSON, that failure also replaces
 * retInfo with the body's "errorMsg" value.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.bbs.Praise;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好评列表
 *
 * @className: com.zaldalor.pinan.net.api.forum.ApiGetPraiseList
 */
public class ApiGetPraiseList {
    private Context mContext;
    private Map<String, Object> map;

    public ApiGetPraiseList(Context context, String token, int bbsId, int id, int pageSize) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fpr.postId", bbsId);
        map.put("fpr.id", id);
        map.put("fpr.pageSize", pageSize);
    }

    public ApiGetPraiseListResponse getPraiseList() {
        String url = "https://api.forum-service.example/v3/forum/praises.json";
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);
        ApiGetPraiseListResponse response = new ApiGetPraiseListResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type userListType = new TypeToken<List<Praise>>() {}.getType();
                // A JSON null "data" makes Gson return null, so praises can be null while the code
                // stays 0.
                List<Praise> praises = gson.fromJson(json.get("data").toString(), userListType);
                response.praises = praises;
            } catch (Exception e) {
                response.setRetCode(-1);
                if (json != null) {
                    try {
                        // If "errorMsg" is absent, the stack trace is printed and retInfo keeps
                        // the transport message.
                        response.setRetInfo(json.get("errorMsg").toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return response;
    }

    public static class ApiGetPraiseListResponse extends BaseResponse {
        public List<Praise> praises;
    }
}
