/*
 * Callbacks from a RangeSeekBarView for creation and for seek start, movement and stop, each
 * passing the bar, an index and a float value.
 */
package com.zaldalor.livelibrary.mirror.trimmer.trimvideosection;

public interface OnRangeSeekBarListener {
    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);
    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
