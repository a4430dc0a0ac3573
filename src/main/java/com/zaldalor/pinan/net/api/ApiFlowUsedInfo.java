/*
 * Fetches data-usage information for a device identified by IMEI and parses the reply's "data"
 * object into a FlowUsedInfo. Unlike the sibling calls, a parse failure does not use a localized
 * message. The code becomes -1, and if the body itself was valid JSON, the raw "data" value
 * becomes the message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.FlowUsedInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiFlowUsedInfo {
    private Context mContext;
    private Map<String, Object> map;

    /**接口的参数*/
    public ApiFlowUsedInfo(Context context, String sessionID, String imei){
        mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", sessionID);
        map.put("flowUsageModel.imei", imei);
    }

    public ApiFlowUsedInfoResponse getFlowUsedInfoResponse(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carlink.example/flow_usage/info.json", map , 5 * 1000);
        ApiFlowUsedInfoResponse response = new ApiFlowUsedInfoResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        if (response.getRetCode() == 0){
            // Declared outside the try so the catch can tell whether the body parsed as JSON
            // before Gson failed.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(br.getContent());
                Gson gson = new Gson();
                response.flowUsedInfo = gson.fromJson(jsonObject.get("data").toString(), FlowUsedInfo.class);

            } catch (Exception e) {
                // No stack trace is printed for this failure. If the body was not JSON, jsonObject
                // is null and the server's original message is kept.
                response.setRetCode(-1);
                // 解析失败时把服务端返回的data作为提示信息
                if (jsonObject != null) {
                    try {
                        response.setRetInfo(jsonObject.get("data").toString());
                        Log.e("responseInfo",response.getRetInfo());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return response;
    }

    /**返回流量使用的结果*/
    public static class ApiFlowUsedInfoResponse extends BaseResponse {
        public FlowUsedInfo flowUsedInfo;
    }

}
