/*
 * Fetches the points usage rule. The constructor puts only the token into a parameter map.
 * pointRuleResponse sends that map in a GET through HttpUtils with 5000 as the last argument and
 * copies the returned code and info. On code 0 it parses the body's "data" member into a
 * PointRule. A parse failure sets the code to -1 and, when readable, stores the raw data text as
 * the info.
 */
package com.zaldalor.pinan.net.api.market;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.market.PointRule;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分使用规则：
 * /v1/shop/points_usage_rule.json
 */

public class ApiPointRule {

    private Map<String, Object> map;

    private Context mContext;

    public ApiPointRule(Context context, String token){
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
    }


    /**
     * 获取积分使用规则
     *
     * @return
     */
    public ApiPointRuleResponse pointRuleResponse() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.shop-service.example/v1/shop/points_usage_rule.json", map, 5000);

        //生成响应实例，填充响应码和响应信息
        ApiPointRuleResponse response = new ApiPointRuleResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        // Non-zero codes skip parsing and leave pointRule null.
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());

                //反射解析响应json
                Gson gson = new Gson();
                // PointRule is filled by reflection, so JSON members without a matching field are
                // dropped.
                response.pointRule = gson.fromJson(json.get("data").toString(), PointRule.class);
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

        // The same response object is returned on every path, so callers must check the code
        // before reading pointRule.
        return response;
    }



    /**
     * 获取积分使用规则响应
     */
    public static class ApiPointRuleResponse extends BaseResponse {

        /**
         * 积分使用规则
         */
        public PointRule pointRule;
    }
}
