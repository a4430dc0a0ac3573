/*
 * Sets a device parameter, identified by id, to an int value. The constructor packs the pair into
 * a JSON array string stored under msg.params. setRecordTimeResponse sends all parameters by GET
 * and returns only the result code and info.
 */
package com.zaldalor.pinan.net.api.device;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置设备录像时长
 */
public class ApiSetRecordTime {
    private Map<String, Object> map;

    private Context mContext;

    public ApiSetRecordTime(Context context, String token, long deviceCode, int id, int value){
        mContext = context;

        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("msg.deviceCode", deviceCode);

        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("id",id);
            object.put("value",value);
            // The array receives the object's text, not the object itself. msg.params is therefore
            // an array holding one JSON string, whose quotes are escaped inside the array text.
            array.put(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both logs print the built values so the exact params text can be checked in the log.
        Log.d("ApiSetRecordTime","JSONObject:"+object.toString());
        Log.d("ApiSetRecordTime","JSONArray:"+array.toString());

        // The array is added even if building it failed, in which case params would be the empty
        // array "[]".
        map.put("msg.params", array.toString());
    }

    public ApiSetRecordTimeResponse setRecordTimeResponse(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/device/set_param.json", map, 15000);

        ApiSetRecordTimeResponse response = new ApiSetRecordTimeResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        return response;
    }

    public static class ApiSetRecordTimeResponse extends BaseResponse {

    }
}
