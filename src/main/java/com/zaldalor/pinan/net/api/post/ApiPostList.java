/*
 * Fetches a page of forum posts and decodes the response's "data" array into a list of whatever
 * element class the caller passes in. The constructor fixes every query value, so each instance
 * stands for one request, and getPostList repeats that same request each time it is called. A
 * nonzero transport code passes straight through; only code 0 leads to parsing, and a parse
 * failure turns the code into -1.
 */
package com.zaldalor.pinan.net.api.post;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPostList<T> {
    private Context mContext;

    private Map<String, Object> map;

    private Class<T> mClass;

    public ApiPostList(Context context, String token, int pageSize, int id, int topicId, int categoryId, int isRecommend, Class<T> clazz){
        mContext = context;
        mClass = clazz;

        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.pageSize", pageSize);
        map.put("fp.id", id);
        map.put("fp.topicId", topicId);
        map.put("fp.categoryId", categoryId);
        map.put("fp.isRecommend", isRecommend);
    }

    /**
     * Non-static, so it can name T; creating one needs an enclosing ApiPostList instance, which
     * getPostList supplies implicitly.
     */
    public class ApiPostListResponse extends BaseResponse {
        public List<T> postList;
    }

    public ApiPostListResponse getPostList(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v3/forum/posts.json", map, 5000);
        ApiPostListResponse response = new ApiPostListResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if(response.getRetCode() == 0){
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // T is erased at runtime, so the List<T> type is rebuilt from mClass for Gson;
                // passing String.class, for example, yields List<String>.
                Type type = TypeToken.getParameterized(List.class, mClass).getType();
                Log.d("ApiGetReaderTitles", "json:" + json);
                response.postList = gson.fromJson(json.getJSONArray("data").toString(), type);
            }catch (Exception e){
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
