/*
 * Fetches one consumption record by id and maps the reply's data object onto a single
 * ConsumeRecordBean, the same bean type the record list uses. The constructor stores the token and
 * consume.id. getApiVipConsumeDetailResponse copies the transport code and message into a new
 * result and parses only when that code is 0.
 */
package com.zaldalor.pinan.net.api.merchant;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.merchant.ConsumeRecordBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vip消费详细信息
 */
public class ApiVipConsumeDetail {

    private Map<String, Object> map;

    private Context mContext;

    public ApiVipConsumeDetail(Context cx, String token, long id) {

        mContext = cx;
        map = new HashMap<String, Object>();
        map.put("token", token);
        // The id is boxed as Long under consume.id, the same key the record list sends with its
        // paging parameters.
        map.put("consume.id", id);


    }

    public ApiVipConsumeDetailResponse getApiVipConsumeDetailResponse() {
        BaseResponse movementResponse = HttpUtils.getInstance().getResponseForGet(
                mContext, "https://api.carservice.example/mch/consume_detail.json", map, 5000);
        JSONObject response = null;

        ApiVipConsumeDetailResponse baseResponse = new ApiVipConsumeDetailResponse();

        baseResponse.setRetCode(movementResponse.getRetCode());
        baseResponse.setRetInfo(movementResponse.getRetInfo());

        if (baseResponse.getRetCode() == 0) {
            try {
                response = new JSONObject(movementResponse.getContent());
                Gson gson = new Gson();
                baseResponse.mConsumeDetail = gson.fromJson(response.get("data").toString(), ConsumeRecordBean.class);
            } catch (JSONException | JsonSyntaxException e) {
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
     * Non-static inner class, so each result holds its ApiVipConsumeDetail.
     */
    public class ApiVipConsumeDetailResponse extends BaseResponse {
        public ConsumeRecordBean mConsumeDetail;
    }
}
