package com.zaldalor.livelibrary.live;

/**
 * Told when a live stream that was played has been released (stopped).
 */
public interface Releasable {
    void release();
}
