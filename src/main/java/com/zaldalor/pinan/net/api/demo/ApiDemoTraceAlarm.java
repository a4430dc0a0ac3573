/*
 * Fetches demo track data for one route and time window as a list of TrackBean. The constructor
 * places the token, route id, day and start and end times into the parameter map.
 * getDemoTraceAlarmInfo sends that map by GET and copies code and info. For code 0 it parses the
 * body's "data" array into mTrackBean.
 */
package com.zaldalor.pinan.net.api.demo;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.route.bean.TrackBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiDemoTraceAlarm {
    private Map<String, Object> map;

    private Context mContext;
    public ApiDemoTraceAlarm(Context context, String token, long routeId, String day, String startTime, String endTime) {
        mContext = context;

        // The day and time strings are stored exactly as given, with no format check. A null
        // argument becomes a null map value.
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("route.routeId",routeId);
        map.put("route.day",day);
        map.put("route.startTime",startTime);
        map.put("route.endTime",endTime);
    }

    public ApiDemoTraceAlarmResponse getDemoTraceAlarmInfo(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/demo/trace_alarm.json", map, 5000);

        ApiDemoTraceAlarmResponse response = new ApiDemoTraceAlarmResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {

            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // TypeToken carries ArrayList<TrackBean> into Gson, so each element is built as a
                // TrackBean.
                Type type = new TypeToken<ArrayList<TrackBean>>() {}.getType();
                response.mTrackBean = gson.fromJson(json.get("data").toString(), type);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                // Any parsing exception yields code -1 with a localized parse-error message, and
                // mTrackBean remains null.
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }

        }
        return response;
    }

    public static class ApiDemoTraceAlarmResponse extends BaseResponse {
        public List<TrackBean> mTrackBean;
    }
}
