/*
 * Looks up a user by a flag value through the HttpApiBase pipeline. The constructor stores the
 * endpoint and an ApiGetUserByFlagParams in the inherited mHttpRequest. getHttpResponse reads the
 * BaseResponse via getHttpContent, copies the code and message and, on code 0, parses "data" into
 * a User. The resulting user is logged before returning.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpApiBase;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ApiGetUserByFlag extends HttpApiBase {
	private static final String TAG = "ApiGetUserByFlag";
	
	public ApiGetUserByFlag(Context context,ApiGetUserByFlagParams params) {
		super(context);
		mHttpRequest = new HttpResponseListener.HttpRequest(
				"v1/account/get_user_by_flag.json", 2,params);
	}
	
	public ApiGetUserByFlagResponse getHttpResponse(){
		BaseResponse baseResponse = getHttpContent();
		ApiGetUserByFlagResponse response = new ApiGetUserByFlagResponse();
		response.setRetCode(baseResponse.getRetCode());
		response.setRetInfo(baseResponse.getRetInfo());
		
		if (response.getRetCode() == 0){
			try {
				// A null or empty body with code 0 yields a blank User rather than leaving user
				// null.
				if (!TextUtils.isEmpty(baseResponse.getContent())){
					JSONObject jsonObject = new JSONObject(baseResponse.getContent());
					Gson gson = new Gson();
					response.user = gson.fromJson(jsonObject.get("data").toString(),new TypeToken<User>(){}.getType());
				}else{
					response.user = new User();
				}
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		// Logs null when the code was nonzero or parsing failed.
		Log.i(TAG, "response.user = " + response.user);
		return response;
	}
	
	public static class ApiGetUserByFlagResponse extends BaseResponse{
		public User user;
	}

	/**
	 * Wraps the single lookup flag for the request.
	 */
	public static class ApiGetUserByFlagParams extends BaseRequestParams{
		private String flag;

		public ApiGetUserByFlagParams(String flag) {
			this.flag = flag;
		}

		@Override
		public List<NameValuePair> generateRequestParams() {
			// Only the flag is sent; no session token is attached.
			List<NameValuePair> paramList = new ArrayList<>();
			paramList.add(new BasicNameValuePair("flag", flag));
			return paramList;
		}
	}
}
