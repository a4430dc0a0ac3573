package com.media.videocompressor.ffmpeg;

import com.orhanobut.logger.Logger;
import com.media.videocompressor.CompressTask;
import com.media.videocompressor.adapter.UtilityAdapter;

public class FfmpegCompressTask extends CompressTask {

    @Override
    protected void compress() {
        // Re-encodes the video stream to H.264 at the task's bitrate, writing the result to the
        // target file. A nonzero return from ffmpeg is thrown, so the task ends in an error.
        String cmd = String.format("ffmpeg -i %s -vcodec libx264 -b:v %s %s", sourceFile.getAbsoluteFile(), bitrate, targetFile.getAbsoluteFile());

        int result = UtilityAdapter.FFmpegRun("", cmd);
        if (result != 0) {
            throw new IllegalStateException("ffmpeg returned " + result);
        }
        Logger.t("FFMPEG compress").e("==========compress over===========");
    }
}
