/*
 * Requests event data for a token and returns it as an ApiHomeFunctionResponse carrying an Active
 * bean. The constructor fills a one-entry parameter map. getActive sends that map in a GET through
 * HttpUtils with 5000 as the last argument, and copies the returned code and info. It parses the
 * body only when the code is 0, and a parse error turns the code into -1.
 */
package com.zaldalor.pinan.net.api.home;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.home.Active;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动接口
 * v1/service/get_event.json
 */

public class ApiGetActive {

    private Map<String, Object> map;

    private Context mContext;

    /**
     * @param context mContext
     * @param token   身份令牌 登录接口获取
     */
    public ApiGetActive(Context context, String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }

    /**
     * 获取活动信息
     *
     * @return 活动响应
     */
    public ApiHomeFunctionResponse getActive() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v1/service/get_event.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiHomeFunctionResponse response = new ApiHomeFunctionResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        // A non-zero code is returned as received, with mActiveBean left null and the body
        // ignored.
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                // A missing "data" member, or one that doesn't fit Active, sends control to
                // the catch.
                response.mActiveBean = gson.fromJson(json.get("data").toString(), Active.class);
            } catch (Exception e) {
                //解析失败
                response.setRetCode(-1);
                try {
                    // If "data" itself is absent, this lookup throws too, and the info copied from
                    // br survives with code -1.
                    response.setRetInfo(json.get("data").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }

    /**
     * 活动响应
     */
    public static class ApiHomeFunctionResponse extends BaseResponse {

        /**
         * Null unless parsing succeeded; a JSON null "data" also yields null while the code stays
         * 0.
         */
        public Active mActiveBean;
    }
}
