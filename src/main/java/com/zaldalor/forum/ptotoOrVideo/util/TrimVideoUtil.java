package com.zaldalor.forum.ptotoOrVideo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.zaldalor.forum.ptotoOrVideo.listener.ResultCallback;

import java.util.ArrayList;

/**
 * The longest clip a trim may keep, and frames taken from a video for its cover.
 */
public class TrimVideoUtil {
    /** Seconds. */
    public static int maxShootDuration = 20;

    public void setMaxShootDuration(int seconds) {
        maxShootDuration = seconds;
    }

    /**
     * Takes count frames spread evenly over the video, on a worker thread, and hands them with the
     * video's length in seconds to the callback (on that thread).
     */
    public static void extractVideoFrames(final int count, final Context context, final Uri uri,
                                          final ResultCallback<ArrayList<Bitmap>, Integer> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Bitmap> frames = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                long durationMs = 0;
                try {
                    retriever.setDataSource(context, uri);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    durationMs = duration == null ? 0 : Long.parseLong(duration);
                    for (int i = 0; i < count; i++) {
                        Bitmap frame = retriever.getFrameAtTime(durationMs * 1000 * i / count);
                        if (frame != null) {
                            frames.add(frame);
                        }
                    }
                } catch (RuntimeException e) {
                    // an unreadable video gives no frames
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                callback.onResult(frames, (int) (durationMs / 1000));
            }
        }).start();
    }
}
