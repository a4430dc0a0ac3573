/*
 * Reports one forum post, sent as fpto.postId with the token, and returns only the transport
 * result code and message.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报帖子
 *
 * @className: com.zaldalor.pinan.net.api.forum.ApiReportBBs
 */
public class ApiReportBBs {
    private Context mContext;
    private Map<String, Object> map;

    public ApiReportBBs(Context context, String token, int bbsId) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fpto.postId", bbsId);
    }

    public ApiReportBBsResponse reportBbs() {
        String url = "https://api.forum-service.example/v3/forum/tipOff.json";
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);
        ApiReportBBsResponse response = new ApiReportBBsResponse();
        response.setRetCode(br.getRetCode());
        // No body is read, so retCode 0 from HttpUtils is the only outcome the response carries
        // and no other field is set.
        response.setRetInfo(br.getRetInfo());

        return response;
    }


    public static class ApiReportBBsResponse extends BaseResponse {
    }
}
