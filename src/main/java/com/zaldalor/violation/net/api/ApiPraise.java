/*
 * Sends a praise for one post, keyed by fpr.postId together with the user's token. The integer
 * "data" field of the JSON reply is read into praiseId.
 */
package com.zaldalor.violation.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPraise {
    private Context mContext;
    private Map<String, Object> map;

    public ApiPraise(Context context, String token, int bbsId) {
        mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("fpr.postId", bbsId);
    }

    public ApiPraiseResponse praiseByClick() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vehicle-service.example/v3/forum/praise.json", map, 5000);

        ApiPraiseResponse response = new ApiPraiseResponse();

        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {

            JSONObject js = null;
            try {
                js = new JSONObject(br.getContent());
                // getInt accepts a number or a numeric string. Anything else, or a missing key,
                // throws and lands in the catch with praiseId left at 0.
                response.praiseId = js.getInt("data");

            } catch (Exception e) {
                e.printStackTrace();
                // When the body parsed, the server's errorMsg becomes retInfo; if errorMsg is
                // absent too, the HTTP layer's info stays alongside code -1.
                response.setRetCode(-1);
                if (js != null) {
                    try {
                        response.setRetInfo(js.get("errorMsg").toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        return response;
    }

    public static class ApiPraiseResponse extends BaseResponse {
        public int praiseId;
    }
}
