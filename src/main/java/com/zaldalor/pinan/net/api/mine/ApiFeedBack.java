/*
 * Submits a user feedback entry with text, an issue type and an attachment string stored under
 * fm.attachementJson. The constructor fills the parameter map, and feedback sends it once through
 * HttpUtils, returning only the status code and message.
 */
package com.zaldalor.pinan.net.api.mine;

import android.content.Context;

import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiFeedBack {
    private Map<String, Object> map;
    private Context mContext;

    public ApiFeedBack(Context context,String token,String content,int issueType,String attachements) {
        this.mContext = context;
        map = new HashMap<>();
        map.put("token", token);
        map.put("fm.content", content);
        map.put("fm.issueType", issueType);
        map.put("fm.attachementJson", attachements);
    }
    
    public ApiFeedbackResponse feedback() {
        // As in ApiFeedBackList and unlike the other requests, the path carries no scheme or host
        // and is passed to HttpUtils as is.
        BaseResponse br = HttpUtils.getInstance().getResponseForGet(mContext, "v1/feedback/feedback.json", map, 5000);
        ApiFeedbackResponse response = new ApiFeedbackResponse();
        response.setRetCode(br.getRetCode());
        response.setRetInfo(br.getRetInfo());
        return response;
    }
    
    public static class ApiFeedbackResponse extends BaseResponse {

    }
}
