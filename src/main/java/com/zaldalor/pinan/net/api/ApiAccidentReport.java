/*
 * Uploads an accident report, serialized from an AccidentReport object, together with the token,
 * and returns only the server's code and message. Serialization happens once in the constructor,
 * so later changes to the passed object do not reach the request. accidentReport() then sends the
 * prepared parameters.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.pinan.bean.AccidentReport;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 事故选择责任接口，上传事故报告
 * 
 * 
 */
public class ApiAccidentReport {
	private Context mContext;
	private Map<String, Object> map;

	public static class ApiAccidentReportResponse extends BaseResponse {

		public ApiAccidentReportResponse() {
		}
	}

	/**
	 * 事故选择责任接口，上传事故报告
	 * 
	 * @param context
	 * @param token
	 * @param accidentReport 事故报告对象，序列化为json上传
	 */
	public ApiAccidentReport(Context context, String token,
			AccidentReport accidentReport) {
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", token);
		Gson gson = new Gson();
		// Gson writes the object's fields as JSON text; a null report becomes the text "null".
		String json = gson.toJson(accidentReport);
		map.put("report", json);
	}

	/**
	 * 事故选择责任接口，上传事故报告
	 * 
	 * @return
	 */
	public ApiAccidentReportResponse accidentReport() {
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext,
				"https://api.carnet.example/v1/accident/report_case.json", map,
				5000);
		// No body is parsed; success can only be judged from the copied return code.
		ApiAccidentReportResponse response = new ApiAccidentReportResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		return response;
	}

}
