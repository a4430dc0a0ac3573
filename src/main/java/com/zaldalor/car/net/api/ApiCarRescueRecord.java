/*
 * Fetches a page of rescue records from rescue_record.json and maps the data array to a list of
 * RescueOrderBean. The constructor fills the query map. getCarRescueRecord makes the blocking GET
 * and returns a response carrying HttpUtils' code and message, with the list set only on success.
 */
package com.zaldalor.car.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.car.bean.RescueOrderBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCarRescueRecord {

    private Context mContext;
    private Map<String,Object> map;

    public ApiCarRescueRecord(Context context, String token, int pageIndex, int pageSize) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // The page index goes under rr.id, matching ICarServices.getRescueRecord.
        map.put("rr.id", pageIndex);
        map.put("rr.pageSize", pageSize);
    }

    public ApiCarRescueRecordResponse getCarRescueRecord() {
        BaseResponse baseResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carhelp.example/mch/rescue_record.json", map,
                5000);
        ApiCarRescueRecordResponse response = new ApiCarRescueRecordResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // The TypeToken keeps the List element type at runtime, so Gson builds
                // RescueOrderBean items rather than generic maps.
                response.mRecordBeanList = gson.fromJson(json.get("data").toString(),
                        new TypeToken<List<RescueOrderBean>>() {
                        }.getType());
            } catch (Exception e) {
                response.setRetCode(-1);
                try {
                    // json is not null-checked here. When the body failed to parse, the
                    // NullPointerException from json.get is caught below, so the message keeps
                    // HttpUtils' text.
                    response.setRetInfo(json.get("errorMsg").toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    public static class ApiCarRescueRecordResponse extends BaseResponse {
        public List<RescueOrderBean> mRecordBeanList;
    }

}
