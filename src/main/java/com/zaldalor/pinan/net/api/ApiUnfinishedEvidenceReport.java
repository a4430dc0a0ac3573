package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentUnfinishedEvidence;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 未完成的事故取证
 */
public class ApiUnfinishedEvidenceReport {

    private Context mContext;
    private Map<String, Object> map;

    public ApiUnfinishedEvidenceReport(Context context, String token, int type) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
    }

    public AccidentUnfinishedEvidenceResponse accidentUnfinishedEvidence() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carnet.example/v1/accident/query_unfinished_evidence_v3.json", map, 5000);
        AccidentUnfinishedEvidenceResponse response = new AccidentUnfinishedEvidenceResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Type type = new TypeToken<List<AccidentUnfinishedEvidence>>() {}.getType();
                response.list = new Gson().fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class AccidentUnfinishedEvidenceResponse extends BaseResponse {
        public List<AccidentUnfinishedEvidence> list;
    }
}
