/*
 * Callback interface with a single, argument-free result notification.
 */
package com.zaldalor.pinan.sensor;

public interface RouteListener {
    void onResult();
}
