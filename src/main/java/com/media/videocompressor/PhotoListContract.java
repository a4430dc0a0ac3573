package com.media.videocompressor;

/**
 * CompressTask under the name the pinan TrimmerActivity uses: newBuilder() is create(), and
 * PhotoListContract.Result is CompressTask.Result.
 */
public abstract class PhotoListContract extends CompressTask {

    public static Builder newBuilder() {
        return create();
    }
}
