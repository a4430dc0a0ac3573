// Stand-in for the logger of package com.common.log, a library absent from the repo that no
// registry serves: each call writes the message to Android's log (under the given tag, if any).
package com.common.log;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("Logger", message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
    }
}
