package com.zaldalor.pinan.net.api.user;

import android.content.Context;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**验证码登录**/
public class ApiSmsLogin {

    private Context mContext;
    private Map<String, Object> map;

    public ApiSmsLogin(Context context, String mobile, String type, String code) {
        mContext = context;
        map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        map.put("code", code);
    }

    public ApiSmsLoginResponse smsLogin() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v1/account/sms_login.json", map, 5000);
        ApiSmsLoginResponse response = new ApiSmsLoginResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                response.user = new Gson().fromJson(json.get("data").toString(), User.class);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiSmsLoginResponse extends BaseResponse {
        /** 登录用户信息**/
        public User user;
    }
}
