package com.zaldalor.livelibrary.manager;

/**
 * Settings of the probes of the mirror on the Wi-Fi.
 */
public class NetworkListener {

    /** How long a probe of the device may take, in ms. */
    static int timeout = 5000;

    public static void setTimeout(int ms) {
        timeout = ms;
    }
}
