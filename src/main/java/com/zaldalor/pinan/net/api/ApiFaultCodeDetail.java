/*
 * Looks up the details for one fault code. The constructor stores the token and faultCode, and
 * faultCodeDetail issues a GET and parses the reply's "data" array into a list of FaultCodeDetail.
 * The server's code and message are copied before parsing, so a parse failure can overwrite them.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.FaultCodeDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiFaultCodeDetail {
	private Context mContext;
	private String[] filePath;
	private Map<String, Object> map;
	
	/**接口的参数*/
	public ApiFaultCodeDetail(Context context, String sessionID, String faultCode){
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", sessionID);
		map.put("faultCode", faultCode);
	}
	
	public ApiFaultCodeDetailResponse faultCodeDetail(){
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, 
				"https://api.carlink.example/fault/info.json", map, 5 * 1000);

		ApiFaultCodeDetailResponse response = new ApiFaultCodeDetailResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		if (response.getRetCode() == 0){
			try {
				JSONObject jsonObject = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// The TypeToken keeps the generic element type, which ArrayList.class alone would
				// lose through erasure, so Gson builds FaultCodeDetail objects rather than maps.
				Type type = new TypeToken<ArrayList<FaultCodeDetail>>(){}.getType();
				// Expects "data" to be a JSON array; an object there throws, and the call is
				// reported as -1.
				response.list = gson.fromJson(jsonObject.get("data").toString(), type);

			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}
	
	/**返回故障详情*/
	public static class ApiFaultCodeDetailResponse extends BaseResponse{
		public List<FaultCodeDetail> list;
	}

}
