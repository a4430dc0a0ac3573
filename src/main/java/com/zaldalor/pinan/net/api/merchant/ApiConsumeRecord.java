/*
 * Fetches a page of consumption records for one card with a GET and parses the data array into a
 * list of ConsumeRecordBean. The constructor builds the query once. getApiConsumeRecordResponse
 * copies the transport code and message into a new result and fills the list only when that code
 * is 0.
 */
package com.zaldalor.pinan.net.api.merchant;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.merchant.ConsumeRecordBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费记录
 */
public class ApiConsumeRecord {

    private Map<String, Object> map;

    private Context mContext;

    /**
     * The long and int arguments are boxed into the map as given under consume.* keys; nothing
     * here checks their range.
     */
    public ApiConsumeRecord(Context cx, String token, long CardId,int pageSize,long id) {

        mContext = cx;
        map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("consume.cardId", CardId);
        map.put("consume.pageSize",pageSize);
        map.put("consume.id",id);


    }

    public ApiConsumeRecordResponse getApiConsumeRecordResponse() {
        BaseResponse movementResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carservice.example/mch/consume_record.json", map, 5000);
        JSONObject response = null;

        ApiConsumeRecordResponse baseResponse = new ApiConsumeRecordResponse();

        baseResponse.setRetCode(movementResponse.getRetCode());
        baseResponse.setRetInfo(movementResponse.getRetInfo());
        if (baseResponse.getRetCode() == 0) {
            try {
                response = new JSONObject(movementResponse.getContent());
                Gson gson = new Gson();
                // The TypeToken carries the generic element type to Gson, which List.class alone
                // could not; a JSON null for data yields a null list.
                baseResponse.mConsumeRecords = gson.fromJson(response.get("data").toString(), new TypeToken<List<ConsumeRecordBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // A malformed data array sets code -1 but keeps the transport message, unlike the
                // JSONException branch below, which tries errorMsg.
                baseResponse.setRetCode(-1);
            } catch (JSONException e) {
                baseResponse.setRetCode(-1);
                try {
                    baseResponse.setRetInfo(response.get("errorMsg").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return baseResponse;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the ApiConsumeRecord that
     * created it.
     */
    public class ApiConsumeRecordResponse extends BaseResponse {
        public List<ConsumeRecordBean> mConsumeRecords;
    }
}
