/*
 * Fetches demo security alarm notifications as a list of NotifyBean. The constructor holds the
 * token and an alarm type in the parameter map. getDemoSecurityAlarm sends them by GET, copies the
 * HttpUtils code and info, and for code 0 fills notifies from the body's "data" array.
 */
package com.zaldalor.pinan.net.api.demo;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.mine.notify.bean.NotifyBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiDemoSecurityAlarm {
    private Map<String, Object> map;

    private Context mContext;
    public ApiDemoSecurityAlarm(Context context, String token, int type) {
        mContext = context;

        map = new HashMap<String, Object>();
        map.put("token", token);
        // The int type is stored boxed next to the token. How it is written into the request is
        // left to HttpUtils.
        map.put("alarm.type",type);
    }

    public ApiDemoSecurityAlarmResponse getDemoSecurityAlarm(){

        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/demo/alarm.json", map, 5000);

        ApiDemoSecurityAlarmResponse response = new ApiDemoSecurityAlarmResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {

            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<NotifyBean>>() {}.getType();
                response.notifies = gson.fromJson(json.get("data").toString(), type);
                // The success path returns here, so the catch below runs only when parsing fails.
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the server's code and info are overwritten with -1 and a localized
                // parse-error message, and notifies stays null.
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }

        }
        return response;
    }

    public static class ApiDemoSecurityAlarmResponse extends BaseResponse {
        public List<NotifyBean> notifies;
    }
}
