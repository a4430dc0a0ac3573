/*
 * Callbacks keyed by a video URL, each taking any number of extra arguments of any type.
 */
package com.zaldalor.livelibrary.mirror.listener;

public interface StandardVideoListener {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);
}
