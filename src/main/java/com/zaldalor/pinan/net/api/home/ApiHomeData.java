/*
 * Fetches the app home data for a token and a city. The constructor puts both into a parameter
 * map. getHomeData sends that map in a GET through HttpUtils, copies the returned code and info,
 * and on code 0 parses the body. The body is logged in full and its "data" member becomes a
 * HomeDataBean. Any failure while parsing or logging sets the code to -1.
 */
package com.zaldalor.pinan.net.api.home;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.home.HomeDataBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页网络接口
 * v4/app/home.json
 *
 * 需要的参数 city 城市代码
 */

public class ApiHomeData {

    /**
     * 要传递的参数map
     */
    private Map<String, Object> map;
    private Context mContext;

    public ApiHomeData(Context context, String token, String city) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        // The city string is sent as given under the "city" key; no check is made here.
        map.put("city", city);
    }

    /**
     * 获取首页数据接口
     *
     * @return
     */
    public ApiForumHomeResponse getHomeData() {
        //执行HTTP请求
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v4/app/home.json", map, 20000);

        //生成响应实例，填充响应码和响应信息
        ApiForumHomeResponse response = new ApiForumHomeResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());

        JSONObject json = null;
        if (response.getRetCode() == 0) {//响应成功
            try {
                json = new JSONObject(br.getContent());
                // Logging happens after the JSONObject is built, so a body that isn't a JSON
                // object never reaches either log and goes straight to the catch.
                Log.d("ApiHomeData","json:"+json.toString());
                Logger.json("ApiHomeData:"+json.toString());

                //反射解析响应json
                Gson gson = new Gson();
                // Gson maps "data" by reflection onto HomeDataBean's fields; unknown JSON members
                // are ignored and absent ones leave field defaults.
                response.mHomeDataBean = gson.fromJson(json.get("data").toString(), HomeDataBean.class);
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
     * 首页响应
     */
    public static class ApiForumHomeResponse extends BaseResponse {

        /**
         * Null unless the code was 0 and "data" parsed.
         */
        public HomeDataBean mHomeDataBean;

    }
}
