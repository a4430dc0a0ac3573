package com.zaldalor.pinan.net.api.home;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.bean.BannerBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 轮播图
 */
public class ApiBanner {

    private Context mContext;
    private Map<String, Object> map;

    public ApiBanner(Context context, String token, int type) {
        mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("spread.module", type);
    }

    public ApiBannerResponse getBanner() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.service-host.example/v1/service/banners.json", map, 5000);
        ApiBannerResponse response = new ApiBannerResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Type type = new TypeToken<List<BannerBean>>() {}.getType();
                response.banners = new Gson().fromJson(json.get("data").toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiBannerResponse extends BaseResponse {
        public List<BannerBean> banners;
    }
}
