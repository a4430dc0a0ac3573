/*
 * Callbacks for video playback events, each given the video URL and extra arguments.
 */
package com.zaldalor.accident.listener;

public interface StandardVideoListener {

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);
}
