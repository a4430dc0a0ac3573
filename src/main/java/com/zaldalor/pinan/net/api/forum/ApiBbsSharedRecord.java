/*
 * Saves a share record on the server: the constructor stores token, business type, post id and
 * platform as "share." parameters, and sharedbbsRecord sends them as a GET via HttpUtils, keeping
 * the body's "data" text for retCode 0.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 保存分享记录的API
 */
public class ApiBbsSharedRecord {

    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiBbsSharedRecord(Context context, String token, int businessType, int bbsId, int platForm) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // The three ints are stored as given, with no range check here.
        map.put("share.businessType", businessType);
        map.put("share.businessId", bbsId);
        map.put("share.platform", platForm);
    }

    /**
     * 发出GET请求
     */
    public ApiBbsSharedRecordResponse sharedBbsRecord() {

        String url = "https://api.service.example/v3/forum/saveShareLog.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiBbsSharedRecordResponse response = new ApiBbsSharedRecordResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // The field sharedUrl receives whatever text "data" holds; nothing here requires
                // it to be a link.
                response.sharedUrl = obj.get("data").toString();

            } catch (Exception e) {
                // A body missing "data" ends up here with retCode -1 and retInfo from "errorMsg",
                // or the transport's message if that key is also absent.
                response.setRetCode(-1);
                try {
                    String responseInfo = obj.get("errorMsg").toString();
                    response.setRetInfo(responseInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }

    public static class ApiBbsSharedRecordResponse extends BaseResponse {
        public String sharedUrl;
    }
}
