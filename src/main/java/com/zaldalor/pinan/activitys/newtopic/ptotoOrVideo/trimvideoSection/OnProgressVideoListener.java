package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.trimvideoSection;

/**
 * Progress callback: time is the current position, max the selected span's length.
 */
public interface OnProgressVideoListener {

    /**
     * 更新进度
     *
     * @param time
     *         currentVideoTime
     * @param max
     *         deltaVideoTime
     * @param scale
     */
    void updateProgress(int time, int max, float scale);

}
