/*
 * Plays a media source by wiring a MediaExtractor to an AudioPlayer and a VideoDecoder. The
 * extractor reports each parsed item through OnExtractorMsg, which routes duration, end-of-file,
 * config data and packets to the matching component. Callers must call setDataSource before start
 * or seekTo, because only setDataSource creates the extractor. start brings up audio, then video,
 * then the extractor, and stop releases them and nulls each reference. A static helper scans the
 * head of a local MP4 file for a GPS atom, and setDataSource runs it on a background thread to
 * feed the location listener.
 */
package com.media.tool;

import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class MediaPlayer implements MediaExtractor.ExtractorListener {

    public final static int MEDIA_DURATION_UPDATE = 1000;
    public final static int MEDIAPLAYER_BUFFERING_START = 0;
    public final static int MEDIAPLAYER_BUFFERING_END = 1;

    public interface onVideoLocationListener {
        int onVideoLocationChange(GPSData gpsData);
        int onVideoLocationDataBuffer(ByteBuffer byteBuf);
    }

    public interface OnBufferListener {
        boolean onBuffeing(int action, int arg1, int arg2);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int arg1, int arg2);
    }

    private static String TAG = "MT_MediaPlayer";
    private MediaExtractor extractor = null;
    private VideoDecoder videoPlayer = null;
    private AudioPlayer audioPlayer = null;
    private String defaultUrl = "cb://localhost";
    /**
     * Set from the extractor's duration message and used to clamp positions and seeks; stays 0
     * until that message arrives.
     */
    private int durationSeconds = 0;
    /**
     * Holds the first byte of the extractor's end-of-file message and is reset to 0 by every seek.
     */
    private int endOfFile = 0;
    /**
     * Stays -1 until the first seek; getCurrentPosition falls back to it when neither player can
     * report a time.
     */
    private int seekPosition = -1;

    private OnInfoListener infoListener = null;
    private onVideoLocationListener locationListener = null;
    /**
     * Becomes 1 only through setLiveStreamingFlag and makes writeRawData send every buffer through
     * the extractor.
     */
    private int liveStreaming = 0;

    public MediaPlayer(Surface s) {
        audioPlayer = new AudioPlayer();
        // The decoder gets the audio player so both share it; the extractor is created later, in
        // setDataSource.
        videoPlayer = new VideoDecoder(s, audioPlayer);
    }

    /**
     * Returns null when the file is shorter than the 20480-byte header, when no matching atom is
     * found in that header, or when no data was read before an I/O or memory error.
     */
    public static byte[] findMP4GPSData(String filePath) {
        FileInputStream fin = null;
        byte[] gpsData = null;
        try {
            if (filePath.startsWith("file://"))
                filePath = filePath.substring(7);
            byte[] header = new byte[20480];
            fin = new FileInputStream(new File(filePath));
            // Only the first 20480 bytes are scanned, so an atom lying past that point is never
            // found.
            if (fin.read(header, 0, header.length) < header.length) {
                Log.d(TAG, "too little File:");
                return null;
            }
            ByteBuffer bb = ByteBuffer.wrap(header);

            String GPS_FOURCC = "gpsi";
            byte[] searchGPS_FORCC = new byte[GPS_FOURCC.length() * 2];
            byte[] fourcc = new byte[GPS_FOURCC.length() * 2];
            searchGPS_FORCC[0] = 'g';
            searchGPS_FORCC[1] = 'p';
            searchGPS_FORCC[2] = 's';
            searchGPS_FORCC[3] = 'i';
            searchGPS_FORCC[4] = 'g';
            searchGPS_FORCC[5] = 'p';
            searchGPS_FORCC[6] = 's';
            searchGPS_FORCC[7] = 'i';

            bb.order(ByteOrder.BIG_ENDIAN);
            // Each atom starts with a big-endian length that counts its own 4 bytes, so the body
            // is atomLen - 4 bytes; the walk stops at a length below 4 or one running past the
            // buffer.
            while (true) {
                if (bb.remaining() < 4)
                    break;
                int atomLen = bb.getInt();
                if (atomLen < 4 || bb.remaining() < (atomLen - 4))
                    break;
                byte[] data = new byte[atomLen - 4];
                bb.get(data);
                // Bodies shorter than the 8-byte tag comparison are skipped whole, and the walk
                // moves on to the next atom.
                if (data.length < 8)
                    continue;

                ByteBuffer tmpBB = ByteBuffer.wrap(data);
                tmpBB.get(fourcc);

                Log.d(TAG, "fourcc = " + fourcc[0] + fourcc[1]
                        + fourcc[2] + fourcc[3]);

                // The first 8 body bytes must equal the pattern; then one int is skipped and the
                // rest is the payload, so for atomLen 40 the body is 36 bytes and the payload is
                // 40 - 16 = 24 bytes.
                if (Arrays.equals(fourcc, searchGPS_FORCC)) {
                    if (atomLen < 16)
                        break;
                    tmpBB.getInt();
                    gpsData = new byte[atomLen - 16];
                    tmpBB.get(gpsData);
                    break;
                }
            }

            return gpsData;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return gpsData;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    @Override
    public void OnExtractorMsg(int ID, byte[] data, int Len) {
        switch (ID) {
            // The first four bytes of data give the duration, and any info listener is told with
            // MEDIA_DURATION_UPDATE.
            case MediaExtractor.MEDIAEXTRACTOR_META_DURATION: { // duration update
                ByteBuffer bb = ByteBuffer.wrap(data);
                bb.order(null);
                durationSeconds = bb.getInt();
                Log.d(TAG, "MediaPlayer mDurationSeconds:" + durationSeconds);
                if (infoListener != null) {
                    infoListener.onInfo(this, MEDIA_DURATION_UPDATE, durationSeconds, 0);
                }
                break;
            }
            case MediaExtractor.MEDIAEXTRACTOR_AUDIO_PACKET: { // audio data
                if (audioPlayer != null) {
                    audioPlayer.enqueueFrame(data, Len);
                }
                break;
            }
            case MediaExtractor.MEDIAEXTRACTOR_VIDEO_PACKET: { // video data
                if (videoPlayer != null) {
                    videoPlayer.feedStream(data, Len);
                }
                break;
            }
            case 3: { // video data with timestamp
                if (videoPlayer != null) {
                    videoPlayer.queuePacket(data, Len);
                }
                break;
            }
            case MediaExtractor.MEDIAEXTRACTOR_AUDIO_CONFIG_DATA: { // audio config
                Log.d(TAG, "MediaExtractor Audio STATUS_CONFIG coming size :" + data.length);
                if (audioPlayer != null) {
                    audioPlayer.createAudioTrack(data);
                }
                break;
            }
            case MediaExtractor.MEDIAEXTRACTOR_VIDEO_CONFIG_DATA: { // video config
                Log.d(TAG, "MediaExtractor Video STATUS_CONFIG coming size :" + data.length);
                if (videoPlayer != null) {
                    videoPlayer.setCsdData(data);
                }
                break;
            }
            case MediaExtractor.MEDIAEXTRACTOR_META_END_OF_FILE: { // end of file
                // Only the first byte is kept; isEOF returns it as is.
                endOfFile = data[0];
                Log.d(TAG, "End of File Reach: " + endOfFile);
                break;
            }
            default:
                Log.e(TAG, "MediaExtractor Error Happen:" + ID);
                break;
        }
    }

    public void flush() {
        // Clears buffered data in the extractor and both players; seekTo calls this right after
        // moving the extractor.
        if (extractor != null) {
            extractor.flush();
        }
        if (audioPlayer != null) {
            audioPlayer.flush();
        }
        if (videoPlayer != null) {
            videoPlayer.flush();
        }
    }

    /**
     * Prefers the audio clock, falls back to the last video time when audio reports -1, caps the
     * result at the duration, and uses the last seek target if both still give -1.
     */
    public int getCurrentPosition() {
        int result = audioPlayer.getPosition();

        if (result == -1)
            result = videoPlayer.getLastVideoTime();
        if (result > durationSeconds)
            result = durationSeconds;
        if (result == -1)
            result = seekPosition;
        return result;
    }

    public int getDuration() {
        return durationSeconds;
    }

    /**
     * A value of 0 from the audio player counts as no audio, so the video decoder's elapsed time
     * is used instead.
     */
    public int getPastDurationFromLastPlayback() {
        int realDuration = audioPlayer.getPlayedDuration();
        if (realDuration == 0)
            realDuration = videoPlayer.getPastVideoTime();

        return realDuration;
    }

    public int getVideoShowNumber() {
        return videoPlayer.getRenderedFrames();
    }

    public int isEOF() {
        return endOfFile;
    }

    /**
     * When an audio player exists, its state alone decides; video is asked only when audio is
     * null.
     */
    public boolean isPlaying() {
        if (audioPlayer != null)
            return audioPlayer.isPlaying();
        else
            return (videoPlayer != null) && (videoPlayer.isPlaying());
    }

    public int mute(int arg) {
        if (audioPlayer != null)
            audioPlayer.setMuted(arg);
        return 0;
    }

    public int pause() {
        if (audioPlayer != null)
            audioPlayer.pause();
        if (videoPlayer != null)
            videoPlayer.pause();
        return 0;
    }

    public int resume() {
        if (audioPlayer != null)
            audioPlayer.resume();
        if (videoPlayer != null)
            videoPlayer.resume();
        return 0;
    }

    /**
     * Paused playback is resumed first. For a duration of 2000 or more the target is capped 2000
     * below the end, so with a duration of 60000 a request for 59500 becomes 58000.
     */
    public int seekTo(int msec) {
        if (!isPlaying())
            resume();
        endOfFile = 0;
        if (durationSeconds >= 2000)
            msec = Math.min(msec, (durationSeconds - 2000));
        seekPosition = msec;
        // The extractor is moved before the flush, so stale buffered data is dropped after the new
        // position is set.
        extractor.seek(msec);
        flush();
        return 0;
    }

    public void setBufferingListener(OnBufferListener lis) {
        audioPlayer.setBufferListener(lis);
    }

    /**
     * A null url falls back to the default, and a local path ending in .mp4 also starts a thread
     * that looks for GPS data in the file.
     */
    public int setDataSource(String url) {
        if (url == null)
            url = defaultUrl;

        extractor = new MediaExtractor(url);
        extractor.setListener(this);

        Log.d(TAG, "setDataSource url=" + url);

        if (url.endsWith(".mp4") && !url.startsWith("http://")) {
            final String path = url;
            Thread file_thread = new Thread() {
                public void run() {
                    Log.d(TAG, "Current File name = " + path);
                    byte[] GPSdata = findMP4GPSData(path);
                    // locationListener is read on the scanning thread, so a listener set after
                    // setDataSource can still receive the buffer.
                    if (locationListener != null && GPSdata != null) {
                        ByteBuffer bb = ByteBuffer.wrap(GPSdata);
                        locationListener.onVideoLocationDataBuffer(bb);
                    }
                }
            };
            file_thread.start();
        }

        if (url.startsWith("p2p://"))
            audioPlayer.setLiveStream();

        return 0;
    }

    public void setFastMode(boolean enable) {
        if (videoPlayer != null) {
            videoPlayer.setThrottle(enable);
        }
    }

    public int setInfoListener(OnInfoListener lis) {
        infoListener = lis;
        return 0;
    }

    public int setLiveStreamingFlag() {
        liveStreaming = 1;
        return audioPlayer.setLiveStream();
    }

    public void setLocationListener(onVideoLocationListener lis) {
        locationListener = lis;
        if (videoPlayer != null)
            videoPlayer.setLocationListener(lis);
    }

    public void setVideoResolution(int width, int height) {
        if (videoPlayer != null)
            videoPlayer.setResolution(width, height);
    }

    /**
     * Components start in order audio, video, extractor; the first failure returns -1 and the
     * later components are not started.
     */
    public int start() {
        if (audioPlayer != null) {
            if (audioPlayer.start() != 0) {
                Log.e(TAG, "AudioPlayer Start Failed");
                return -1;
            }
        }
        if (videoPlayer != null) {
            if (videoPlayer.start() != 0) {
                Log.e(TAG, "VideoPlayer Start Failed");
                return -1;
            }
        }
        if (extractor != null) {
            if (extractor.start() != 0) {
                Log.e(TAG, "MediaExtractor Start Failed");
                return -1;
            }
        }
        return 0;
    }

    /**
     * Each component is stopped and its reference set to null even when its stop reports failure,
     * in the order audio, extractor, video.
     */
    public int stop() {
        if (audioPlayer != null) {
            if (audioPlayer.stop() != 0)
                Log.e(TAG, "AudioPlayer stop Failed");
            audioPlayer = null;
        }

        if (extractor != null) {
            if (extractor.stop() != 0)
                Log.e(TAG, "MediaExtractor stop Failed");

            extractor = null;
        }

        if (videoPlayer != null) {
            if (videoPlayer.stop() != 0)
                Log.e(TAG, "VideoPlayer stop Failed");

            videoPlayer = null;
        }

        return 0;
    }

    public int writeRawData(ByteBuffer bb) {
        if (bb == null)
            return -1;

        byte[] data = new byte[bb.remaining()];
        bb.get(data);

        // Buffers starting with 'G', or all buffers once live streaming is flagged, go to the
        // extractor, whose result is returned; all others go straight to the video decoder and the
        // method returns -1.
        if (data[0] == 'G' || liveStreaming == 1) {
            if (extractor != null)
                return extractor.writeBuffer(data);
        } else if (videoPlayer != null)
            videoPlayer.feedStream(data, 0);

        return -1;
    }
}
