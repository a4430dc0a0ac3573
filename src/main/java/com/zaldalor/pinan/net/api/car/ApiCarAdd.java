package com.zaldalor.pinan.net.api.car;

import android.content.Context;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**添加车辆**/
public class ApiCarAdd extends HttpApiBase {

    public ApiCarAdd(Context context, ApiCarAddParams params) {
        super(context);
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.vehicle-service.example/v1/car/add.json", 2, params);
    }

    public ApiCarAddResponse getHttpResponse() {
        BaseResponse baseResponse = getHttpContent();
        ApiCarAddResponse response = new ApiCarAddResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                response.car = new Gson().fromJson(json.get("data").toString(), Car.class);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        return response;
    }

    public static class ApiCarAddParams extends BaseRequestParams {
        private String token;
        private long typeId;

        public ApiCarAddParams(String token, long typeId) {
            this.token = token;
            this.typeId = typeId;
        }

        @Override
        public List<NameValuePair> generateRequestParams() {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("token", token));
            list.add(new BasicNameValuePair("typeId", typeId + ""));
            return list;
        }
    }

    public static class ApiCarAddResponse extends BaseResponse {
        public Car car;
    }
}
