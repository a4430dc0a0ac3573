/*
 * Wraps one public list of tow tasks; Java serialization also needs that list's implementation to
 * be serializable.
 */
package com.zaldalor.accident.bean;

import java.io.Serializable;
import java.util.List;

public class AccidentOrderBean implements Serializable {

    /**
     * 拖车任务
     */
    public List<WreckerBean> wreckers;

    @Override
    public String toString() {
        return "AccidentOrderBean{" +
                "" +
                ", wreckers=" + wreckers +
                '}';
    }

}
