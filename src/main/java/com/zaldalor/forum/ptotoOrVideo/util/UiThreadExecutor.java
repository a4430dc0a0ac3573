package com.zaldalor.forum.ptotoOrVideo.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the UI thread after a delay.
 */
public final class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable task, long delay) {
        HANDLER.postDelayed(task, delay);
    }
}
