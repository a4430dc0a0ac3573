/*
 * Declares the three player events that StandardVideoAllCallBackManager forwards, each with the
 * media url and any extra arguments.
 */
package com.zaldalor.basemodule.view.video;

/**
 * 标准视频播放器
 */
public interface StandardVideoListener {

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);
}
