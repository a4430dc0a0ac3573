// Stand-in for the Baidu Map SDK (closed, not served): SDK start-up. There is no key check or
// engine to start; it keeps the application context that the searches use, as the SDK does.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The context given to initialize, null before it. */
    public static Context getContext() {
        return context;
    }
}
