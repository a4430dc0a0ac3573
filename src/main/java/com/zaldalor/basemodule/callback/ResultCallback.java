package com.zaldalor.basemodule.callback;

/**
 * Receives the parsed reply of one request.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
