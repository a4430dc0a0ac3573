/*
 * Callback for integer state changes pushed to registered listeners.
 */
package com.zaldalor.livelibrary.manager;

public interface StateListener {

    void onStateChanged(int s);
}
