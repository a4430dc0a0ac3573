/*
 * Callbacks reporting a download's resulting file URL, a failure message, or progress.
 */
package com.zaldalor.imagelibrary.callback;

public interface OnImageDownloadCallBack {
    void onSuccess(String fileUrl);

    void onFail(String msg);

    @Deprecated
    void onProgress(int totalCount,long currentSize,long total);
}
