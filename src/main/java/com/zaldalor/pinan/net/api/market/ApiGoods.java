/*
 * Loads one page of goods filtered by category and keyword. The constructor stores the token,
 * category, keyword, page index and page size under "goods." keys in a parameter map. getGoods
 * sends the map in a GET through HttpUtils and copies the returned code and info. On code 0 it
 * parses the body's "data" array into a list of Good. A parse failure sets the code to -1 and
 * tries to use the raw data text as the info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.market.Good;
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
 * 商品列表
 * /v1/shop/goods.json
 */

public class ApiGoods {

    /**
     * 要传递的参数map
     */
    private Map<String, Object> map;

    private String[] filePath;

    private Context mContext;

    /**
     * 商品列表
     *
     * @param context  mContext
     * @param token    身份令牌
     * @param categoryId  类别
     * @param keyword  关键词
     * @param pageIndex  当前页面索引
     * @param pageSize  页面数据量
     */
    public ApiGoods(Context context, String token, int categoryId, String keyword, int pageIndex, int pageSize) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("goods.categoryId", categoryId);
        map.put("goods.keyword", keyword);
        map.put("goods.pageIndex", pageIndex);
        // For example, pageIndex 2 and pageSize 10 put Integer 2 and Integer 10 in the map; what
        // the server does with them is decided outside this code.
        map.put("goods.pageSize", pageSize);
    }

    /**
     * 获取商品列表
     *
     * @return
     */
    public ApiAccidentDetailResponse getGoods() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/goods.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiAccidentDetailResponse response = new ApiAccidentDetailResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the element type Good at runtime; with a
                // raw list class Gson would build map objects instead of Good instances.
                Type type = new TypeToken<ArrayList<Good>>() {
                }.getType();
                // "data" must be a JSON array here; an object or string makes Gson throw and the
                // catch runs.
                response.goods = gson.fromJson(json.get("data").toString(), type);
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
     * 商品列表响应
     */
    public static class ApiAccidentDetailResponse extends BaseResponse {

        /**
         * Holds the ArrayList built by Gson; null when the code is non-zero, when parsing failed,
         * or when "data" is JSON null.
         */
        public List<Good> goods;
    }
}
