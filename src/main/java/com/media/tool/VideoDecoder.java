/*
 * Decodes a raw elementary video stream with MediaCodec onto a Surface, and pulls location records
 * out of tagged packets in the same stream. feedStream runs on the caller's thread: it sorts each
 * packet by its leading bytes, requests decoder configuration from the first config packet,
 * applies backpressure, and posts the packet to a private handler thread. All codec work runs on
 * that thread in message order: 10001 creates and configures the codec, 10002 queues one input or
 * parses a location record, 10003 drains one output frame and paces it, and 10004 releases the
 * codec and quits the thread. Caller and handler share counters and flags under stateMonitor, and
 * the static codecLock count makes instances wait for one another's codec. Because stop quits the
 * looper, an instance cannot be restarted after stop.
 */
package com.media.tool;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class VideoDecoder {
    /**
     * Guards activeCodecCount across all instances; waiters on it block until every instance has
     * released its codec.
     */
    private static final Object codecLock = new Object();
    private static int activeCodecCount;
    private String logTag = "MT_VideoPlayer";
    private String mimeType = "video/avc";
    private final String avcMimeType = "video/avc";
    private final String mp4vMimeType = "video/mp4v-es";
    private Surface surface = null;
    private MediaCodec codec = null;
    private ByteBuffer[] inputBuffers = null;
    private HandlerThread handlerThread = null;
    private DecoderHandler handler = null;
    private AudioPlayer playbackClock = null;
    private int width = 1920;
    private int height = 1080;
    /**
     * 0 means no config seen yet, 1 means a config message has been posted, and 2 means the
     * handler has configured the codec; the feed path only posts config while this is 0.
     */
    private int configState = 0;
    private byte[] csdData = null;
    private final int nalSlice = 1;
    private final int nalIdr = 5;
    private final int nalSei = 6;
    private final int nalSps = 7;
    private int inputFrameCount = 0;
    private int outputFrameCount = 0;
    private long lastSleepTime = 0L;
    private int lastVideoTime = -1;
    private int startVideoTime = -1;
    /**
     * Minimum spacing between frames whose timestamp is 0; throttling replaces it with
     * throttleIntervalMs.
     */
    private long frameIntervalMs = 30L;
    private final int stateReady = 1;
    private final int stateDecoding = 2;
    // bit 1: drop NAL units until a key frame or config data; bit 2: reset the next input timestamp
    private int flushFlags = 0;
    private final Object stateMonitor = new Object();
    private MediaPlayer.onVideoLocationListener locationListener = null;
    private int pauseState = 0;
    private int stopRequested = 0;
    private int queuedPackets = 0;
    private int renderedFrames = 0;
    private int pendingInputCount = 0;
    /**
     * Cap on packets posted but not yet queued to the codec; setThrottle lowers it to 3000 / 100 =
     * 30 while throttled.
     */
    private int maxPendingInputs = 200;
    private boolean throttled = false;
    private int throttleIntervalMs = 100;

    /**
     * Starts the handler thread at once, so every message posted later runs on it in FIFO order.
     */
    VideoDecoder(Surface surface, AudioPlayer playbackClock) {
        this.surface = surface;
        this.playbackClock = playbackClock;
        this.handlerThread = new HandlerThread("VideoPlayer");
        this.handlerThread.start();
        this.handler = new DecoderHandler(this.handlerThread.getLooper());
        Log.d(this.logTag, "VideoPlayer Created sMediaCodecCount = " + activeCodecCount + "this = " + this);
    }

    /**
     * Timestamp 0, which the handler writes on the first packet after a flush, is paced by wall
     * clock: with a 30 ms interval and 10 ms since the last frame, it sleeps 20 ms. Other
     * timestamps follow the audio clock when it reports a position, and otherwise follow the gap
     * between consecutive frame timestamps.
     */
    private void paceFrame(int timestamp) throws InterruptedException {
        if(timestamp == 0) {
            long interval = this.frameIntervalMs;
            synchronized(this.stateMonitor) {
                if(this.throttled) {
                    interval = (long) this.throttleIntervalMs;
                }
            }
            long delay = interval - (System.currentTimeMillis() - this.lastSleepTime);
            if(delay > 0L) {
                Thread.sleep(Math.min(delay, interval));
            }

            this.lastSleepTime = System.currentTimeMillis();
        } else {
            // outputFrameCount is incremented before this call, so the first decoded frame skips
            // the wait and later frames block on the clock's buffering.
            if(this.outputFrameCount > 1) {
                this.playbackClock.waitForBuffering();
            }

            long pbPosition = this.playbackClock.getPosition();
            if(pbPosition == -1L) {
                // With no clock, the first frame only records its time, since there is no earlier
                // timestamp to measure a gap from.
                if(this.lastVideoTime == -1) {
                    this.lastVideoTime = timestamp;
                    return;
                }

                // The gap is capped at 100 ms; if more wall time than the gap has already passed,
                // the overshoot is subtracted: timestamps 1000 then 1040 with 60 ms elapsed give
                // 40 − (60 − 40) = 20 ms of sleep.
                long delay = Math.min((long) Math.abs(timestamp - this.lastVideoTime), (long) 100);
                if((long) (timestamp - this.lastVideoTime) < System.currentTimeMillis() - this.lastSleepTime) {
                    delay -= System.currentTimeMillis() - this.lastSleepTime - (long) (timestamp - this.lastVideoTime);
                }

                this.lastSleepTime = System.currentTimeMillis();
                this.lastVideoTime = timestamp;
                if(delay > 0L) {
                    Thread.sleep(delay);
                }
            } else {
                // Positive drift means the video is behind the clock and is shown without waiting;
                // a clock of 5000 against a frame at 5060 sleeps 60 ms, never more than 100.
                int drift = (int) (pbPosition - (long) timestamp);
                if(drift <= 0) {
                    Thread.sleep(Math.min(Math.abs(drift), 100));
                }

                this.lastVideoTime = timestamp;
            }
        }

    }

    /**
     * Expects four 32-bit words: time, latitude and longitude in millionths of a degree (31230416
     * becomes 31.230416), then a packed word. Bytes past 16 are ignored.
     */
    private void dispatchGpsData(byte[] payload) {
        if(payload == null || payload.length < 16) {
            Log.d(this.logTag, "GPS data too short, len = " + (payload == null ? 0 : payload.length));
            return;
        }

        if(this.locationListener != null) {
            ByteBuffer buffer = ByteBuffer.wrap(payload);
            buffer.order(null);
            GPSData gpsData = new GPSData();
            gpsData.time = buffer.getInt();
            gpsData.latitude = (double) buffer.getInt() / 1000000.0D;
            gpsData.longitude = (double) buffer.getInt() / 1000000.0D;
            // packed word: coordinate type, altitude, angle and speed
            int packed = buffer.getInt();
            int altitude;
            // When both top bits are set, altitude is the signed upper 16 bits; otherwise the top
            // two bits give the coordinate type and bits 29..16 are read as a signed 14-bit
            // altitude. For 0x40642D05 that gives type 1, altitude 100, angle 90 (bits 15..7) and
            // speed 5 (bits 6..0).
            if((packed & -1073741824) == -1073741824) {
                gpsData.coordType = GPSData.COORD_TYPE_GPS;
                altitude = packed >> 16;
            } else {
                gpsData.coordType = packed >>> 30;
                altitude = (packed << 2 & -1) >> 18;
            }

            gpsData.altitude = altitude;
            gpsData.angle = (packed & 0xffff) >>> 7;
            gpsData.speed = packed & 127;
            this.locationListener.onVideoLocationChange(gpsData);
            Log.i(this.logTag, "data = " + gpsData);
        } else {
            Log.d(this.logTag, "Please set the Location Listener");
        }

    }

    /**
     * Only the first header posts a config request and selects the mp4v-es decoder; every header
     * also ends the post-flush drop state, so decoding resumes at a header.
     */
    private int handleSequenceHeader(byte[] data, int timestamp) {
        if(this.configState == 0) {
            Message configMsg = this.handler.obtainMessage(10001, data);
            this.handler.sendMessage(configMsg);
            this.configState = 1;
            this.mimeType = "video/mp4v-es";
        }

        synchronized(this.stateMonitor) {
            if((this.flushFlags & 1) != 0) {
                this.flushFlags &= -2;
            }

            return 0;
        }
    }

    private int handleH264Nal(byte[] data, int timestamp) {
        // Byte 4 is the first byte after a four-byte start code, and its low bits are taken as the
        // NAL type.
        int nalType = data[4] & 15;
        synchronized(this.stateMonitor) {
            // After a flush, slices and other NAL types are dropped until an IDR, SPS or SEI unit
            // arrives; the first such unit clears the flag, so later units pass.
            if((this.flushFlags & 1) != 0) {
                if(nalType != this.nalIdr && nalType != this.nalSps && nalType != this.nalSei) {
                    Log.d(this.logTag, "Skip the naltype " + nalType + " after flush");
                    return 0;
                }

                this.flushFlags &= -2;
            }
        }

        if(nalType == this.nalSps) {
            Log.d(this.logTag, "H264 Config Data Coming NALType = " + nalType);
            // The whole packet becomes the codec's csd-0. Because the handler processes messages
            // in order, this config message is handled before the packet itself, which feedStream
            // posts next.
            if(this.configState == 0) {
                Message configMsg = this.handler.obtainMessage(10001, data);
                this.handler.sendMessage(configMsg);
                this.configState = 1;
                this.mimeType = "video/avc";
            }

            return 0;
        } else if(nalType == this.nalSei && this.configState == 0) {
            // scan past the SEI for an SPS that precedes the first slice
            int startCode = 0;
            int spsStart = -1;

            int spsEnd;
            // startCode is a rolling window of the last bytes read; it equals 1 once a 00 00 00 01
            // start code ends at spsEnd. An SPS start code at 20 and an IDR start code at 60 copy
            // bytes 20..59 as config.
            for(spsEnd = 0; ; ++spsEnd) {
                if(spsEnd >= data.length) {
                    // Reaching the end without a slice start code leaves spsEnd at −1, so nothing
                    // is configured from this packet.
                    spsEnd = -1;
                    break;
                }
                startCode <<= 8;
                startCode |= data[spsEnd];
                if(startCode == 1 && spsEnd + 1 < data.length) {
                    int nextNalType = data[spsEnd + 1] & 15;
                    if(nextNalType == this.nalSps) {
                        spsStart = spsEnd - 3;
                        Log.d(this.logTag, "Find SPS after SEI, Pos = " + spsStart);
                    }

                    if(nextNalType == this.nalIdr || nextNalType == this.nalSlice) {
                        spsEnd -= 3;
                        Log.d(this.logTag, "Find NAL " + nextNalType + " after SEI, Pos = " + spsEnd);
                        break;
                    }
                }
            }

            Log.d(this.logTag, "spsstart = " + spsStart + " spsend = " + spsEnd);
            if(spsStart != -1 && spsEnd > spsStart) {
                byte[] spsdata = new byte[spsEnd - spsStart];
                System.arraycopy(data, spsStart, spsdata, 0, spsdata.length);
                Message spsMsg = this.handler.obtainMessage(10001, spsdata);
                this.handler.sendMessage(spsMsg);
                this.configState = 1;
            }

            return 0;
        } else {
            return 0;
        }
    }

    private int countRenderedFrame() {
        synchronized(this.stateMonitor) {
            ++this.renderedFrames;
            return 0;
        }
    }

    int start() {
        Log.d(this.logTag, "VideoPlayer start sMediaCodecCount = " + activeCodecCount + "this = " + this);
        this.handler.sendEmptyMessage(10000);
        return 0;
    }

    /**
     * The true flag marks the packet as a location record, which the handler parses instead of
     * passing to the codec.
     */
    int queuePacket(byte[] data, int timestamp) {
        AudioFrame packet = new AudioFrame(data, timestamp, true);
        Message packetMsg = this.handler.obtainMessage(10002, packet);
        this.handler.sendMessage(packetMsg);
        return 0;
    }

    /**
     * Used only when the codec is configured, so it must be called before the first config packet
     * to take effect.
     */
    void setResolution(int width, int height) {
        this.width = width;
        this.height = height;
        Log.d(this.logTag, "device report camera resolution " + width + "x" + height);
    }


    void setLocationListener(MediaPlayer.onVideoLocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * Changes both the pacing interval for zero timestamps and the backpressure cap, under the
     * lock that the feed path reads them with.
     */
    void setThrottle(boolean throttle) {
        synchronized(this.stateMonitor) {
            this.throttled = throttle;
            if(this.throttled) {
                this.maxPendingInputs = 3000 / this.throttleIntervalMs;
            } else {
                this.maxPendingInputs = 200;
            }

        }
    }

    void setCsdData(byte[] csdData){
        this.csdData = csdData;
    }

    /**
     * Always returns 0. Packets are routed by prefix: a four-byte start code goes to the H.264
     * path, and a three-byte start code followed by 176, or by 182 with the top two bits of byte 4
     * clear, goes to the sequence-header path. Anything else is either a tagged location packet or
     * discarded.
     */
    int feedStream(byte[] bytes, int timestamp) {
        if(bytes == null || bytes.length < 5) {
            Log.d(this.logTag, "Raw Stream Error, packet too short");
            return 0;
        }

        if(bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 0 && bytes[3] == 1) {
            this.handleH264Nal(bytes, timestamp);
        } else if((bytes[0] != 0 || bytes[1] != 0 || bytes[2] != 1 || ((bytes[3] & 255) != 176 && ((bytes[3] & 255) != 182 || (bytes[4] & 192) != 0)))) {
            // packets tagged "ISPG" carry location data
            if(bytes[0] == 73 && bytes[1] == 83 && bytes[2] == 80 && bytes[3] == 71) {
                // The four tag bytes are stripped, and location packets skip the config check and
                // backpressure below.
                byte[] gpsData = new byte[bytes.length - 4];
                System.arraycopy(bytes, 4, gpsData, 0, gpsData.length);
                this.queuePacket(gpsData, timestamp);
            }
            return 0;
        }else {
            this.handleSequenceHeader(bytes, timestamp);
        }

        // Until a config packet has been seen, video data is discarded, since no codec exists to
        // accept it.
        if(this.configState == 0) {
            Log.d(this.logTag, "Raw Stream Error, VOS/SPS should come first, Current Data " + bytes[0] + " " + bytes[1] + " " + bytes[2] + " " + bytes[3] + " " + bytes[4]);
            return 0;
        } else {
            synchronized(this.stateMonitor) {
                ++this.pendingInputCount;
                // Waits once for up to 50 ms or until the handler queues an input, then posts the
                // packet anyway, so the count can exceed the cap.
                if(this.pendingInputCount >= this.maxPendingInputs) {
                    try {
                        this.stateMonitor.wait(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            AudioFrame frame = new AudioFrame(bytes, timestamp, false);
            Message frameMsg = this.handler.obtainMessage(10002, frame);
            this.handler.sendMessage(frameMsg);
            ++this.queuedPackets;
            // The first accepted timestamp after construction or a flush becomes the base for
            // getPastVideoTime.
            if(this.startVideoTime == -1) {
                this.startVideoTime = timestamp;
            }
            return 0;
        }
    }

    /**
     * Sets both flush bits: bit 1 drops input until a key NAL or header arrives, and bit 2 zeroes
     * the next queued timestamp. Pending packet and drain messages are removed, but config and
     * stop messages stay queued.
     */
    void flush() {
        synchronized(this.stateMonitor) {
            this.flushFlags = 3;
            this.renderedFrames = 0;
            this.pendingInputCount = 0;
            this.lastVideoTime = -1;
            this.startVideoTime = -1;
            this.inputFrameCount = 0;
            this.outputFrameCount = 0;
            this.queuedPackets = 0;
        }

        this.handler.removeMessages(10002);
        this.handler.removeMessages(10003);
    }

    /**
     * The handler polls pauseState in 10 ms waits before each input, so pausing takes effect
     * before the next packet is queued.
     */
    void pause() {
        synchronized(this.stateMonitor) {
            if(this.pauseState == 0) {
                this.pauseState = 1;
                this.stateMonitor.notify();
            }
            return ;
        }

    }

    void resume() {
        synchronized(this.stateMonitor) {
            if(this.pauseState == 1) {
                this.pauseState = 0;
                this.stateMonitor.notifyAll();
            }

            return ;
        }

    }

    /**
     * Reports true whenever not paused, including before start and after stop.
     */
    boolean isPlaying() {
        synchronized(this.stateMonitor) {
            return this.pauseState == 0;
        }
    }

    /**
     * Unpauses first so the handler is not stuck waiting, then blocks until the static count
     * reaches zero. That means it also waits for codecs held by other instances, and it ignores
     * interrupts while waiting.
     */
    int stop() {
        Log.d(this.logTag, "VideoPlayer stop sMediaCodecCount = " + activeCodecCount + "this = " + this);
        synchronized(this.stateMonitor) {
            this.pauseState = 0;
            this.stopRequested = 1;
            this.stateMonitor.notifyAll();
        }

        this.flush();
        this.handler.sendEmptyMessage(10004);
        synchronized(codecLock) {
            while(activeCodecCount > 0) {
                try {
                    codecLock.wait();
                } catch (InterruptedException e) {
                    ;
                }
            }

            return 0;
        }
    }

    /**
     * Read without the lock; it is the last paced frame time, or −1 after a flush.
     */
    int getLastVideoTime() {
        return this.lastVideoTime;
    }

    /**
     * Difference between the last paced frame and the first fed timestamp: start 1000 and last
     * 6000 give 5000. After a flush both are −1, so this gives 0 until new data arrives.
     */
    int getPastVideoTime() {
        Log.d(this.logTag, "getPastVideoTime mLastPacketVideoTime = " + this.lastVideoTime + " mStartVideoTime = " + this.startVideoTime);
        return this.lastVideoTime - this.startVideoTime;
    }

    int getRenderedFrames() {
        synchronized(this.stateMonitor) {
            return this.renderedFrames;
        }
    }

    private class DecoderHandler extends Handler {
        DecoderHandler(Looper looper) {
            super(looper);
            Process.setThreadPriority(-16);
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 10000:
                    Log.d(VideoDecoder.this.logTag, "Video Decoder start Finish sMediaCodecCount = " + VideoDecoder.activeCodecCount + "this = " + this);
                    return;
                case 10001:
                    Log.d(VideoDecoder.this.logTag, "MSG_VIDEO_DECODER_CONFIG sMediaCodecCount = " + VideoDecoder.activeCodecCount + "this = " + this);
                    // A second config packet after configuration is ignored, so the first SPS or
                    // header fixes the format.
                    if(VideoDecoder.this.configState == 2) {
                        Log.e(VideoDecoder.this.logTag, "Video Decoder Has been configed");
                        return;
                    } else {
                        synchronized(VideoDecoder.codecLock) {
                            // Waits for any codec held by any instance to be released; an
                            // interrupt breaks out, and the count is still incremented.
                            while(VideoDecoder.activeCodecCount > 0) {
                                try {
                                    VideoDecoder.codecLock.wait();
                                } catch (InterruptedException e) {
                                    break;
                                }
                            }

                            ++VideoDecoder.activeCodecCount;
                        }

                        try {
                            VideoDecoder.this.codec = MediaCodec.createDecoderByType(VideoDecoder.this.mimeType);
                        } catch (Exception e) {
                            Log.e(VideoDecoder.this.logTag, "createDecoderByType:" + VideoDecoder.this.mimeType, e);
                            VideoDecoder.this.codec = null;
                        }

                        // On failure the count is given back and waiters are woken so stop does
                        // not hang. configState stays 1, so the feed path never posts another
                        // config request and later packets are dropped as not inited.
                        if(VideoDecoder.this.codec == null) {
                            synchronized(VideoDecoder.codecLock) {
                                Log.e(VideoDecoder.this.logTag, "mMediaCodec Create Failed, sMediaCodecCount=" + VideoDecoder.activeCodecCount);
                                if(VideoDecoder.activeCodecCount > 0) {
                                    --VideoDecoder.activeCodecCount;
                                }

                                VideoDecoder.codecLock.notifyAll();
                            }

                            return;
                        } else {
                            Log.d(VideoDecoder.this.logTag, "mMediaCodec Create OK mMimeString = " + VideoDecoder.this.mimeType + " mWidth = " + VideoDecoder.this.width + " mHeight = " + VideoDecoder.this.height);
                            MediaFormat format = MediaFormat.createVideoFormat(VideoDecoder.this.mimeType, VideoDecoder.this.width, VideoDecoder.this.height);
                            // The config packet replaces any data set through setCsdData before it
                            // is wrapped as csd-0.
                            VideoDecoder.this.csdData = (byte[]) msg.obj;

                            format.setByteBuffer("csd-0", ByteBuffer.wrap(VideoDecoder.this.csdData));

                            try {
                                VideoDecoder.this.codec.configure(format, VideoDecoder.this.surface, null, 0);
                                VideoDecoder.this.codec.start();
                                VideoDecoder.this.inputBuffers = VideoDecoder.this.codec.getInputBuffers();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Log.d(VideoDecoder.this.logTag, "Video Decoder confige Finish sMediaCodecCount = " + VideoDecoder.activeCodecCount + "this = " + this);
                            // Set even if configure or start threw, so later config messages are
                            // refused.
                            VideoDecoder.this.configState = 2;
                            return;
                        }
                    }
                case 10002:
                    if(VideoDecoder.this.codec == null) {
                        Log.e(VideoDecoder.this.logTag, "mMediaCodec not inited");
                        return;
                    }
                    synchronized(VideoDecoder.this.stateMonitor) {
                        while(VideoDecoder.this.pauseState == 1) {
                            try {
                                VideoDecoder.this.stateMonitor.wait(10L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        AudioFrame packet = (AudioFrame) msg.obj;
                        // Here keyFrame marks location records, which queuePacket builds, rather
                        // than video key frames.
                        if(!packet.keyFrame) {
                            // The first packet queued after a flush is given timestamp 0, which
                            // paceFrame paces by wall-clock interval.
                            if((VideoDecoder.this.flushFlags & 2) != 0) {
                                VideoDecoder.this.flushFlags = VideoDecoder.this.flushFlags & -3;
                                packet.timestamp = 0;
                            }

                            int buffer_offset = VideoDecoder.this.codec.dequeueInputBuffer(5000L);
                            if(buffer_offset < 0) {
                                // With no free input buffer, the same packet is reposted at the
                                // front, so order is kept and it retries next; once stop is
                                // requested it is dropped.
                                if (VideoDecoder.this.stopRequested != 1) {
                                    this.sendMessageAtFrontOfQueue(VideoDecoder.this.handler.obtainMessage(10002, packet));
                                }
                            }else {
                                ((Buffer) VideoDecoder.this.inputBuffers[buffer_offset]).rewind();
                                VideoDecoder.this.inputBuffers[buffer_offset].put(packet.data);
                                VideoDecoder.this.codec.queueInputBuffer(buffer_offset, 0, packet.data.length, packet.timestamp * 1000L, 0);
                                ++VideoDecoder.this.inputFrameCount;
                                synchronized(VideoDecoder.this.stateMonitor) {
                                    // Only a packet that reached the codec lowers the pending
                                    // count and wakes a feeder waiting on backpressure.
                                    --VideoDecoder.this.pendingInputCount;
                                    VideoDecoder.this.stateMonitor.notifyAll();
                                }
                            }

                            // Each input triggers one drain attempt ahead of queued packets.
                            sendMessageAtFrontOfQueue(obtainMessage(10003));
                            return;
                        }else {
                            VideoDecoder.this.dispatchGpsData(packet.data);
                            return;
                        }
                    } catch (IllegalStateException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        return;
                    }
                case 10003:
                    try {
                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                        // When no output is ready within 1 ms, nothing is rescheduled, and the
                        // next input triggers the next drain.
                        int outputBufferIndex = VideoDecoder.this.codec.dequeueOutputBuffer(info, 1000L);
                        if(outputBufferIndex >= 0) {
                            if(VideoDecoder.this.outputFrameCount == 0 && VideoDecoder.this.playbackClock != null) {
                                VideoDecoder.this.playbackClock.checkBuffering();
                            }

                            ++VideoDecoder.this.outputFrameCount;
                            VideoDecoder.this.paceFrame((int)(info.presentationTimeUs / 1000L));
                            // Frames are rendered only while no flush bit is set; otherwise the
                            // buffer is released without display.
                            VideoDecoder.this.codec.releaseOutputBuffer(outputBufferIndex, 0 == VideoDecoder.this.flushFlags);
                            VideoDecoder.this.countRenderedFrame();
                            // Keeps a single pending drain message, repeating every 30 ms while
                            // output keeps arriving.
                            this.removeMessages(10003);
                            this.sendEmptyMessageDelayed(10003, (long) 30);
                            return;
                        }else {
                            return;
                        }
                    } catch (IllegalStateException | ArrayIndexOutOfBoundsException | InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                case 10004:
                    Log.d(VideoDecoder.this.logTag, "MSG_VIDEO_DECODER_STOP sMediaCodecCount = " + VideoDecoder.activeCodecCount + "this = " + this);
                    synchronized(VideoDecoder.this.stateMonitor) {
                        if(VideoDecoder.this.pauseState == 1) {
                            VideoDecoder.this.pauseState = 0;
                            VideoDecoder.this.stateMonitor.notifyAll();
                        }
                    }

                    // A codec that was never created did not raise the count, so the count is
                    // lowered only when one exists.
                    if(VideoDecoder.this.codec != null) {
                        try {
                            VideoDecoder.this.codec.stop();
                            VideoDecoder.this.codec.release();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                        synchronized(VideoDecoder.codecLock) {
                            if(VideoDecoder.activeCodecCount > 0) {
                                --VideoDecoder.activeCodecCount;
                            }

                            VideoDecoder.codecLock.notifyAll();
                        }
                    }

                    // Quitting the looper drops later messages, so any call after stop has no
                    // effect on decoding.
                    VideoDecoder.this.handlerThread.quit();
                    Log.d(VideoDecoder.this.logTag, "Video Decoder stop Finish sMediaCodecCount = " + VideoDecoder.activeCodecCount + "this = " + this);
                default:
                    return;
            }
        }
    }
}
