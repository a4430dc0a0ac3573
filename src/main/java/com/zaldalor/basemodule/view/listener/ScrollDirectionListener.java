/*
 * Callback pair for a scroll that moves up or down.
 */
package com.zaldalor.basemodule.view.listener;

public interface ScrollDirectionListener {

    void onScrollUp();

    void onScrollDown();
}
