/*
 * Posts a reply to a forum post, with refId sent as fr.refId, and returns the created reply. The
 * constructor stores the parameters. releaseComment sends them as a GET, copies the transport code
 * and info, and, when that code is 0, maps the body's "data" object onto a Replie with Gson. Any
 * failure sets the code to -1.
 */
package com.zaldalor.pinan.net.api.forum;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.bbs.Replie;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论
 *
 * @className: com.zaldalor.pinan.net.api.forum.ApiReleaseComment
 */
public class ApiReleaseComment {
	private Context mContext;
	private Map<String, Object> map;

	public ApiReleaseComment(Context context, String token, int id, String content,int refId) {
		mContext = context;
		map = new HashMap<>();
		map.put("token", token);
		map.put("fr.postId", id);
		map.put("fr.content", content);
		map.put("fr.refId", refId);
	}

	/**
	 * Returns this class's nested ApiDeleteBBsResponse, whose replie field holds the parsed reply.
	 */
	public ApiDeleteBBsResponse releaseComment() {
		String url = "https://api.forum-service.example/v3/forum/newReply.json";
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, url, map, 5000);
		ApiDeleteBBsResponse response = new ApiDeleteBBsResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// A JSON null "data" leaves replie null with code 0; a missing one throws and ends
				// in code -1.
				response.replie = gson.fromJson(json.get("data").toString(), Replie.class);
			} catch (Exception e) {
				response.setRetCode(-1);
				if (json != null) {
					try {
						// Replaces the transport message only when the body was JSON and has
						// "errorMsg".
						response.setRetInfo(json.get("errorMsg").toString());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return response;
	}


	public static class ApiDeleteBBsResponse extends BaseResponse {
		public Replie replie;
	}
}
