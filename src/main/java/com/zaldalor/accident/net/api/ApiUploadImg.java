/*
 * Follows the same upload-and-parse flow as ApiUploadImage, but a type field picks one of two
 * endpoints and the "data" array becomes ImgUploadResult items. The return code and message come
 * from the raw reply. On code 0 the content is parsed, and a parse failure rewrites the result to
 * code -1 with a message taken from string resources.
 */
package com.zaldalor.accident.net.api;

import android.content.Context;
import android.util.Log;

import com.zaldalor.accident.R;
import com.zaldalor.accident.bean.ImgUploadResult;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiUploadImg {
	/**
	 * Activity上下文对象
	 */
	private Context mContext;
	/**
	 * 文件上传请求的参数列表
	 */
	private Map<String, Object> map;
	private int maxCount;
	private int timeout;
	private String[] filePath;
	private int type;
	public ApiUploadImg(Context context, String token, String[] filePath,
			int timeout, int maxCount,int type) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		this.filePath = filePath;
		this.timeout = timeout;
		this.maxCount = maxCount;
		// uploadImg reads this value, and 0 or 1 selects the endpoint.
		this.type = type;
	}

	public ApiUploadImgResponse uploadImg() {
		BaseResponse br = null;
		// type 0 上传图片，1 上传媒体文件
		if(this.type == 0){
			br = HttpUtils
					.getInstance()
					.uploadFile("https://api.service.example/ImageUpLoad",
							map, filePath, timeout, maxCount);
		}else if (this.type == 1){
			br = HttpUtils
					.getInstance()
					.uploadFile("https://api.service.example/MediaUpLoad",
							map, filePath, timeout, maxCount);
		}

		ApiUploadImgResponse response = new ApiUploadImgResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		if (response.getRetCode() == 0) {// 成功状态
			// 解析数据
			try {
				JSONObject object = new JSONObject(br.getContent());
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<ImgUploadResult>>() {
				}.getType();
				response.list = gson.fromJson(object.get("data").toString(),
						type);
			} catch (Exception e) {
				e.printStackTrace();
				response.setRetCode(-1);
				// The message comes from the Context given to the constructor, and that Context is
				// used only on this failure path.
				response.setRetInfo(mContext.getString(R.string.base_parse_data_exception));
			}
			Log.i("ApiUploadImgResponse", "http://api.service.example/MediaUpLoad");
		}
		return response;
	}

	public static class ApiUploadImgResponse extends BaseResponse {
	   /**
	    * Stays null unless the reply code was 0 and the data array parsed.
	    */
	   public List<ImgUploadResult> list;
	}
}
