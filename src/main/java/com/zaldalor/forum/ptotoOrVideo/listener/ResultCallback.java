package com.zaldalor.forum.ptotoOrVideo.listener;

/**
 * Receives a result with one extra value, e.g. the frames of a video and its length in seconds.
 */
public interface ResultCallback<T, S> {
    void onResult(T t, S s);
}
