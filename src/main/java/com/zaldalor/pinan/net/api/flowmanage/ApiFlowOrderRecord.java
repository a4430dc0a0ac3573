/*
 * Loads a page of flow order records: the constructor fixes token, page size and bill id in a
 * parameter map, and getFlowOrderRecord sends it as a GET via HttpUtils and turns a retCode 0
 * body's "data" array into a list of FlowDetailBean.
 */
package com.zaldalor.pinan.net.api.flowmanage;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.flowmanage.FlowDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单记录
 */
public class ApiFlowOrderRecord {

    private Map<String, Object> map;   // 构造请求参数map
    private Context mContext;

    public ApiFlowOrderRecord(Context context, String token, int pageSize, long billId) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // pageSize and billId are autoboxed into the map as Integer and Long.
        map.put("order.pageSize", pageSize);
        map.put("order.id", billId);
    }

    /**
     * 发出GET请求
     */
    public ApiFlowOrderRecordResponse getFlowOrderRecord() {
        String url = "https://api.service.example/flow_packet/order_record.json";   // 请求链接
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);

        ApiFlowOrderRecordResponse response = new ApiFlowOrderRecordResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // For a nonzero code the list stays null and the transport's retInfo is kept.
        if (response.getRetCode() == 0) {
            JSONObject obj = null;
            // 解析返回正文
            try {
                obj = new JSONObject(br.getContent());

                // 以json对象的形式返回数据对象
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the ArrayList<FlowDetailBean> element
                // type that erasure would drop, so Gson builds FlowDetailBean items rather than
                // generic maps.
                Type arrayListType = new TypeToken<ArrayList<FlowDetailBean>>(){}.getType();
                response.mFlowDetailBeen = gson.fromJson(obj.get("data").toString(),arrayListType);
            } catch (Exception e) {
                // If "data" is not an array, Gson throws and the code becomes -1 with retInfo set
                // to the text of "data"; if "data" is missing, its second lookup fails too and
                // retInfo stays as HttpUtils set it.
                response.setRetCode(-1);
                try {
                    String responseInfo = obj.get("data").toString();
                    response.setRetInfo(responseInfo);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }

    public static class ApiFlowOrderRecordResponse extends BaseResponse {
        public List<FlowDetailBean> mFlowDetailBeen;
    }
}
