/*
 * Submits a user's feedback text with the session token as a GET and reports only the server's
 * return code and message.
 */
package com.zaldalor.pinan.net.api;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiFeedback {
	private Context mContext;
	private Map<String, Object> map;
	
	/**接口的参数*/
	public ApiFeedback(Context context, String sessionID, String content){
		mContext = context;
		map = new HashMap<String, Object>();
		map.put("token", sessionID);
		// The content goes into the parameter map under the "fm.content" key.
		map.put("fm.content", content);
	}
	
	public ApiFeedbackResponse feedback(){
		BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, 
				"v1/feedback/feedback.json", map , 5 * 1000);

		// Only the inherited code and message are filled; the reply body is not read.
		ApiFeedbackResponse response = new ApiFeedbackResponse();
		response.setRetCode(br.getRetCode());
		response.setRetInfo(br.getRetInfo());

		return response;
	}
	
	/**返回反馈的结果*/
	public static class ApiFeedbackResponse extends BaseResponse{
	}

}
