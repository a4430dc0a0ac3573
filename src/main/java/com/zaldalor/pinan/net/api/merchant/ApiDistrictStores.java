/*
 * Queries stores in one city around a center point, filtered by service type and one page at a
 * time, and parses the data array into MerchantBean objects. The constructor fixes the whole
 * query. getDistrictStores sends it, copies the transport code and message, and parses only when
 * that code is 0.
 */
package com.zaldalor.pinan.net.api.merchant;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.merchant.MerchantBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDistrictStores {
	private Context mContext;
	private Map<String, Object> map;

	public ApiDistrictStores(Context context,String token,String city, double latitude,double longitude, int pageSize,int pageIndex,long serviceType) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("region.city", city);
		// Coordinates go in as boxed doubles under region.center.*, so how they are written into
		// the URL is up to HttpUtils.
		map.put("region.center.latitude",latitude);
		map.put("region.center.longitude",longitude);
		map.put("region.pageSize",pageSize);
		map.put("region.pageIndex",pageIndex);
		map.put("region.serviceType",serviceType);

	}

	public ApiDistrictStoresResponse getDistrictStores() {
		BaseResponse movementResponse = HttpUtils.getInstance()
				.getResponseForGet(mContext, "https://api.carservice.example/mch/district.json", map, 5000);
		JSONObject response = null;
		ApiDistrictStoresResponse baseResponse = new ApiDistrictStoresResponse();
		baseResponse.setRetCode(movementResponse.getRetCode());
		baseResponse.setRetInfo(movementResponse.getRetInfo());
		// Any nonzero transport code returns at once with Stores still null, so callers check the
		// code first.
		if (baseResponse.getRetCode() == 0) {
			try {
				response = new JSONObject(movementResponse.getContent());
				Gson gson = new Gson();
				baseResponse.Stores = gson.fromJson(response.get("data").toString(), new TypeToken<List<MerchantBean>>() {
				}.getType());
			} catch (Exception e) {
				// Catching Exception turns any parse failure into code -1; the message is then
				// replaced by the reply's errorMsg when that key can be read.
				baseResponse.setRetCode(-1);
				try {
					baseResponse.setRetInfo(response.get("errorMsg").toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		return baseResponse;
	}

	/**
	 * Static, so it can be created without an ApiDistrictStores instance.
	 */
	public static class ApiDistrictStoresResponse extends BaseResponse {
		public List<MerchantBean> Stores;
	}

}
