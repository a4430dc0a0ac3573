package com.zaldalor.pinan.activitys.newtopic.ptotoOrVideo.trimvideoSection;

/**
 * Callbacks from RangeSeekBarView. Index tells which thumb moved and value is its position. A drag
 * reports start, then seek repeatedly, then stop.
 */
public interface OnRangeSeekBarListener {

    /**
     * 创立的时候回调
     *
     * @param rangeSeekBarView
     * @param index
     * @param value
     */
    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    /**
     * 开始滑动时候调用
     *
     * @param rangeSeekBarView
     * @param index
     * @param value
     */
    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    /**
     * 滑动过程调用调用
     *
     * @param rangeSeekBarView
     * @param index
     * @param value
     */
    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    /**
     * 停止滑动的时候调用
     *
     * @param rangeSeekBarView
     * @param index
     * @param value
     */
    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);

}
