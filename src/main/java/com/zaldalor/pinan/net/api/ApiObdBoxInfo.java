/*
 * Fetches information about one OBD box with a GET request keyed by token and device code, and
 * maps the reply's data object onto ObdBoxInfo. The code and message come from the HTTP helper.
 * Parsing runs only when the code is 0, and a parse failure is reported as code -1 with the
 * localized parse-error message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.ObdBoxInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**获取盒子信息**/
public class ApiObdBoxInfo {
    private Context mContext;
    private Map<String, Object> map;

    /**
     * 参数:
     * token:token
     * deviceCode:设备号
     */
    public ApiObdBoxInfo(Context context, String token, long deviceCode) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        // deviceCode is stored boxed as a Long; how it becomes query text is up to HttpUtils.
        map.put("deviceCode", deviceCode);
    }

    public ApiObdBoxInfoResponse getObdBoxInfo() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v1/device/queryObdDeviceInfo.json", map, 5000);
        ApiObdBoxInfoResponse response = new ApiObdBoxInfoResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(br.getContent());
                Gson gson = new Gson();
                // obdBoxInfo stays null unless the code is 0 and parsing succeeds.
                response.obdBoxInfo = gson.fromJson(json.get("data").toString(), ObdBoxInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiObdBoxInfoResponse extends BaseResponse{
        //返回OBD盒子信息
        public ObdBoxInfo obdBoxInfo;

    }
}
