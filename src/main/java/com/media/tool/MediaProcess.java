/*
 * Gives Java access to a native media engine that converts files or makes thumbnails, loaded from
 * two JNI libraries. The action passed to the constructor selects the mode, and the native setters
 * configure the input, output and clip before start. Native code reports back through
 * nativeCallback, which turns thumbnail pixels into a Bitmap and posts the listener call to the
 * main thread.
 */
package com.media.tool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class MediaProcess {
    private final static String TAG = "MT_MediaProcess";

    public final static int CONVERT = 1;
    public final static int THUMBNAIL = 2;

    public final static int MSG_CONVERT_PROGRESS = 1;
    public final static int MSG_THUMBNAIL = 2;

    static {
        // A load failure is only logged, so the class still loads, but the native methods then
        // fail with UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("MediaToolJNI");
        } catch (Throwable e) {
            Log.e(TAG, "can't load JNI library:" + e.toString());
        }
    }

    public interface Listener {
        void MediaProcessCallback(int what, int arg, Bitmap bmp);
    }

    public native void create(int action);

    public native void destroy();

    public native int setInputFile(String fileName);

    public native int setOutAudio(boolean enable, String comment, int preset, int bitRate);

    public native int setOutClip(int startTime, int endTime);

    public native int setOutFile(String fileName);

    public native int setOutResolution(int width, int height);

    public native int setThumbnailInfo(int bitRate, int interval);

    public native int start();

    public native int stop();

    public native int writeInput(byte[] data, int offset, int size);

    /**
     * Carries one callback's arguments so the listener can run later on the main looper.
     */
    private static final class CallbackRunnable implements Runnable {
        private MediaProcess.Listener listener;
        private int what;
        private int arg1;
        private Bitmap bitmap;

        public CallbackRunnable(MediaProcess.Listener listener, int what, int arg1, Bitmap bitmap) {
            this.listener = listener;
            this.what = what;
            this.arg1 = arg1;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            listener.MediaProcessCallback(what, arg1, bitmap);
        }
    }

    private Listener mListener;

    private Handler mUIHandler = null;
    private long mMediaProcess = 0;

    public MediaProcess(int action) {
        // The handler is bound to the main looper, so every listener call runs on the UI thread,
        // whatever native thread raised it.
        mUIHandler = new Handler(Looper.getMainLooper());
        create(action);
    }

    public void setListener(Listener listener) {
        synchronized (this) {
            mListener = listener;
        }
    }

    /**
     * The listener is copied under the lock and used outside it, so setListener may be called from
     * another thread.
     */
    private void nativeCallback(int what, int arg1, int arg2, Object obj) {
        Listener listener = null;

        synchronized (this) {
            listener = mListener;
        }

        if (listener != null) {
            Bitmap bitmap = null;

            switch (what) {
                case MSG_THUMBNAIL:
                    int[] pixels = (int[]) obj;
                    // The upper 16 bits of arg2 hold the height and the lower 16 bits the width,
                    // so 0x01E00280 gives height 480 and width 640.
                    int height = (arg2 >> 16);
                    int width = (arg2 & 0x0000ffff);

                    try {
                        bitmap = Bitmap.createBitmap(pixels, width, height,
                                Bitmap.Config.ARGB_8888);

                        // When creation throws, the exception is logged and the callback is still
                        // posted with a null bitmap.
                        if (bitmap == null) {
                            return;
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
            }

            CallbackRunnable runnable = new CallbackRunnable(
                    listener, what, arg1, bitmap);

            mUIHandler.post(runnable);
        }
    }
}
