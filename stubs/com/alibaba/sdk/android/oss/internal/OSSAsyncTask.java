// Stand-in for the Aliyun OSS Android SDK (closed, not served): a request running on the client's worker.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private final Future<T> future;

    private OSSAsyncTask(Future<T> future) {
        this.future = future;
    }

    public static <T> OSSAsyncTask<T> wrapRequestTask(Future<T> future) {
        return new OSSAsyncTask<>(future);
    }

    /** Blocks until the request has ended and its callback has run. */
    public void waitUntilFinished() {
        try {
            future.get();
        } catch (Exception ignored) {
        }
    }
}
