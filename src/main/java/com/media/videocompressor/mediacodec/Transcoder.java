/*
 * Base for MediaCodec-based compression tasks, holding the extractor, codecs, muxer and surfaces
 * that subclasses share. openExtractor opens the source file and records its track layout.
 * createEncoderFormat then uses that layout's video size to build the H.264 encoder format at the
 * task's bitrate.
 */
package com.media.videocompressor.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.media.videocompressor.CompressTask;

import java.io.IOException;

public abstract class Transcoder extends CompressTask {
    protected MediaExtractor extractor;

    protected MediaCodec decoder;
    protected MediaCodec encoder;

    protected MediaMuxer muxer;

    protected MediaFormat encoderFormat;

    protected TrackInfo trackInfo;
    protected Renderer renderer;

    protected OutputSurface outputSurface;

    protected void openExtractor() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(sourceFile.getAbsolutePath());

        // createEncoderFormat depends on this, since it reads the video format from the TrackInfo.
        // A source with no video track leaves that format null.
        trackInfo = TrackInfo.fromExtractor(extractor);
    }

    protected MediaFormat createEncoderFormat(TrackInfo info) {
        int width = info.getVideoFormat().getInteger(MediaFormat.KEY_WIDTH);
        int height = info.getVideoFormat().getInteger(MediaFormat.KEY_HEIGHT);

        // Compound assignment narrows back to int, so any fractional part of the scaled size is
        // dropped.
        width *= scaleFactor;
        height *= scaleFactor;

        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 24);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // Tells the encoder to take its input from a Surface rather than byte buffers.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        return videoFormat;
    }

    /**
     * Keeps an encoder output buffer index together with its BufferInfo metadata.
     */
    static class EncodedFrame {

        public int bufferIndex;
        public MediaCodec.BufferInfo bufferInfo;

        public EncodedFrame(int bufferIndex, MediaCodec.BufferInfo bufferInfo) {
            this.bufferIndex = bufferIndex;
            this.bufferInfo = bufferInfo;
        }
    }
}
