/*
 * Asks the server to clear the routes stored for one device and returns the list of route ids
 * found in the response's "data" value. A transport code other than 0 is passed through. With code
 * 0, parsing is attempted, and any failure sets the code to -1 with a localized parse-error
 * message.
 */
package com.zaldalor.pinan.net.api.route;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除行车记录仪上的轨迹
 */

public class ApiDeleteRouteRecord {
    private Context mContext;

    private Map<String, Object> map;

    public ApiDeleteRouteRecord(Context context, String token, long deviceCode){
        mContext = context;

        map = new HashMap<>();
        map.put("token", token);
        map.put("route.deviceCode", deviceCode);
    }

    public static class ApiDeleteRouteRecordResponse extends BaseResponse {
        /**
         * Null unless the call returned code 0 and "data" parsed as an array of numbers.
         */
        public List<Long> pIds;
    }

    public ApiDeleteRouteRecordResponse getDeleteRouteRecord(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/device/delete_record.json", map, 5000);
        ApiDeleteRouteRecordResponse response = new ApiDeleteRouteRecordResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if(response.getRetCode() == 0){
            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // The ArrayList<Long> token fits the declared List<Long> field; data [3,7] becomes
                // a list holding 3L and 7L.
                Type type = new TypeToken<ArrayList<Long>>(){}.getType();
                response.pIds = gson.fromJson(json.get("data").toString(), type);
            }catch (Exception e){
                e.printStackTrace();
                response.setRetCode(-1);
                // The message comes from the app's string resource rather than the server, so any
                // reply text from the server is dropped on this path.
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }
}
