/*
 * Callback that reports a load succeeded, or that it failed with a reason string.
 */
package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.videoCompress;

public interface InitListener {
    void onLoadSuccess();

    void onLoadFail(String reason);
}
