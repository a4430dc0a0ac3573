/*
 * Fetches a page of forum posts filtered by page size, post id, topic, category and recommendation
 * flag, and decodes the whole "data" array into TopicDetailBean objects. The query map is built
 * once in the constructor and reused by every call to getReaderTypeList. Only a transport code of
 * 0 leads to parsing, and a failure there sets the code to -1.
 */
package com.zaldalor.pinan.net.api.reader;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetReaderTypeList {
    private Context mContext;

    private Map<String, Object> map;

    public ApiGetReaderTypeList(Context context, String token, int pageSize, int id, int topicId, int categoryId, int isRecommend) {
        mContext = context;

        // Keys use the "fp." prefix; the int arguments are boxed into the Object-valued map.
        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.pageSize", pageSize);
        map.put("fp.id", id);
        map.put("fp.topicId", topicId);
        map.put("fp.categoryId", categoryId);
        map.put("fp.isRecommend", isRecommend);
    }

    public static class ApiGetReaderTypeListResponse extends BaseResponse {
        public List<TopicDetailBean> readerTypeList;
    }

    public ApiGetReaderTypeListResponse getReaderTypeList() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v3/forum/posts.json", map, 5000);
        ApiGetReaderTypeListResponse response = new ApiGetReaderTypeListResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // The anonymous subclass keeps the full List<TopicDetailBean> type at runtime, so
                // Gson builds TopicDetailBean elements instead of generic maps.
                Type type = new TypeToken<List<TopicDetailBean>>() {
                }.getType();
                Log.d("ApiGetReaderTitles", "json:" + json);
                response.readerTypeList = gson.fromJson(json.getJSONArray("data").toString(), type);
            } catch (Exception e) {
                // On failure readerTypeList stays null; retInfo is replaced by the "data" value
                // only when the content parsed as JSON and has that key, otherwise the transport
                // message stays.
                response.setRetCode(-1);
                if (json != null) {
                    try {
                        response.setRetInfo(json.get("data").toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return response;
    }

}
