// Stand-in for the Aliyun OSS Android SDK (closed, not served): the answer to an upload.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final int statusCode;
    private final String requestId;
    private final String eTag;
    private final String serverCallbackReturnBody;

    public PutObjectResult(int statusCode, String requestId, String eTag, String serverCallbackReturnBody) {
        this.statusCode = statusCode;
        this.requestId = requestId;
        this.eTag = eTag;
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getETag() {
        return eTag;
    }

    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }

    @Override
    public String toString() {
        return "PutObjectResult{statusCode=" + statusCode + ", requestId=" + requestId + ", eTag=" + eTag + "}";
    }
}
