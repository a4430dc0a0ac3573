/*
 * Retrieves withdrawal records filtered by a status value and parses them into TakeMoneyRecord
 * objects. The constructor stores the token and status in a map. getTakeMoneyRecords sends it
 * through HttpUtils, copies the status code and message, and reads the "data" array only when the
 * code is 0. Parsing errors become code -1 with the localized parse-error message.
 */
package com.zaldalor.pinan.net.api.mine;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.mine.TakeMoneyRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiTakeMoneyRecord {
    private Map<String, Object> map;
    private Context mContext;
    private String[] filePath;

    public ApiTakeMoneyRecord(Context context,String token,int status) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        // The status filter is sent under withdraw.status exactly as the caller passes it; this
        // class gives no meaning to its values.
        map.put("withdraw.status", status);
    }

    public ApiTakeMoneyRecordResponse getTakeMoneyRecords() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.service.example/v1/account/withdrawRecord.json", map, 5000);
        ApiTakeMoneyRecordResponse response = new ApiTakeMoneyRecordResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<TakeMoneyRecord>>() {
                }.getType();
                // An empty "data" array yields an empty list, which callers can tell apart from
                // the null left by a failure.
                response.list = (List<TakeMoneyRecord>) gson.fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiTakeMoneyRecordResponse extends BaseResponse {
        public List<TakeMoneyRecord> list;
    }
}
