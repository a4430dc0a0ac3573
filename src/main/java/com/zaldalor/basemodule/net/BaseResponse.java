package com.zaldalor.basemodule.net;

import android.content.Context;

/**
 * Result of one legacy HTTP call: retCode 0 is success, retInfo the message, content the raw body.
 */
public class BaseResponse {
    private int retCode;
    private String retInfo;
    private String content;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Called when the server answered resultCode 0; a response type with more to check overrides it.
     */
    public void unusual(Context context) {
    }
}
