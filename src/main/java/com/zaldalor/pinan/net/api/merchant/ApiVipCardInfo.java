/*
 * Fetches the VIP cards for the token's user and parses the data array into VipCardBean objects.
 * The token is the only parameter. getApiVipCardResponse copies the transport code and message
 * into a new result and fills mVipCardBeen only when that code is 0.
 */
package com.zaldalor.pinan.net.api.merchant;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.merchant.VipCardBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiVipCardInfo {
    private Context mContext;

    private Map<String, Object> map;

    /**
     * The Context is also used after the request to read a string resource, so it must stay usable
     * until the call returns.
     */
    public ApiVipCardInfo(Context cx, String token) {
        mContext = cx;
        map = new HashMap<String, Object>();
        map.put("token", token);
    }

    public ApiVipInfoResponse getApiVipCardResponse() {
        BaseResponse movementResponse = HttpUtils.getInstance()
                .getResponseForGet(mContext, "https://api.carservice.example/mch/vip_card.json", map, 5000);
        JSONObject response = null;

        ApiVipInfoResponse baseResponse = new ApiVipInfoResponse();

        baseResponse.setRetCode(movementResponse.getRetCode());
        baseResponse.setRetInfo(movementResponse.getRetInfo());

        // A nonzero transport code is returned as is, with the list null.
        if (baseResponse.getRetCode() == 0) {
            try {
                response = new JSONObject(movementResponse.getContent());
                Gson gson = new Gson();
                baseResponse.mVipCardBeen = gson.fromJson(response.get("data").toString(), new TypeToken<ArrayList<VipCardBean>>() {
                }.getType());
            } catch (JSONException | JsonSyntaxException e) {
                e.printStackTrace();
                baseResponse.setRetCode(-1);
                // Parse failures report a string from the app's resources rather than the server's
                // errorMsg, so the user sees the same message for any malformed reply.
                baseResponse.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }

        return baseResponse;
    }


    /**
     * Non-static inner class tied to the enclosing ApiVipCardInfo.
     */
    public class ApiVipInfoResponse extends BaseResponse {
    public ArrayList<VipCardBean> mVipCardBeen;
}

}
