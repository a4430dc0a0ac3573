/*
 * Callbacks carrying a request's raw JSON text, a failure text, or byte progress.
 */
package com.zaldalor.imagelibrary.callback;

public interface OnResultCallBack {

    void onSuccess(String json);

    void onFail(String json);

    void onProgress(long currentSize, long total);

}
