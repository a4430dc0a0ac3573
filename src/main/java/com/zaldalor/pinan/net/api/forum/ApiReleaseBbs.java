/*
 * Publishes a new forum post and returns the id the service puts in "data". The constructor packs
 * the text, address, coordinates, location flag, topic and two JSON strings under "fp." keys.
 * releaseBbs sends them as a GET, copies the transport code and info, and reads the id only when
 * that code is 0.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表帖子
 *
 * @className: com.zaldalor.pinan.net.api.forum.ApiReleaseBbs
 */
public class ApiReleaseBbs {
	private Context mContext;
	private Map<String, Object> map;

	public ApiReleaseBbs(Context context, String token, String content, String address, int islocation,
			 double lat, double lng,int topicId,
						 String media, String illegalJsonObject) {
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
		map.put("fp.content", content);
		map.put("fp.address", address);
		map.put("fp.lat", lat);
		map.put("fp.lng", lng);
		map.put("fp.topicId", topicId);
		map.put("fp.mediaJsonObject", media);
		map.put("fp.illegalJsonObject", illegalJsonObject);
		// Address, lat and lng are put in every request whatever islocation holds.
		map.put("fp.isLocation",islocation);

	}

	public ApiReleaseBbsResponse releaseBbs() {
		String url = "https://api.forum-service.example/v3/forum/newPost.json";
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);
		ApiReleaseBbsResponse response = new ApiReleaseBbsResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(br.getContent());
				// A missing or non-numeric "data" throws here, leaving id at 0 and the code at -1.
				response.id = json.getInt("data");
			} catch (Exception e) {
				response.setRetCode(-1);
				if (json != null) {
					try {
						response.setRetInfo(json.get("errorMsg").toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return response;
	}

	public static class ApiReleaseBbsResponse extends BaseResponse {
		public int id;
	}
}
