/*
 * Fetches the details of an accident that is being processed. The constructor fixes the query
 * parameters, and dealingAccidentDetail sends one GET and maps the reply's "data" field into a
 * DealingAccident. The server's code and message are copied first, and a parse failure replaces
 * them with -1 and a localized message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.DealingAccident;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDealingAccident {
	private Context mContext;
	private final String TAG = "ApiImei";
	/**
	 * Query parameters, built once in the constructor and reused on every call.
	 */
	private Map<String, Object> map;
	
	/**接口的参数*/
	public ApiDealingAccident(Context context, String sessionID, int type){
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", sessionID);
		map.put("accident.type", type);
	}
	
	public ApiDealingAccidentResponse dealingAccidentDetail(){
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, 
				"https://api.carlink.example/v1/accident/processingAccident.json", map , 5 * 1000);

		ApiDealingAccidentResponse response = new ApiDealingAccidentResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		// Only a zero return code is parsed; any other code is passed through with dealingAccident
		// left null.
		if (response.getRetCode() == 0){
			try {
				JSONObject jsonObject = new JSONObject(br.getContent());
				Gson gson = new Gson();
				response.dealingAccident = gson.fromJson(jsonObject.get("data").toString(), DealingAccident.class);

			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}
	
	/**返回处理中事故的结果*/
	public static class ApiDealingAccidentResponse extends BaseResponse{
		public DealingAccident dealingAccident;
	}

}
