/*
 * Fetches a driving score for one device and date, and keeps the last good reply body in
 * preferences so that a failed request can still fill the result. On success getDriverInfo parses
 * "data" into a HistoryScore and stores the raw content under "driver_info_today". On any nonzero
 * code it rebuilds driverInfo from that cached body instead.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.HistoryScore;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiDriverScore {
	private Context mContext;
	private Map<String, Object> map;
	
	/**接口的参数*/
	public ApiDriverScore(Context context, String sessionID, String deviceCode
			, String date){
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", sessionID);
		map.put("deviceCode", deviceCode);
		map.put("date", date);
	}
	
	public ApiDriverScoreResponse getDriverInfo(){
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, 
				"https://api.carlink.example/v1/car/statistic.action",map, 5 * 1000);

		ApiDriverScoreResponse response = new ApiDriverScoreResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		try {
			if (response.getRetCode() == 0){
				JSONObject jsonObject = new JSONObject(br.getContent());
				Gson gson = new Gson();
				response.driverInfo = gson.fromJson(jsonObject.get("data").toString(),HistoryScore.class);
				// The whole body is cached only after parsing succeeded, so a body that fails to
				// parse is never stored.
				PreferenceUtils.putString(mContext, "driver_info_today", br.getContent());
			}else{
				// 请求失败时使用上次缓存的数据
				String driverInfotToday = PreferenceUtils.getString(mContext, "driver_info_today", "");
				// The response keeps the server's nonzero code and message while driverInfo holds
				// cached data. If nothing was cached, parsing the empty default throws and the
				// catch below sets -1.
				JSONObject jsonObject = new JSONObject(driverInfotToday);
				Gson gson = new Gson();
				response.driverInfo = gson.fromJson(jsonObject.get("data").toString(),HistoryScore.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
			response.setRetCode(-1);
			response.setRetInfo(mContext.getString(R.string.parse_data_exception));
		}
		return response;
	}
	
	/**返回驾驶评分的结果*/
	public static class ApiDriverScoreResponse extends BaseResponse{
		public HistoryScore driverInfo;
	}

}
