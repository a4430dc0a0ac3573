/*
 * Loads the detail of one forum post by id and decodes the response's "data" object into a
 * TopicDetailBean. Transport codes are copied as they are, and only code 0 leads to parsing. A
 * parse failure sets the code to -1.
 */
package com.zaldalor.pinan.net.api.reader;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.topic.TopicDetailBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiReaderDetail {
    private Context mContext;

    private Map<String, Object> map;

    public ApiReaderDetail(Context context, String token, int id){
        mContext = context;

        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.id", id);
    }

    public static class ApiReaderDetailResponse extends BaseResponse {
        public TopicDetailBean mTopicDetailBean;
    }


    public ApiReaderDetailResponse getReaderDetail(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v3/forum/postDetail.json", map, 5000);
        ApiReaderDetailResponse response = new ApiReaderDetailResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if(response.getRetCode() == 0){
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // The text form of "data" is handed to Gson; a missing "data" key makes json.get
                // throw JSONException, which the catch below handles.
                response.mTopicDetailBean = gson.fromJson(json.get("data").toString(), TopicDetailBean.class);
            }catch (Exception e){
                // Unlike the list requests, the message here comes from the "errorMsg" key; if
                // that key is absent too, or the content was not JSON, the transport message is
                // kept and mTopicDetailBean stays null.
                response.setRetCode(-1);
                if (json != null) {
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
}
