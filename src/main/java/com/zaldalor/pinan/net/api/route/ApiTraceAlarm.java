/*
 * Requests the alarm points along one route, identified by route id, and decodes the response's
 * "data" array into TrackBean objects. Transport codes pass through. A code of 0 triggers parsing,
 * and any parse failure sets the code to -1 with a localized parse-error message.
 */
package com.zaldalor.pinan.net.api.route;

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

public class ApiTraceAlarm {
    private Context mContext;

    private Map<String, Object> map;

    public ApiTraceAlarm(Context context, String token, long routeId){
        mContext = context;

        map = new HashMap<>();
        map.put("token", token);
        // The route id is sent under the key "mRouteBean.id", and the long is boxed into the
        // Object-valued map.
        map.put("mRouteBean.id", routeId);
    }

    public static class ApiTraceAlarmResponse extends BaseResponse{
        /**
         * Null when the call did not return code 0 or the data failed to parse.
         */
        public List<TrackBean> mTrackBean;
    }

    public ApiTraceAlarmResponse getTraceAlarmInfo(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/device/trace_alarm_v2.json", map, 5000);
        ApiTraceAlarmResponse response = new ApiTraceAlarmResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if(response.getRetCode() == 0){
            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // ArrayList<TrackBean> keeps the element type at runtime, so Gson builds TrackBean
                // objects rather than maps.
                Type type = new TypeToken<ArrayList<TrackBean>>(){}.getType();
                response.mTrackBean = gson.fromJson(json.get("data").toString(), type);
            }catch (Exception e){
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }
}
