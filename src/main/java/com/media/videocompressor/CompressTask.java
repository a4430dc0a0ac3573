package com.media.videocompressor;

import com.media.videocompressor.ffmpeg.FfmpegCompressTask;

import java.io.File;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * A video compression job: source, target, bitrate and scale, run by compress(). create() gives
 * the builder, whose start() runs the ffmpeg task when subscribed and emits one Result, or an
 * error when ffmpeg fails.
 */
public abstract class CompressTask {
    protected File sourceFile;
    protected File targetFile;
    protected int bitrate;
    protected float scaleFactor = 1f;

    protected abstract void compress();

    public static Builder create() {
        return new Builder(new FfmpegCompressTask());
    }

    public static class Builder {
        private final CompressTask task;

        Builder(CompressTask task) {
            this.task = task;
        }

        public Builder input(String path) {
            task.sourceFile = new File(path);
            return this;
        }

        public Builder output(String path) {
            task.targetFile = new File(path);
            return this;
        }

        public Builder bitRate(int bitrate) {
            task.bitrate = bitrate;
            return this;
        }

        public Builder scale(float scaleFactor) {
            task.scaleFactor = scaleFactor;
            return this;
        }

        public Observable<Result> start() {
            return Observable.fromCallable(new Callable<Result>() {
                @Override
                public Result call() {
                    long begin = System.currentTimeMillis();
                    task.compress();
                    return new Result(System.currentTimeMillis() - begin, task.targetFile);
                }
            });
        }

        // The names PhotoListContract's callers use.
        public Builder source(String path) {
            return input(path);
        }

        public Builder destination(String path) {
            return output(path);
        }

        public Observable<Result> compress() {
            return start();
        }
    }

    public static class Result {
        private final long timeCost;
        private final File file;

        Result(long timeCost, File file) {
            this.timeCost = timeCost;
            this.file = file;
        }

        /** Milliseconds the compression took. */
        public long getTimeCost() {
            return timeCost;
        }

        public long getElapsedTime() {
            return timeCost;
        }

        public File getFile() {
            return file;
        }
    }
}
