/*
 * Requests the newest alarm records for one type and parses them into NotifyBean objects. The
 * constructor stores the page size, token and type in a parameter map once, so each call to
 * getLastMsgRecord repeats the same request. Success is a status of 0 from HttpUtils, and only
 * then is the "data" array read. Any parsing failure turns the response into status -1 with a
 * localized parse-error message.
 */
package com.zaldalor.pinan.net.api.message;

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

public class ApiLastMsgRecord {
    private Map<String, Object> map;
    private Context mContext;

    public ApiLastMsgRecord(Context context,int size,String token,int businessType) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("alarm.size", size);
        map.put("token", token);
        // The businessType argument is sent under the alarm.type key, not a businessType key.
        map.put("alarm.type", businessType);
    }

    public ApiLastMsgRecordResponse getLastMsgRecord() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.service.example/v1/alarm/getLatestRecord.json", map, 5000);
        ApiLastMsgRecordResponse response = new ApiLastMsgRecordResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<NotifyBean>>() {
                }.getType();
                // A missing "data" key throws inside the try block and lands in the -1 branch.
                response.list = (List<NotifyBean>) gson.fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiLastMsgRecordResponse extends BaseResponse {
        public List<NotifyBean> list;
    }
}
