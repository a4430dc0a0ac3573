/*
 * Records a live transport stream to a temporary file for a requested duration, then hands the
 * file to MediaProcess for conversion. Callers use startCapture, then WriteTSData, then
 * stopCapture or cancelCapture; each posts a message to a worker HandlerThread that opens, appends
 * to and closes the temp file. While appending, the worker reads clock values from packets of one
 * PID and counts down the remaining time, reporting progress and completion to the listener.
 * captureState, guarded by stateLock, decides which buffers are queued and written. A stop or
 * cancel message makes the worker looper quit, so messages posted afterwards are not handled.
 */
package com.media.tool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCapture implements MediaProcess.Listener {
    private HandlerThread captureThread;
    private CaptureHandler handler = null;
    private String tmpFileName;
    private String fileName = null;
    private String logTag = "MT_MediaCapture";
    private long captureDuration = 0;
    private onCaptureListener captureListener = null;
    // 1 while capturing, 0 otherwise
    private int captureState = 0;
    private final Object stateLock = new Object();
    private long startTimeMs = -1L;

    private FileOutputStream fileOutputStream = null;

    private DataOutputStream dataOutputStream = null;

    /**
     * Runs on the capture thread, handling messages 0 to 3: open, write, stop-and-convert, and
     * cancel.
     */
    private class CaptureHandler extends Handler {
        CaptureHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // An existing temp file is replaced, so a file left by an earlier capture
                        // adds nothing to this one.
                        MediaCapture.this.fileOutputStream = new FileOutputStream(MediaCapture.this.tmpFileName);
                        // With the 2048-byte buffer, bytes reach the file only when the buffer
                        // fills or the stream is closed in message 2 or 3.
                        MediaCapture.this.dataOutputStream = new DataOutputStream(new BufferedOutputStream(MediaCapture.this.fileOutputStream, 2048));
                        android.util.Log.d(MediaCapture.this.logTag, "startCapture filename:" + MediaCapture.this.tmpFileName + " captureDuration=" + MediaCapture.this.captureDuration);
                        return;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // With state 0, buffers already queued are skipped in processTsBuffer and
                        // new ones are not queued.
                        synchronized (MediaCapture.this.stateLock) {
                            MediaCapture.this.captureState = 0;
                        }
                        return;
                    }
                case 1:
                    MediaCapture.this.processTsBuffer((ByteBuffer) msg.obj);
                    return;
                case 2:
                    // Queued buffers not yet written are dropped, so nothing is appended after the
                    // close.
                    removeMessages(1);
                    try {
                        if (MediaCapture.this.dataOutputStream != null) {
                            MediaCapture.this.dataOutputStream.close();
                        }
                        if (MediaCapture.this.fileOutputStream != null) {
                            MediaCapture.this.fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The conversion runs even if closing a stream throws.
                    MediaCapture.this.processTempFile(MediaCapture.this.tmpFileName, MediaCapture.this.fileName);
                    // If the countdown already ran out, processTsBuffer has notified and cleared
                    // the listener, so no second finish call is made here.
                    if (MediaCapture.this.captureListener != null) {
                        MediaCapture.this.captureListener.onCaptureFinish();
                        MediaCapture.this.captureListener = null;
                        synchronized (MediaCapture.this.stateLock) {
                            MediaCapture.this.captureState = 0;
                        }
                    }
                    break;
                case 3:
                    // Cancel closes the file but neither converts nor deletes it, and no listener
                    // is notified.
                    removeMessages(1);
                    try {
                        if (MediaCapture.this.dataOutputStream != null) {
                            MediaCapture.this.dataOutputStream.close();
                        }
                        if (MediaCapture.this.fileOutputStream != null) {
                            MediaCapture.this.fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    return;
            }
            // the capture is over, so the worker thread is stopped
            MediaCapture.this.captureThread.quit();
        }
    }

    /**
     * onCaptureProcess receives the remaining capture time in milliseconds.
     */
    public interface onCaptureListener {
        int onCaptureFinish();

        int onCaptureProcess(int i);
    }

    /**
     * The thread is started before its looper is read, since a HandlerThread returns no looper
     * until it runs.
     */
    public MediaCapture() {
        this.captureThread = new HandlerThread("CaptureThread");
        this.captureThread.start();
        this.handler = new CaptureHandler(this.captureThread.getLooper());
    }

    /**
     * Converts tempFile to outFile with a MediaProcess built with argument 1 and this object as
     * listener, then deletes tempFile once start() and destroy() return.
     */
    private int processTempFile(String tempFile, String outFile) {
        android.util.Log.d(this.logTag, "mTmpFileName " + this.tmpFileName + " =>");
        android.util.Log.d(this.logTag, "mFileName " + this.fileName);
        MediaProcess mediaProcess = new MediaProcess(1);
        mediaProcess.setInputFile(tempFile);
        mediaProcess.setOutFile(outFile);
        mediaProcess.setListener(this);
        mediaProcess.start();
        mediaProcess.destroy();
        new File(tempFile).delete();
        return 0;
    }

    /**
     * Appends the whole remaining buffer to the temp file, then walks it in 188-byte packets to
     * update the countdown; a tail shorter than 188 bytes is written but not parsed. The write
     * reads the backing array without moving the position, so tsbuf must be array-backed and start
     * on a packet boundary.
     */
    private int processTsBuffer(ByteBuffer tsbuf) {
        byte[] data188Byte = new byte[188];
        synchronized (this.stateLock) {
            if (this.captureState == 0) {
                return 0;
            }
        }
        if (this.dataOutputStream != null) {
            try {
                this.dataOutputStream.write(tsbuf.array(), tsbuf.position(), tsbuf.remaining());
            } catch (IOException e) {
                e.printStackTrace();
                synchronized (this.stateLock) {
                    this.captureState = 0;
                }
                return 0;
            }
        }
        while (tsbuf.remaining() >= 188) {
            long captureDuration;
            long elapsed;
            tsbuf.get(data188Byte);
            // packets with PID 483 carry the clock: a 33-bit base and a 9-bit extension
            if (((((data188Byte[1] << 8) & 7936) | (data188Byte[2] & 255)) & 8191) == 483) {
                // The base comes from bytes 6 to 10, and the extension from the low bit of byte 10
                // plus byte 11.
                long pcr_base1_ = ((data188Byte[6] & 255L) << 25) | ((data188Byte[7] & 255L) << 17) | ((data188Byte[8] & 255L) << 9) | ((data188Byte[9] & 255L) << 1) | ((data188Byte[10] & 255L) >> 7);
                long pcr_ext1_ = ((data188Byte[10] & 1L) << 8) | (data188Byte[11] & 255L);
                // Example: a base of 90000 with extension 0 gives (90000 × 300 + 0) / 27 / 1000 =
                // 1000 ms. The largest 33-bit base gives about 95.4 million ms, which fits in an
                // int.
                int timeMS = (int) ((((pcr_base1_ * 300) + pcr_ext1_) / 27) / 1000);
                android.util.Log.d(this.logTag, "The First pcr_high " + pcr_base1_ + " pcr_low = " + pcr_ext1_ + " timeMS = " + timeMS);
                // The first clock seen becomes the reference, so its step is 0 and only progress
                // is reported.
                if (this.startTimeMs == -1 && timeMS != -1) {
                    this.startTimeMs = (long) timeMS;
                    android.util.Log.d(this.logTag, "The First mStartTimeMS = " + this.startTimeMs);
                }
                if (this.startTimeMs != -1) {
                    // A clock that went backwards counts as a 500 ms step instead of a negative
                    // one.
                    if (((long) timeMS) >= this.startTimeMs) {
                        captureDuration = this.captureDuration;
                        elapsed = ((long) timeMS) - this.startTimeMs;
                    } else {
                        captureDuration = this.captureDuration;
                        elapsed = 500;
                    }
                    // Example: a duration of 10000 starts at 10999; clocks of 1000 then 1040 leave
                    // 10999, then 10959.
                    captureDuration -= elapsed;
                    this.captureDuration = captureDuration;
                    android.util.Log.d(this.logTag, "mStartTimeMS = " + this.startTimeMs + " timeMS = " + timeMS + " mCaptureDuration = " + this.captureDuration);
                    this.startTimeMs = (long) timeMS;
                    // If time runs out with no listener set, nothing happens: the countdown goes
                    // below zero and capture stays on.
                    if (this.captureDuration <= 0) {
                        if (this.captureListener != null) {
                            this.captureListener.onCaptureFinish();
                            this.captureListener = null;
                            synchronized (this.stateLock) {
                                this.captureState = 0;
                            }
                            return 0;
                        }
                    } else if (this.captureListener != null) {
                        this.captureListener.onCaptureProcess((int) this.captureDuration);
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void MediaProcessCallback(int msgType, int arg1, Bitmap bmp) {
        android.util.Log.d(this.logTag, "MediaProcessCallback msgType " + msgType + " value " + arg1);
    }

    /**
     * Queues data only while capturing. The buffer itself is put in the message and read later, so
     * its contents and position must stay untouched until it is processed.
     */
    public int WriteTSData(ByteBuffer data) {
        synchronized (this.stateLock) {
            if (this.captureState != 1) {
                return 0;
            }
        }
        this.handler.sendMessage(this.handler.obtainMessage(1, data));
        return 0;
    }

    /**
     * State is cleared before the cancel message is queued, so WriteTSData stops queuing at once.
     */
    public int cancelCapture() {
        synchronized (this.stateLock) {
            this.captureState = 0;
            this.handler.sendMessage(this.handler.obtainMessage(3));
        }
        return 0;
    }

    /**
     * Returns 1 while capturing and 0 otherwise, read under the lock.
     */
    public int isCapturing() {
        int i;
        synchronized (this.stateLock) {
            i = this.captureState;
        }
        return i;
    }

    public int setCaptureListener(onCaptureListener l) {
        synchronized (this.stateLock) {
            this.captureListener = l;
        }
        return 0;
    }

    /**
     * Adds 999 ms to duration, so 5000 becomes 5999. State 1 is set and message 0 is queued under
     * the lock, so later WriteTSData buffers are queued behind the open message and the file
     * exists before any write.
     */
    public int startCapture(String tmpFileName, String fileName, long duration) {
        synchronized (this.stateLock) {
            this.captureState = 1;
            this.startTimeMs = -1;
            this.fileName = fileName;
            this.tmpFileName = tmpFileName;
            this.captureDuration = duration + 999;
            this.handler.sendMessage(this.handler.obtainMessage(0));
        }
        return 0;
    }

    /**
     * Clears state first so no new buffers are queued, then asks the worker to close, convert and
     * notify.
     */
    public int stopCapture() {
        synchronized (this.stateLock) {
            this.captureState = 0;
            this.handler.sendMessage(this.handler.obtainMessage(2));
        }
        return 0;
    }
}
