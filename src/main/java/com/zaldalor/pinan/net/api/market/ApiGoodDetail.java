/*
 * Fetches one good's details. The constructor puts the token and an int good id into a parameter
 * map. getGoodDetail sends the map in a GET through HttpUtils and copies the returned code and
 * info. On code 0 it parses the body's "data" member into a GoodDetail. A parse failure sets the
 * code to -1 and tries to put the raw data text in the info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.market.GoodDetail;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情：
 * /v1/shop/goods_detail.json
 */

public class ApiGoodDetail {

    /**
     * 要传递的参数map
     */
    private Map<String, Object> map;

    private String[] filePath;

    private Context mContext;

    /**
     * 商品详情
     *
     * @param context  mContext
     * @param token    身份令牌
     * @param goodId  商品id
     */
    public ApiGoodDetail(Context context, String token, int goodId) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // The int id is boxed to Integer under "goods.id".
        map.put("goods.id", goodId);
    }

    /**
     * 获取商品详情
     *
     * @return
     */
    public ApiGoodDetailResponse getGoodDetail() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/goods_detail.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiGoodDetailResponse response = new ApiGoodDetailResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        // With a non-zero code, goodDetail stays null and the info is whatever HttpUtils reported.
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                // Gson fills GoodDetail reflectively from "data", so a server field rename
                // silently leaves the matching bean field at its default.
                response.goodDetail = gson.fromJson(json.get("data").toString(), GoodDetail.class);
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
     * 商品详情响应
     */
    public static class ApiGoodDetailResponse extends BaseResponse {

        /**
         * Null unless the code was 0 and "data" parsed; a JSON null data also gives null with code
         * 0.
         */
        public GoodDetail goodDetail;
    }
}
