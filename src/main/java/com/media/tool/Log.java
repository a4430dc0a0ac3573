/*
 * Writes log lines to a fixed file instead of the system log, offering level constants and short
 * per-level methods. The file is opened once when the class loads. Every call formats the
 * priority, tag and message into one line and flushes it. All methods funnel into println, and
 * every println path returns 0, so the return value carries no count or status.
 */
package com.media.tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class Log {
    /**
     * Levels are written into each line as plain numbers; a debug line starts with 3.
     */
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int LOG_ID_CRASH = 4;
    public static final int LOG_ID_EVENTS = 2;
    public static final int LOG_ID_MAIN = 0;
    public static final int LOG_ID_RADIO = 1;
    public static final int LOG_ID_SYSTEM = 3;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;
    /**
     * Opening the stream truncates any existing file at this path, so each load of the class
     * starts an empty log.
     */
    static File logFile = new File("/sdcard/MT.txt");
    static OutputStream logStream;

    static {
        try {
            // If this fails, logStream stays null and every later call returns without writing.
            logStream = new FileOutputStream(logFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds only static methods, so no instances are made.
     */
    private Log() {
    }

    public static int d(String tag, String msg) {
        return println(LOG_ID_MAIN, DEBUG, tag, msg);
    }

    public static int d(String tag, String msg, Throwable th) {
        // String.valueOf turns a null msg into "null". The trace follows on its own line and is
        // empty whenever getStackTraceString returns "".
        return println(LOG_ID_MAIN, DEBUG, tag, new StringBuilder(String.valueOf(msg)).append("\n").append(getStackTraceString(th)).toString());
    }

    public static int e(String tag, String msg) {
        return println(LOG_ID_MAIN, ERROR, tag, msg);
    }

    public static int e(String tag, String msg, Throwable th) {
        return println(LOG_ID_MAIN, ERROR, tag, msg + "\n" + getStackTraceString(th));
    }

    /**
     * Returns "" for null and for any throwable whose cause chain contains an
     * UnknownHostException. Otherwise it returns the full printed stack trace, causes included.
     */
    public static String getStackTraceString(Throwable th) {
        if (th == null) {
            return "";
        }
        for (Throwable cause = th; cause != null; cause = cause.getCause()) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public static int i(String tag, String msg) {
        return println(LOG_ID_MAIN, INFO, tag, msg);
    }

    public static int i(String tag, String msg, Throwable th) {
        return println(LOG_ID_MAIN, INFO, tag, new StringBuilder(String.valueOf(msg)).append("\n").append(getStackTraceString(th)).toString());
    }

    /**
     * bufID is accepted but not used, so the output matches the three-argument overload. Example:
     * d("Cam", "open") writes "3  Cam   open" plus a newline, encoded with the platform default
     * charset. Write errors are printed and swallowed.
     */
    public static int println(int bufID, int priority, String tag, String msg) {
        // the log file could not be opened
        if (logStream == null) {
            return 0;
        }
        try {
            logStream.write((priority + "  " + tag + "   " + msg + "\n").getBytes());
            logStream.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same output as the four-argument form, without the buffer id.
     */
    public static int println(int priority, String tag, String msg) {
        // the log file could not be opened
        if (logStream == null) {
            return 0;
        }
        try {
            logStream.write((priority + "  " + tag + "   " + msg + "\n").getBytes());
            logStream.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int v(String tag, String msg) {
        return println(LOG_ID_MAIN, VERBOSE, tag, msg);
    }

    public static int v(String tag, String msg, Throwable th) {
        return println(LOG_ID_MAIN, VERBOSE, tag, new StringBuilder(String.valueOf(msg)).append("\n").append(getStackTraceString(th)).toString());
    }

    public static int w(String tag, String msg) {
        return println(LOG_ID_MAIN, WARN, tag, msg);
    }

    public static int w(String tag, String msg, Throwable th) {
        return println(LOG_ID_MAIN, WARN, tag, new StringBuilder(String.valueOf(msg)).append("\n").append(getStackTraceString(th)).toString());
    }

    /**
     * Logs only the trace; a null throwable gives an empty message.
     */
    public static int w(String tag, Throwable th) {
        return println(LOG_ID_MAIN, WARN, tag, getStackTraceString(th));
    }
}
