/*
 * Deletes one consignee by id. The constructor builds a map of the token and the id.
 * deleteReceiverResponse sends the map in a GET through HttpUtils and returns only the code and
 * info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除收货人
 * /v1/shop/delete_consignee.json
 */

public class ApiDeleteReceiver {

    private Map<String, Object> map;

    private Context mContext;


    public ApiDeleteReceiver(Context context, String token, long id)
    {
        mContext = context;

        map = new HashMap<>();

        map.put("token", token);
        // The long id is boxed to Long under "consignee.id"; ApiUpdateReceiver uses the same key.
        map.put("consignee.id", id);
    }

    /**
     * 删除收货人
     *
     * @return
     */
    public ApiDeleteReceiverResponse deleteReceiverResponse() {

        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/delete_consignee.json", map, 5000);


        ApiDeleteReceiverResponse response = new ApiDeleteReceiverResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // Success or failure is read from the code alone; the body is discarded.
        return response;
    }



    /**
     * 删除收货人响应
     */
    public static class ApiDeleteReceiverResponse extends BaseResponse {
    }
}
