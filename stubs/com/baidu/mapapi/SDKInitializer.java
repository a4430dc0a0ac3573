// Stand-in for the Baidu Map SDK (closed, not served): SDK start-up. There is no key check or
// engine to start, so it does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
