/*
 * Loads the user's settings as a single UserSetBean through a GET request carrying the token. It
 * runs the same sequence as the other wrappers here: fetch, copy the status, then parse. The
 * method ApiGetUserSet shares the class name but has a return type, so it is an ordinary method
 * called after construction.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiGetUserSet {

    private Context mContext;
    private Map<String, Object> map;

    public ApiGetUserSet(Context context,String token) {
        mContext = context;
        map = new HashMap<>();
        map.put("token",token);
    }

    public ApiGetUserSetResponse ApiGetUserSet() {
        BaseResponse br=HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v1/settings/info.json",
                map,5000);
        // Status and message come from the transport result first, so a failed request keeps its
        // own code and text and mUserSetBean stays null.
        ApiGetUserSetResponse response=new ApiGetUserSetResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if(response.getRetCode()==0){
            try {
                JSONObject JSONObject=new JSONObject(br.getContent());
                Gson gson=new Gson();
                Type type=new TypeToken<UserSetBean>(){}.getType();
                response.mUserSetBean = gson.fromJson(JSONObject.get("data").toString(),type);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiGetUserSetResponse extends BaseResponse{
        public UserSetBean mUserSetBean;
    }
}
