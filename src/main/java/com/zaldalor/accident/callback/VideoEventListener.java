/*
 * Callback contract for the three video events the playback adapter forwards: thumbnail tap,
 * prepared and completed.
 */
package com.zaldalor.accident.callback;

public interface VideoEventListener {

    void onVideoStartThumb(String url, Object... objects);

    void onVideoPrepared(String url, Object... objects);

    void onVideoComplete(String url, Object... objects);
}
