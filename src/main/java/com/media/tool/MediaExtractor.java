/*
 * Wraps native media-extraction code that opens a source path, shares a 1 MiB direct buffer with
 * the native side, and forwards extracted data to a listener. onExtractorMsg copies the given
 * number of bytes out of that buffer and resets it for the next message. The native libraries are
 * loaded when the class is initialized, before any constructor runs.
 */
package com.media.tool;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class MediaExtractor {
    /**
     * Message type codes seen by onExtractorMsg; the values from 100000 up are kept apart from the
     * packet types 1 to 3.
     */
    static final int MEDIAEXTRACTOR_AUDIO_CONFIG_DATA = 100000;
    static final int MEDIAEXTRACTOR_AUDIO_PACKET = 1;
    static final int MEDIAEXTRACTOR_GPS_PACKET = 3;
    static final int MEDIAEXTRACTOR_META_DURATION = 100002;
    static final int MEDIAEXTRACTOR_META_END_OF_FILE = 100003;
    public static final int MEDIAEXTRACTOR_OPEN_ERROR = -1;
    public static final int MEDIAEXTRACTOR_READ_ERROR = -2;
    static final int MEDIAEXTRACTOR_VIDEO_CONFIG_DATA = 100001;
    static final int MEDIAEXTRACTOR_VIDEO_PACKET = 2;
    private static final int DIRECT_BUFFER_SIZE = 1048576;
    private static final String TAG = "MT_MediaExtractor";
    private ByteBuffer mOutputDirectBuffer = null;
    private ExtractorListener mExtractorListener = null;
    private long mNativeContext;

    interface ExtractorListener {
        void OnExtractorMsg(int i, byte[] bArr, int i2);
    }

    private native int nativeSetOutputBuffer(Object obj, int i);

    public native int flush();

    public native int getDuration();

    public native int seek(int i);

    public native int setDataSource(String str);

    public native int start();

    public native int stop();

    public native int writeBuffer(byte[] bArr);

    /**
     * setDataSource runs before the buffer is allocated and registered; both the allocation and
     * the registration use 1,048,576 bytes.
     */
    MediaExtractor(String path) {
        setDataSource(path);
        this.mOutputDirectBuffer = ByteBuffer.allocateDirect(1048576);
        nativeSetOutputBuffer(this.mOutputDirectBuffer, DIRECT_BUFFER_SIZE);
    }

    void setListener(ExtractorListener listener) {
        this.mExtractorListener = listener;
    }

    /**
     * Copies size bytes from the buffer's current position, then clear() sets position 0 and limit
     * to capacity for the next message. The listener gets type, bytes, then value. With no
     * listener the buffer is neither read nor cleared, and a size above the remaining bytes throws
     * BufferUnderflowException.
     */
    public void onExtractorMsg(int msgType, int value, int size) {
        if (this.mExtractorListener != null) {
            byte[] temp = new byte[size];
            this.mOutputDirectBuffer.get(temp, 0, size);
            ((Buffer) this.mOutputDirectBuffer).clear();
            this.mExtractorListener.OnExtractorMsg(msgType, temp, value);
        }
    }

    static {
        // A load failure is only logged, so native methods then fail when called.
        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("MediaToolJNI");
        } catch (Throwable e) {
            android.util.Log.e(TAG, "can't load libMediaToolJNI.so library:" + e.toString());
        }
    }
}
