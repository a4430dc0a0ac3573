/*
 * Sends one multipart upload of the given paths, with the token as a form field, and turns the
 * server reply into a typed response. uploadImg copies the return code and message from the raw
 * BaseResponse. Only when the code is 0 does it parse the "data" array of the content into
 * ImageResultBean items.
 */
package com.zaldalor.accident.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.accident.bean.ImageResultBean;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiUploadImage {
    /**
     * Activity上下文对象
     */
    private Context mContext;
    /**
     * 文件上传请求的参数列表
     */
    private Map<String, Object> map;
    private int maxCount;
    private int timeout;
    private String[] filePath;
    private int type;
    public ApiUploadImage(Context context, String token, String[] filePath,
                          int timeout, int maxCount) {
        // Builds a form map that holds only the token. The request itself is not sent until
        // uploadImg runs.
        mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        this.filePath = filePath;
        this.timeout = timeout;
        this.maxCount = maxCount;
    }

    public ApiUploadImageResponse uploadImg() {
        BaseResponse br = null;
            br = HttpUtils
                    .getInstance()
                    .uploadFile("https://api.service.example/ImageUpLoad",
                            map, filePath, timeout, maxCount);

        ApiUploadImageResponse response = new ApiUploadImageResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        if (response.getRetCode() == 0) {// 成功状态
            // 解析数据
            try {
                JSONObject object = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ImageResultBean>>() {
                }.getType();
                response.list = gson.fromJson(object.get("data").toString(),
                        type);
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that is not JSON or has no "data" turns a success into code -1 with a
                // parse-error message, so callers treat it as a failure.
                response.setRetCode(-1);
                response.setRetInfo("数据解析异常");
            }
            Log.i("ApiUploadImgResponse", "http://api.service.example/MediaUpLoad");
        }
        return response;
    }

    public static class ApiUploadImageResponse extends BaseResponse {
       /**
        * Stays null when the code is non-zero or parsing threw.
        */
       public List<ImageResultBean> list;
    }
}
