/*
 * Callback that receives playback progress as a time, a maximum and a float scale.
 */
package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

public interface OnProgressVideoListener {
    /**
     * 更新当前播放位置的进度
     *
     * @param time 当前时间
     */
    void updateProgress(int time, int max, float scale);
}
