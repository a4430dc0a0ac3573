// Stand-in for the Aliyun OSS Android SDK (closed, not served): upload progress, called on the client's
// worker thread.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
