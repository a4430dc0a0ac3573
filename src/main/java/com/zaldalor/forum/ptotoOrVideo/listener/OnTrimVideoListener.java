package com.zaldalor.forum.ptotoOrVideo.listener;

/**
 * What a VideoTrimmerView reports: the trimmed file, a cancel, a reset.
 */
public interface OnTrimVideoListener {
    void onCancel();

    void onTrimResult(String uri);

    void onReset();
}
