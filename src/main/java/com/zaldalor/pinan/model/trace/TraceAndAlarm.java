/*
 * Pairs a list of alarms with a list of track points, and toString prints both lists.
 */
package com.zaldalor.pinan.model.trace;

import java.util.List;

public class TraceAndAlarm {
    public List<TraceAlarm> alarm;
    public List<Trace> trace;

    @Override
    public String toString() {
        return "TraceAndAlarm{" +
                "alarm=" + alarm +
                ", trace=" + trace +
                '}';
    }
}
