/*
 * Deletes a forum post by id: the constructor stores token and the id under "fp.id", and deleteBBs
 * sends the GET via HttpUtils and reports only its outcome.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 删除bbs的API
 */
public class ApiDeleteBBs {

    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiDeleteBBs(Context context, String token, int id) {
        this.mContext =context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fp.id", id);
    }

    /**
     * 发出GET请求
     */
    public ApiDeleteBBsResponse deleteBBs() {
        String url = "https://api.service.example/v3/forum/delPost.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        // The body is never read; callers learn success only from retCode and retInfo, copied as
        // HttpUtils returned them.
        ApiDeleteBBsResponse response = new ApiDeleteBBsResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        return response;
    }

    public static class ApiDeleteBBsResponse extends BaseResponse{

    }
}
