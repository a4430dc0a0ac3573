/*
 * Fetches a forum user's profile: the constructor puts token and uid under "ffm.uid", and
 * getApiBbsUserInfoResponse sends a GET via HttpUtils and, for retCode 0, maps the body's "data"
 * object to BbsUserInfo.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.bbs.BbsUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 帖子的用户信息的api
 */
public class ApiBbsUserInfo {

    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiBbsUserInfo(Context context, String token, long followUid) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("ffm.uid", followUid);
    }

    /**
     * 发出GET请求
     */
    public ApiBbsUserInfoResponse getApiBbsUserInfoResponse() {
        String url = "https://api.service.example/v3/forum/user.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiBbsUserInfoResponse response = new ApiBbsUserInfoResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(br.getContent());

                // 以json对象的形式返回数据对象
                Gson gson = new Gson();
                response.mBbsUserInfo = gson.fromJson(obj.get("data").toString(),
                        BbsUserInfo.class);
            } catch (JSONException e) {
                response.setRetCode(-1);
                try {
                    String responseInfo = obj.get("data").toString();
                    response.setRetInfo(responseInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } catch (JsonParseException e) {
                response.setRetCode(-1);
            }
        }

        return response;
    }

    /**
     * Declared non-static, so each instance holds a reference to the ApiBbsUserInfo that built it
     * and can only be created through one.
     */
    public class ApiBbsUserInfoResponse extends BaseResponse {
        public BbsUserInfo mBbsUserInfo;
    }
}
