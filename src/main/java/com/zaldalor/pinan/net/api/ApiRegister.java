/*
 * Creates an account from a mobile number, password, numeric type and verification code, sent
 * through the HttpApiBase request flow, and maps the reply's data object onto User.
 * getHttpResponse copies the code and message from getHttpContent and parses only on code 0. Any
 * parse failure becomes code -1 with the localized parse-error message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.pinan.model.User;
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

/**注册接口**/
public class ApiRegister extends HttpApiBase {

    private static final String TAG = "ApiRegister";

	public ApiRegister(Context context, ApiRegisterParams params){
        super(context);
        // The constructor only builds the request descriptor; getHttpResponse is what calls
        // getHttpContent.
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.carservice.example/v1/account/register.json", 2,
                params);
	}

    public ApiRegisterResponse getHttpResponse() {

        BaseResponse baseResponse = getHttpContent();

        ApiRegisterResponse response = new ApiRegisterResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // On success, user holds the account exactly as the server returns it; on a
                // nonzero code it stays null.
                response.user = gson.fromJson(json.get("data").toString(), User.class);
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }

        // Logs the User's string form, or null on any failure.
        Log.i(TAG, "response.user = " + response.user);

        return response;
    }

    public static class ApiRegisterResponse extends BaseResponse {
        public User user;
    }

    public static class ApiRegisterParams extends BaseRequestParams {

        /** 电话**/
        private String mobile;
        /** 密码**/
        private String password;
        /** 类型**/
        private int type;
        /** 验证码**/
        private String code;

		public ApiRegisterParams (String mobile, String password, int type, String code) {
		    this.mobile = mobile;
            this.password = password;
            this.type = type;
            this.code = code;
		}

        @Override
        public List<NameValuePair> generateRequestParams() {

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("password", password));
            // type is an int, so it is sent as decimal text, for example 1 becomes "1"; the string
            // fields pass through unchanged.
            params.add(new BasicNameValuePair("type", type+""));
            // Four pairs go out in the order mobile, password, type, code.
            params.add(new BasicNameValuePair("code", code));

            return params;
        }
    }
}
