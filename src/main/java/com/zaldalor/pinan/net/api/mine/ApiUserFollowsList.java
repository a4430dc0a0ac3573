/*
 * Loads the accounts a user follows, as FollowFansBean objects, and mirrors ApiUserFansList. The
 * constructor stores the token, uid and last id, and getUserFollowsList sends them to the follows
 * endpoint through HttpUtils. Status and message are copied first, and the "data" array is parsed
 * only on status 0. A parse failure sets -1 with the reply's errorMsg as the message.
 */
package com.zaldalor.pinan.net.api.mine;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.mine.FollowFansBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUserFollowsList {
    private Map<String, Object> map;
    private Context mContext;

    public ApiUserFollowsList(Context context,String token,long uid,int lastId) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("ffm.uid", uid);
        map.put("ffm.id", lastId);
    }
    
    public ApiUserFollowsListResponse getUserFollowsList() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.service.example/v3/forum/follows.json", map, 5000);
        ApiUserFollowsListResponse response = new ApiUserFollowsListResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            JSONObject json = null;
            try {
                json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // Gson takes the element type from the TypeToken; a JSON null "data" gives a null
                // list while the code stays 0.
                response.Follows = (List<FollowFansBean>) gson.fromJson(json.get("data").toString(), new TypeToken<List<FollowFansBean>>(){}.getType());
            } catch (Exception e) {
                response.setRetCode(-1);
                try {
                    // errorMsg is read from the same reply; if it is missing, the JSONException is
                    // printed and retInfo keeps the HttpUtils message.
                    response.setRetInfo(json.get("errorMsg").toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }
    
    public static class ApiUserFollowsListResponse extends BaseResponse {
        public List<FollowFansBean> Follows;
    }
}
