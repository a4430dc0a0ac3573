/*
 * Scans an extractor's tracks in index order and records the index and format of the first video
 * track and the first audio track. The scan stops once both are found. A kind with no track keeps
 * index -1 and a null format.
 */
package com.media.videocompressor.mediacodec;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class TrackInfo {
    /**
     * -1 marks that no track of this kind was found.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;

    private MediaFormat videoFormat;
    private MediaFormat audioFormat;

    public int getVideoTrackIndex() {
        return videoTrackIndex;
    }

    public MediaFormat getVideoFormat() {
        return videoFormat;
    }

    public static TrackInfo fromExtractor(MediaExtractor extractor) {
        TrackInfo info = new TrackInfo();
        int numTracks = extractor.getTrackCount();

        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);

            // Only the first match of each kind counts: for tracks [audio, video, video] the
            // result is audio 0 and video 1, and track 2 is ignored.
            if (info.videoFormat == null && mime.startsWith("video/")) {
                info.videoFormat = format;
                info.videoTrackIndex = i;
            } else if (info.audioFormat == null && mime.startsWith("audio/")){
                info.audioFormat = format;
                info.audioTrackIndex = i;
            }

            if (info.audioFormat != null && info.videoFormat != null) {
                break;
            }
        }

        return info;
    }
}
