/*
 * Loads the user's feedback history as FeedbackBean objects. The constructor sends only the token,
 * and getFeedBackList copies the HttpUtils status and message, then parses the "data" array on
 * status 0. On a parsing failure the code becomes -1, and the message is taken from the reply's
 * own errorMsg field rather than a local string.
 */
package com.zaldalor.pinan.net.api.mine;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.mine.FeedbackBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiFeedBackList {
    private Map<String, Object> map;
    private Context mContext;

    public ApiFeedBackList(Context context, String token) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
    }
    
    public ApiFeedBackListResponse getFeedBackList() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v1/feedback/items.json", map, 5000);
        ApiFeedBackListResponse response = new ApiFeedBackListResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps List<FeedbackBean> at runtime, so Gson
                // builds FeedbackBean elements instead of generic maps.
                response.mFeedbackBeanList = (List<FeedbackBean>) gson.fromJson(json.get("data").toString(), new TypeToken<List<FeedbackBean>>(){}.getType());
            } catch (Exception e) {
                response.setRetCode(-1);
                try {
                    // If errorMsg is also absent, the JSONException is printed and retInfo keeps
                    // the value copied from HttpUtils.
                    response.setRetInfo(json.get("errorMsg").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }
    
    public static class ApiFeedBackListResponse extends BaseResponse {
        public List<FeedbackBean> mFeedbackBeanList;
    }
}
