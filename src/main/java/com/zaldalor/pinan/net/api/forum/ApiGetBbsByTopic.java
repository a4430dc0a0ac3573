/*
 * Loads a page of forum posts filtered by topic, category and recommendation flag: the constructor
 * fixes all six query values in a map, and getBbsByTopic sends them as a GET via HttpUtils and,
 * for retCode 0, maps the body's "data" array to a list of ReadDetailBean.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.home.ReadDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前设计主题的信息
 */
public class ApiGetBbsByTopic {
    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiGetBbsByTopic(Context context, String token, int pageSize, int id,
                            int topicId, int categoryId, int isRecommend) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.pageSize", pageSize);
        // id, topicId, categoryId and isRecommend are all placed in the map on every call, even
        // when 0.
        map.put("fp.id", id);
        map.put("fp.topicId", topicId);
        map.put("fp.categoryId", categoryId);
        map.put("fp.isRecommend", isRecommend);
    }

    /**
     * 发出GET请求
     */
    public ApiGetDesignTopicBBSResponse getBbsByTopic() {
        String url = "https://api.service.example/v3/forum/posts.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiGetDesignTopicBBSResponse response = new ApiGetDesignTopicBBSResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // For a nonzero code mReadList stays null.
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // 以json对象的形式返回数据对象
                Gson gson = new Gson();
                // The TypeToken subclass keeps List<ReadDetailBean> past erasure so Gson builds
                // ReadDetailBean items; "data" must be a JSON array for this to succeed.
                Type type = new TypeToken<List<ReadDetailBean>>() {}.getType();
                response.mReadList = gson.fromJson(obj.get("data").toString(), type);
            } catch (Exception e) {
                // If "data" is not an array, for example {"data":"none"}, Gson throws, retCode
                // becomes -1 and retInfo becomes "none".
                response.setRetCode(-1);
                try {
                    String responseInfo = obj.get("data").toString();
                    response.setRetInfo(responseInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }

    public static class ApiGetDesignTopicBBSResponse extends BaseResponse {
        public List<ReadDetailBean> mReadList;
    }
}
