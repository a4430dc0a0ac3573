/*
 * Receives prepare, auto-complete and thumbnail-click notifications from a player, each with its
 * URL and extra arguments.
 */
package com.zaldalor.livelibrary.mirror.listener;

public interface PlayerCallback {

    void prepared(String url, Object... objects);

    void autoComplete(String url, Object... objects);

    void startThumb(String url, Object... objects);
}
