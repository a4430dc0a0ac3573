package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.PeccancyType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 违章类型列表
 */
public class ApiQueryPeccancyType {

    private Context mContext;
    private Map<String, Object> map;

    public ApiQueryPeccancyType(Context context, String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }

    public ApiQueryPeccancyTypeResponse getPeccancyTypes() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.service.example/v3/forum/peccancyTypes.json", map, 5000);
        ApiQueryPeccancyTypeResponse response = new ApiQueryPeccancyTypeResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Type type = new TypeToken<List<PeccancyType>>() {}.getType();
                response.peccancyTypes = new Gson().fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiQueryPeccancyTypeResponse extends BaseResponse {
        public List<PeccancyType> peccancyTypes;
    }
}
