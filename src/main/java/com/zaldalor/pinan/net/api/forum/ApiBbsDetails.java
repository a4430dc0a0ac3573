/*
 * Fetches one forum post's details: the constructor stores token and post id under "fp.id", and
 * getBBsDetails sends the GET via HttpUtils, then for retCode 0 maps the body's "data" object to
 * BBsDetails.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.bbs.BBsDetails;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 获取bbs详情页面
 */
public class ApiBbsDetails {
    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiBbsDetails(Context context, String token, int id) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.id", id);
    }

    /**
     * 发出GET请求
     */
    public ApiBbsDetailsResponse getBBsDetails() {
        String url = "https://api.service.example/v3/forum/postDetail.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiBbsDetailsResponse response = new ApiBbsDetailsResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // With any other code bBsDetails stays null and retInfo is the transport's.
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // 以json对象的形式返回数据对象
                Gson gson = new Gson();
                response.bBsDetails = gson.fromJson(obj.get("data").toString(),
                        BBsDetails.class);
            } catch (Exception e) {
                response.setRetCode(-1);
                try {
                    // Without an "errorMsg" key this throws JSONException, which is only printed,
                    // leaving retInfo unchanged.
                    String responseInfo = obj.get("errorMsg").toString();
                    response.setRetInfo(responseInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }

    public static class ApiBbsDetailsResponse extends BaseResponse {
        public BBsDetails bBsDetails;
    }
}
