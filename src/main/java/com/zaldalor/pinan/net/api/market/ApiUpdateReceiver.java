/*
 * Updates an existing consignee. The constructor packs the token, the long id and the same six
 * "consignee." values that ApiAddReceiver sends into a parameter map. updateReceiverResponse sends
 * the map in a GET through HttpUtils with 5000 as the last argument and copies the returned code
 * and info. On code 0 it parses the body's "data" member into a Receiver. A parse failure sets the
 * code to -1 and tries to put the raw data text in the info.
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
 * 修改收货人：
 * /v1/shop/update_consignee.json
 */

public class ApiUpdateReceiver {

    private Map<String, Object> map;

    private Context mContext;

    public ApiUpdateReceiver(Context context, String token, long id, String name, String phone, int districtId,
                             String district, String address, int isDefault){
        mContext = context;
        map = new HashMap<>();

        map.put("token", token);

        // The id picks the entry to change; the other keys carry its new values, all sent even if
        // unchanged.
        map.put("consignee.id", id);
        map.put("consignee.name", name);
        map.put("consignee.phone", phone);
        map.put("consignee.districtId", districtId);
        map.put("consignee.district", district);
        map.put("consignee.address", address);
        // isDefault is an int, boxed to Integer like districtId.
        map.put("consignee.isDefault", isDefault);
    }


    /**
     * 修改收货人
     *
     * @return
     */
    public ApiUpdateReceiverResponse updateReceiverResponse() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/update_consignee.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiUpdateReceiverResponse response = new ApiUpdateReceiverResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        JSONObject json = null;
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                // The parsed Receiver holds the entry as the server returns it after the update.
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
     * 修改收货人响应
     */
    public static class ApiUpdateReceiverResponse extends BaseResponse {

        /**
         * Null unless the code was 0 and "data" parsed into a Receiver.
         */
        public Receiver receiver;
    }
}
