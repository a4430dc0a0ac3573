/*
 * Callback requesting a payment through the given integer channel code.
 */
package com.zaldalor.pinan.sensor.interfaces;

public interface PayListener {
    void toPay(int payChannel);
}
