/*
 * Requests the topic titles for one category id and keeps only the first element of the response's
 * "data" array, decoded into a TitleBean. Transport codes pass through unchanged; only code 0
 * leads to parsing. Any parse failure sets the code to -1 and uses the server's "data" value as
 * the message when it can be read.
 */
package com.zaldalor.pinan.net.api.reader;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.topic.TitleBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGetReaderTitles {
    private Context mContext;

    private Map<String, Object> map;

    public ApiGetReaderTitles(Context context, String token, int categoryId) {
        mContext = context;

        map = new HashMap<>();
        map.put("token", token);
        map.put("fc.id", categoryId);
    }

    /**
     * Static, so callers can create or hold it without an ApiGetReaderTitles instance.
     */
    public static class ApiGetReaderTitlesResponse extends BaseResponse {
        public TitleBean mTitleBean;
    }

    public ApiGetReaderTitlesResponse getReaderTitles() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v3/forum/topics.json", map, 5000);
        ApiGetReaderTitlesResponse response = new ApiGetReaderTitlesResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type type = new TypeToken<TitleBean>() {
                }.getType();
                Log.d("ApiGetReaderTitles", "json:" + json);
                Log.d("ApiGetReaderTitles", json.getJSONArray("data").getJSONObject(0).toString());
                // An empty "data" array makes getJSONObject(0) throw, which lands in the catch
                // below and leaves mTitleBean null.
                response.mTitleBean = gson.fromJson(json.getJSONArray("data").getJSONObject(0).toString(), type);
            } catch (Exception e) {
                response.setRetCode(-1);
                if (json != null) {
                    try {
                        // With content {"data":"category missing"}, getJSONArray fails and retInfo
                        // becomes "category missing"; if the content never parsed as JSON, the
                        // transport retInfo is kept.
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
