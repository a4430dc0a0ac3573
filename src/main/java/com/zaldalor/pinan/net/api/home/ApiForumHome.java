/*
 * Fetches forum home data for one token. The constructor stores the context and puts the token
 * into a parameter map. getHomeInfo sends that map in a GET through the shared HttpUtils instance
 * and copies the returned code and info into an ApiForumHomeResponse. Only when the code is 0 does
 * it parse the body's "data" member into a BbsHomeDataBean. The map is built once, so every call
 * sends the same token.
 */
package com.zaldalor.pinan.net.api.home;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.home.BbsHomeDataBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页网络接口
 * v3/forum/home.json
 */

public class ApiForumHome {

    /**
     * 要传递的参数map
     */
    private Map<String, Object> map;
    private Context mContext;

    /**
     * The context is kept only to pass to HttpUtils on each request.
     */
    public ApiForumHome(Context context, String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }

    /**
     * 获取首页信息
     *
     * @return
     */
    public ApiForumHomeResponse getHomeInfo() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v3/forum/home.json", map, 20000);

        //生成响应实例，填充响应码和响应信息
        ApiForumHomeResponse response = new ApiForumHomeResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                response.mBbsHomeDataBean = gson.fromJson(json.get("data").toString(), BbsHomeDataBean.class);
            } catch (Exception e) {
                //解析失败
                response.setRetCode(-1);
                // After a parse failure the code is -1, and the raw "data" text replaces the
                // transport's info when it can be read; otherwise the original info stays.
                try {
                    response.setRetInfo(json.get("data").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }

    /**
     * 首页响应
     */
    public static class ApiForumHomeResponse extends BaseResponse {

        /**
         * Null unless the code was 0 and parsing succeeded.
         */
        public BbsHomeDataBean mBbsHomeDataBean;

    }
}
