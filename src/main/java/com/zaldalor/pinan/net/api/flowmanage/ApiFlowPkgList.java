package com.zaldalor.pinan.net.api.flowmanage;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.flowmanage.FlowPkgCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 流量套餐列表
 */
public class ApiFlowPkgList {

    private Context mContext;
    private Map<String, Object> map;

    public ApiFlowPkgList(Context context, String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }

    public ApiFlowPkgListResponse getFlowPkgList() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.service.example/flow_packet/packages.json", map, 5000);
        ApiFlowPkgListResponse response = new ApiFlowPkgListResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Type type = new TypeToken<List<FlowPkgCategory>>() {}.getType();
                response.flowPkgCategories = new Gson().fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiFlowPkgListResponse extends BaseResponse {
        public List<FlowPkgCategory> flowPkgCategories;
    }
}
