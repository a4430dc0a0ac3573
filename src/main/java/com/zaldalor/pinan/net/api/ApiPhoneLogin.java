/*
 * Logs a user in with a mobile number and password through the HttpApiBase request flow, and maps
 * the reply's data object onto User. The constructor installs the request built from
 * ApiPhoneLoginParams. getHttpResponse fetches through getHttpContent, copies the code and
 * message, and parses only when the code is 0.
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

/**手机密码登陆**/
public class ApiPhoneLogin extends HttpApiBase {
    private static final String TAG = "ApiPhoneLogin";

	public ApiPhoneLogin(Context context, ApiPhoneLoginParams params){
		super(context);
        mHttpRequest = new HttpResponseListener.HttpRequest("https://api.carservice.example/v1/account/phone_login.json", 2,
                params);
	}

    public ApiPhoneLoginResponse getHttpResponse() {
        BaseResponse baseResponse = getHttpContent();
        ApiPhoneLoginResponse response = new ApiPhoneLoginResponse();
        response.setRetCode(baseResponse.getRetCode());
        response.setRetInfo(baseResponse.getRetInfo());
        if (response.getRetCode() == 0) {
            try {
                JSONObject json = new JSONObject(baseResponse.getContent());
                Gson gson = new Gson();
                // If data is the JSON literal null, Gson returns null and the next line throws,
                // which the catch turns into code -1.
                response.user = gson.fromJson(json.get("data").toString(), User.class);
                // Logs only whether a token arrived, as true or false, not its value.
                Log.e(TAG, "token received: " + (response.user.token != null));
            } catch (Exception e) {
                e.printStackTrace();
                response.setRetCode(-1);
                // Any parse or null error replaces the server's success with code -1 and the
                // localized parse-error message.
                response.setRetInfo(mContext.getString(R.string.parse_data_exception));
            }
        }
        // user is null here whenever the code is nonzero or parsing failed.
        Log.i(TAG, "response.user = " + response.user);
        return response;
    }

    public static class ApiPhoneLoginResponse extends BaseResponse {
        /** 登录用户信息**/
        public User user;
    }
	
	/**
	 * Sends exactly two form pairs, mobile and password, in that order.
	 */
	public static class ApiPhoneLoginParams extends BaseRequestParams {

        /** 电话**/
		private String mobile;
        /** 密码**/
        private String password;

		public ApiPhoneLoginParams (String mobile, String password) {
		    this.mobile = mobile;
            this.password = password;
		}

        @Override
        public List<NameValuePair> generateRequestParams() {

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("password", password));
            return params;
        }
    }
}
