/*
 * Requests one page of replies to a forum post and returns them as a list of Replie. The
 * constructor stores the token, post id, the reply id used as fr.id, and the page size.
 * queryComments sends these as a GET, copies the transport code and info, and parses the body's
 * "data" array with Gson only when that code is 0. Any exception while reading the body sets the
 * code to -1.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 *
 * @className: com.zaldalor.pinan.net.api.forum.ApiQueryComments
 */
public class ApiQueryComments {
    private Context mContext;
    private Map<String, Object> map;

    public ApiQueryComments(Context context, String token, int bbsId, int commentId, int pageSize) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fr.postId", bbsId);
        map.put("fr.id", commentId);
        map.put("fr.pageSize", pageSize);
    }

    public ApiQueryCommentsResponse queryComments() {
        String url = "https://api.forum-service.example/v3/forum/replys.json";
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);
        ApiQueryCommentsResponse response = new ApiQueryCommentsResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type userListType = new TypeToken<List<Replie>>() {}.getType();
                // A JSON null "data" yields a null replies list while the code stays 0.
                List<Replie> replies = gson.fromJson(json.get("data").toString(), userListType);
                response.replies = replies;
            } catch (Exception e) {
                response.setRetCode(-1);
                if (json != null) {
                    // Used only when the body parsed as JSON. A missing "errorMsg" prints a trace
                    // and keeps the transport message.
                    try {
                        response.setRetInfo(json.get("errorMsg").toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return response;
    }


    public static class ApiQueryCommentsResponse extends BaseResponse {
        public List<Replie> replies;
    }
}
