/*
 * Reports a single-vehicle accident by sending the token and a report string as GET parameters,
 * and returns only the server's code and message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.AccidentDetail;

import java.util.HashMap;
import java.util.Map;

/**上报单车事故**/
public class ApiOneCarReport {
    private Context mContext;
    private Map<String, Object> map;

    /**
     * token:token
     * report:报案详细内容
     */
    public ApiOneCarReport(Context context, String token, String report) {
        this.mContext = context;
        map = new HashMap<String, Object>();
        map.put("token", token);
        // The report goes out as one string value, so the caller must encode any structure inside
        // it beforehand.
        map.put("report", report);
    }

    public ApiOneCarReportResponse oneCarReport() {
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
                "https://api.carservice.example/v1/accident/reportSingleVehicleCase.json", map, 5000);
        ApiOneCarReportResponse response = new ApiOneCarReportResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        // Nothing from the reply body is read, so callers learn the result only from the code.
        return response;
    }

    public static class ApiOneCarReportResponse extends BaseResponse{
        //返回数据详情信息
        public AccidentDetail accidentDetail;
    }
}
