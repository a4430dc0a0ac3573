/*
 * Asks the server to validate an OBD device's code and password for a car, with all four values
 * sent as GET query parameters. obdIsAvailable copies only the return code and message, so callers
 * judge validity from the code.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.CarDectedResult;

import java.util.HashMap;
import java.util.Map;

/**验证OBD**/
public class ApiObdIsAvailable {
    private Context mContext;
    private Map<String, Object> map;

    /**
     * 参数:
     * token:token
     * deviceCode:设备号
     * devicePassword:密码
     * cId:车ID
     */
    public ApiObdIsAvailable(Context context, String token, int deviceCode, String devicePassword, long cId) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        // deviceCode is taken as an int, so only codes within int range can be sent through this
        // class.
        map.put("deviceCode", deviceCode);
        map.put("devicePassword", devicePassword);
        map.put("cId", cId);
    }

    public ApiObdIsAvailableResponse obdIsAvailable() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v3/device/validate_obd.json", map, 5000);
        ApiObdIsAvailableResponse response = new ApiObdIsAvailableResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        return response;
    }

    public static class ApiObdIsAvailableResponse extends BaseResponse{
        public CarDectedResult cdr;
    }
}
