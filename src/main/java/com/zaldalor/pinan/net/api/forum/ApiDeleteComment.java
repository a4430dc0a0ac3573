/*
 * Deletes a comment on a forum post: the constructor stores token, post id and comment id, and
 * deleteComment sends them as a GET via HttpUtils, returning only its code and message.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 删除评论的API
 */
public class ApiDeleteComment {

    private Map<String, Object> map;   // 构造请求参数map

    private Context mContext;

    public ApiDeleteComment(Context context,String token,int id,int commentId) {
        this.mContext =context;
        map = new HashMap<>();
        map.put("token", token);
        // Both ids are sent, the post under "fr.postId" and the comment under "fr.id".
        map.put("fr.postId", id);
        map.put("fr.id", commentId);
    }

    /**
     * 发出GET请求
     */
    public ApiDeleteCommentResponse deleteComment() {
        String url = "https://api.service.example/v3/forum/delReply.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        // No body parsing happens, so the result carries only HttpUtils's retCode and retInfo.
        ApiDeleteCommentResponse response = new ApiDeleteCommentResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        return response;
    }

    public static class ApiDeleteCommentResponse extends BaseResponse{

    }
}
