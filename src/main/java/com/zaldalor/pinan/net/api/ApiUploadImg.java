/*
 * Uploads one or more files with the token and returns the server's upload results. The
 * constructor stores the token in the map and keeps the paths, timeout, maximum count and type for
 * later. uploadImg picks the image or video upload address by type, passes the stored values to
 * HttpUtils.uploadFile, copies the code and info, and on code 0 parses the "data" array into
 * ImgUploadResult objects.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.ImgUploadResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiUploadImg {
	
	private Map<String, Object> map;
	private Context mContext;
	/**
	 * The caller's array is stored and passed to uploadFile as it is.
	 */
	private String[] filePath;
	/**
	 * This value and maxCount are passed straight to uploadFile and are not checked here.
	 */
	private int timeout;
	private int maxCount;
	private int type;

	/**
	 * 构造函数
	 */
	public ApiUploadImg(Context context, String token, String[] filePath, int timeout, int maxCount, int type) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		this.filePath = filePath;
		this.timeout=timeout;
		this.maxCount=maxCount;
		this.type = type;
	}

	/**
	 * 获取响应
	 */
	public ApiUploadImgResponse uploadImg() {
		BaseResponse br = null;
		//type:0表示图片，1表示视频
		if(type==0) {
			br = HttpUtils.getInstance().uploadFile("https://api.carlink.example/ImageUpLoad", map, filePath, timeout, maxCount);
		}else if(type==1) {
			//视频
			br = HttpUtils.getInstance().uploadFile("https://api.carlink.example/MediaUpLoad", map, filePath, timeout, maxCount);
		}

		ApiUploadImgResponse response = new ApiUploadImgResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		if (response.getRetCode() == 0) {
			try {
				JSONObject json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				// This local Type shadows the int field type inside the try block.
				Type type = new TypeToken<ArrayList<ImgUploadResult>>() {
				}.getType();
				response.list = gson.fromJson(json.get("data").toString(), type);
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				// A parse failure turns code 0 into -1 with the localized parse-error text,
				// leaving list null.
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
			Log.i("ApiUploadImgResponse","https://api.carlink.example/MediaUpLoad");
		}
		return response;
	}

	public static class ApiUploadImgResponse extends BaseResponse {

		public List<ImgUploadResult> list;

	}

}
