/*
 * Requests a capture result for a device: the constructor stores token and device code, and
 * getCaptureMirror sends a GET via HttpUtils and, for retCode 0, maps the body's "data" object to
 * CaptureMirror.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.mirror.CaptureMirror;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抓拍
 */
public class ApiCaptureMirror {

    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiCaptureMirror(Context context, String token, long deviceCode) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("msg.deviceCode", deviceCode);
    }

    /**
     * 发出GET请求
     */
    public ApiCaptureMirrorResponse getCaptureMirror() {
        String url = "https://api.service.example/v1/device/capture.json";   // 请求链接
        // This call passes 25000 as the timeout argument, five times the 5000 the other calls here
        // use, giving the capture longer to answer.
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 25000);

        ApiCaptureMirrorResponse response = new ApiCaptureMirrorResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        // For a nonzero code mirrorPic stays null.
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // 以json对象的形式返回数据对象
                Gson gson = new Gson();
                response.mirrorPic = gson.fromJson(obj.get("data").toString(),
                        CaptureMirror.class);
            } catch (Exception e) {
                response.setRetCode(-1);
                try {
                    String responseInfo = obj.get("data").toString();
                    response.setRetInfo(responseInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    public static class ApiCaptureMirrorResponse extends BaseResponse {
        public CaptureMirror mirrorPic;
    }
}
