/*
 * Sends a report string with the token and reads back one TakeEvidenceResult. The constructor puts
 * both values into the map. takeEvidenceResulrt makes the call, copies the return code and info,
 * and only on code 0 parses the "data" object of the body into the result.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.TakeEvidenceResult;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiTakePictureEvidence {

	private Map<String, Object> map;
	private Context mContext;

	/**
	 * 构造函数
	 */
	public ApiTakePictureEvidence(Context context, String token,String report) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		map.put("report", report);
	}

	/**
	 * 获取响应
	 */
	public ApiTakePictureEvidenceResponse takeEvidenceResulrt() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "https://api.carlink.example/v1/accident/takeEvidence.json", map, 5000);
		ApiTakePictureEvidenceResponse response = new ApiTakePictureEvidenceResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());
		JSONObject json;
		// A non-zero code skips parsing, so result stays null and the server's code and info are
		// kept.
		if (response.getRetCode() == 0) {
			try {
				json = new JSONObject(br.getContent());
				Gson gson = new Gson();
				response.result = gson.fromJson(json.get("data").toString(), TakeEvidenceResult.class);

			} catch (Exception e) {
				e.printStackTrace();
				// If the body has no "data" or it does not fit TakeEvidenceResult, the code
				// becomes -1 with the localized parse-error text.
				response.setRetCode(-1);
				response.setRetInfo(mContext.getString(R.string.parse_data_exception));
			}
		}
		return response;
	}

	public static class ApiTakePictureEvidenceResponse extends BaseResponse {
		public TakeEvidenceResult result;
	}

}
