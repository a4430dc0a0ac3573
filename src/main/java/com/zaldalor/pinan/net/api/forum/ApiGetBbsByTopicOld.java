/*
 * Loads forum posts with the same six query values as ApiGetBbsByTopic but from the
 * "v3/forum/home.json" path, mapping a retCode 0 body's "data" array into a list of Bbs instead of
 * ReadDetailBean.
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
 * 获取当前设计主题的信息
 */
public class ApiGetBbsByTopicOld {
    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    /**
     * Parameters mirror ApiGetBbsByTopic: pageSize plus id, topicId, categoryId and isRecommend,
     * all stored under "fp." keys.
     */
    public ApiGetBbsByTopicOld(Context context, String token, int pageSize, int id,
                            int topicId, int categoryId, int isRecommend) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.pageSize", pageSize);
        map.put("fp.id", id);
        map.put("fp.topicId", topicId);
        map.put("fp.categoryId", categoryId);
        map.put("fp.isRecommend", isRecommend);
    }

    /**
     * 发出GET请求
     */
    public ApiGetDesignTopicBBSResponse getBbsByTopic() {
        // The path is handed to HttpUtils as written; how it becomes a full address is up to
        // HttpUtils.
        String url = "v3/forum/home.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiGetDesignTopicBBSResponse response = new ApiGetDesignTopicBBSResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // 以json对象的形式返回数据对象
                Gson gson = new Gson();
                // The anonymous TypeToken preserves List<Bbs> so Gson maps each array element to
                // Bbs.
                Type type = new TypeToken<List<Bbs>>() {}.getType();
                response.bbses = gson.fromJson(obj.get("data").toString(), type);
            } catch (Exception e) {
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
        public List<Bbs> bbses;
    }
}
