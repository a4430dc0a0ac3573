/*
 * Saves a new consignee. The constructor packs the token and seven consignee values into a
 * parameter map, keyed with a "consignee." prefix. addReceiverResponse sends the map in a GET
 * through HttpUtils with 5000 as the last argument and copies the returned code and info. On code
 * 0 it parses the body's "data" member into a Receiver, which holds what the server returns for
 * the saved entry. A parse failure sets the code to -1 and, when readable, puts the raw data text
 * in the info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.market.Receiver;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加收货人：
 * /v1/shop/save_consignee.json
 */

public class ApiAddReceiver {

    private Map<String, Object> map;

    private Context mContext;

    public ApiAddReceiver(Context context, String token, String name, String phone, int districtId, String district, String address, int isDefault){
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("consignee.name", name);
        map.put("consignee.phone", phone);
        // The int districtId and isDefault are autoboxed to Integer in the map; how they are
        // serialized is left to HttpUtils.
        map.put("consignee.districtId", districtId);
        map.put("consignee.district", district);
        map.put("consignee.address", address);
        map.put("consignee.isDefault", isDefault);
    }

    /**
     * 增加收货人
     *
     * @return
     */
    public ApiAddReceiverResponse addReceiverResponse() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/save_consignee.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiAddReceiverResponse response = new ApiAddReceiverResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        JSONObject json = null;
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                // Only a JSON object "data" fits Receiver; an array or plain string throws and
                // lands in the catch.
                response.receiver = gson.fromJson(json.get("data").toString(), Receiver.class);
            } catch (Exception e) {
                //解析失败
                response.setRetCode(-1);
                try {
                    response.setRetInfo(json.get("data").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return response;
    }



    /**
     * 增加收货人响应
     */
    public static class ApiAddReceiverResponse extends BaseResponse {

        /**
         * Null unless the code was 0 and parsing succeeded.
         */
        public Receiver receiver;
    }
}
