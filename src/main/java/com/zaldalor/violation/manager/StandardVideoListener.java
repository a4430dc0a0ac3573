/*
 * Three playback callbacks, each handed the video URL plus any extra objects the caller passes.
 */
package com.zaldalor.violation.manager;

/**
 * 视频播放事件回调
 */
public interface StandardVideoListener {
    void onAutoComplete(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);

    void onPrepared(String url, Object... objects);
}
