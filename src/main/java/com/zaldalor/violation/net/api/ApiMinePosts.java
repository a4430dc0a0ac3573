/*
 * Loads one page of forum posts with a GET. The query carries the token and the paging filters
 * fp.pageSize, fp.id, fp.topicId and fp.uid. The reply's "data" array is then parsed into a list
 * of Bbs, and the HTTP layer's code and info are kept unless parsing fails.
 */
package com.zaldalor.violation.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.violation.bean.Bbs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiMinePosts {
    private Context mContext;
    private Map<String, Object> map;

    public ApiMinePosts(Context context, String token, int pageSize, int id, int topicId, long uid) {
        mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("fp.pageSize", pageSize);
        map.put("fp.id", id);
        map.put("fp.topicId", topicId);
        map.put("fp.uid", uid);
    }

    public ApiMinePostsResponse getBbsByTopic() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vehicle-service.example/v3/forum/mine_posts.json", map, 5000);

        ApiMinePostsResponse response = new ApiMinePostsResponse();

        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {

            JSONObject js = null;
            try {
                js = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // A TypeToken keeps the List<Bbs> element type, which Gson cannot learn from the
                // plain List class at run time.
                Type type = new TypeToken<List<Bbs>>() {
                }.getType();

                response.bbses = gson.fromJson(js.get("data").toString(), type);

            } catch (Exception e) {
                // On a parse failure the code becomes -1. If the body was valid JSON, the raw
                // "data" value becomes retInfo; otherwise the HTTP layer's info stays. In both
                // cases bbses stays null.
                response.setRetCode(-1);
                if (js != null) {
                    try {
                        response.setRetInfo(js.get("data").toString());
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
