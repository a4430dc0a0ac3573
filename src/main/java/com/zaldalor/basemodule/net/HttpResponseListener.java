package com.zaldalor.basemodule.net;

import com.zaldalor.commonlibrary.util.Md5Utils;

/**
 * Callback for a parsed response. T is limited to BaseResponse subtypes.
 */
public interface HttpResponseListener<T extends BaseResponse> {
    void onResult(T t);

    /**
     * One request for HttpApiBase: url, request method (2 = POST) and its parameters.
     */
    class HttpRequest {
        private String url;
        private int requestMethod;
        private BaseRequestParams mParams;
        private boolean cacheable;

        public HttpRequest(String url, int requestMethod, BaseRequestParams params) {
            this.url = url;
            this.requestMethod = requestMethod;
            this.mParams = params;
        }

        public String getUrl() {
            return url;
        }

        public int getRequestMethod() {
            return requestMethod;
        }

        public BaseRequestParams getmParams() {
            return mParams;
        }

        /**
         * Cache file name: md5 of the url and its parameters.
         */
        public String getMd5Key() {
            return Md5Utils.md5(url + (mParams == null ? "" : mParams.generateRequestParams().toString()));
        }

        public boolean isCacheable() {
            return cacheable;
        }
    }
}
