/*
 * Uploads local files to one of two upload endpoints through HttpUtils and turns the reply into an
 * ApiUploadImgResponse. The constructor stores the files, timeout, count limit and upload kind,
 * and puts the token into the parameter map sent along with the files. uploadImg then picks the
 * endpoint from the kind, copies the return code and info, and on a zero code parses the JSON
 * content's data array into ImgUploadResult items.
 */
package com.zaldalor.violation.bean;

import android.content.Context;
import android.util.Log;

import com.bidosatr.violation.R;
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

public class ApiUploadImg {

    private Context mContext ;
    private Map<String, Object> map;
    private String[] filePath;
    private int timeout;
    private int maxCount;
    /**
     * Upload kind: 0 sends to the ImageUpLoad endpoint, 1 to the MediaUpLoad endpoint.
     */
    private int type;

    public ApiUploadImg(Context context, String token, String[] files,
                        int timeout, int maxCount, int type) {
        mContext = context ;
        map = new HashMap<>();
        map.put("token", token);

        this.filePath = files;
        this.timeout = timeout;
        this.maxCount = maxCount;
        this.type = type;
    }

    public ApiUploadImgResponse uploadImg() {
        BaseResponse br = null;
        if (type == 0) {
            br = HttpUtils.getInstance().uploadFile(
                    "http://api.carforum.example/ImageUpLoad", map,
                    filePath, timeout, maxCount);
        } else if (type == 1) {
            br = HttpUtils.getInstance().uploadFile(
                    "http://api.carforum.example/MediaUpLoad", map,
                    filePath, timeout, maxCount);
        }

        ApiUploadImgResponse response = new ApiUploadImgResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        // Only a zero return code is parsed; if the content is not JSON, has no data key or does
        // not map to the list type, the code is rewritten to -1 with a localized parse error and
        // list stays null.
        if (response.getRetCode() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ImgUploadResult>>()
                {}.getType();
                response.list = gson.fromJson(jsonObject.get("data").toString(), type);
            } catch (Exception  e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.violation_parse_data_exception));
            }
            Log.i("ApiUploadImgResponse", "http://api.carforum.example/MediaUpLoad");
        }
        return response;
    }


    public static class ApiUploadImgResponse extends BaseResponse {
        public List<ImgUploadResult> list;
    }

}
