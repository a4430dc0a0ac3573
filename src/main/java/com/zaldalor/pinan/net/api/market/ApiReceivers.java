package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.Receiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收货地址列表
 */
public class ApiReceivers {

    private Context mContext;
    private Map<String, Object> map;

    public ApiReceivers(Context context, String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }

    public ApiReceiversResponse receiversResponse() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.shop-service.example/v1/shop/consignees.json", map, 5000);
        ApiReceiversResponse response = new ApiReceiversResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Type type = new TypeToken<List<Receiver>>() {}.getType();
                response.receivers = new Gson().fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiReceiversResponse extends BaseResponse {
        public List<Receiver> receivers;
    }
}
