/*
 * Requests one page of forum posts for the given uid and topicId and returns them as a list of
 * Bbs. The constructor stores the token, paging values and filters under "fp." keys. The request
 * method sends them as a GET, copies the transport code and info, and parses the body's "data"
 * array with Gson only when that code is 0. Any exception while reading the body sets the code to
 * -1.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.Bbs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的帖子
 *
 * @className: com.zaldalor.pinan.net.api.forum.ApiMinePosts
 */
public class ApiMinePosts {
    private Context mContext;
    private Map<String, Object> map;

    public ApiMinePosts(Context context, String token, int pageSize, int id, int topicId, long uid) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.pageSize", pageSize);
        map.put("fp.id", id);
        map.put("fp.topicId", topicId);
        map.put("fp.uid", uid);
    }

    /**
     * Runs the request in the calling thread, since the parsed result is returned directly.
     */
    public ApiMinePostsResponse getBbsByTopic() {
        String url = "https://api.forum-service.example/v3/forum/mine_posts.json";
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);
        ApiMinePostsResponse response = new ApiMinePostsResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type userListType = new TypeToken<List<Bbs>>() {}.getType();
                // A JSON null "data" leaves bbses null with code 0; a missing "data" throws and
                // ends in code -1.
                List<Bbs> bbses = gson.fromJson(json.get("data").toString(), userListType);
                response.bbses = bbses;
            } catch (Exception e) {
                response.setRetCode(-1);
                if (json != null) {
                    try {
                        // On a parse failure the raw "data" text, not an "errorMsg" field, becomes
                        // retInfo, unless the body itself was not JSON.
                        response.setRetInfo(json.get("data").toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return response;
    }


    public static class ApiMinePostsResponse extends BaseResponse {
        public List<Bbs> bbses;
    }
}
