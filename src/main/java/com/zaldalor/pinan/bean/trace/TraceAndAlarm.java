/*
 * Pairs a list of TraceAlarm entries with a list of TrackBean entries. toString prints both lists,
 * and either one prints as "null" when unset.
 */
package com.zaldalor.pinan.bean.trace;

import com.zaldalor.pinan.device.route.bean.TrackBean;

import java.util.List;

/**
 * desc :回放和点位
 */

public class TraceAndAlarm {

    public List<TraceAlarm> alarm;
    public List<TrackBean> mTrackBean;

    @Override
    public String toString() {
        return "TraceAndAlarm{" +
                "alarm=" + alarm +
                ", mTrackBean=" + mTrackBean +
                '}';
    }
}
