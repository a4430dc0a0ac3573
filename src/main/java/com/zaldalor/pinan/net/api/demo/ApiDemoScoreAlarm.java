/*
 * Fetches the demo list of HistoryScore entries for a token. The constructor builds a one-entry
 * parameter map. getDemoHistoryScore performs the GET and copies code and info from HttpUtils. For
 * code 0 it deserializes the body's "data" array into historyScores.
 */
package com.zaldalor.pinan.net.api.demo;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.HistoryScore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiDemoScoreAlarm {
    private Map<String, Object> map;

    private Context mContext;
    public ApiDemoScoreAlarm(Context context, String token) {
        mContext = context;

        map = new HashMap<String, Object>();
        map.put("token", token);
    }

    public ApiDemoScoreAlarmResponse getDemoHistoryScore(){
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.vendor.example/v1/demo/score.json", map, 5000);

        ApiDemoScoreAlarmResponse response = new ApiDemoScoreAlarmResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {

            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds HistoryScore objects rather than generic maps.
                Type type = new TypeToken<ArrayList<HistoryScore>>() {}.getType();
                response.historyScores = gson.fromJson(json.get("data").toString(), type);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON, a missing "data" key or a shape mismatch all end here. Code -1
                // and a localized parse-error string replace the server values, and historyScores
                // stays null.
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }

        }
        return response;
    }

    public static class ApiDemoScoreAlarmResponse extends BaseResponse {
        public List<HistoryScore> historyScores;
    }
}
