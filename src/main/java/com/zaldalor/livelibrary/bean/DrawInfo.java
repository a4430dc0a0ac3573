/*
 * Mutable holder that carries one set of LdwResults, FcwResults and AdasConfig together so they
 * travel as a single object; each is read and written through its own getter and setter, and all
 * three start as null until set.
 */
package com.zaldalor.livelibrary.bean;

import com.adas.detection.AdasConfig;
import com.adas.detection.FcwResults;
import com.adas.detection.LdwResults;

public class DrawInfo {
    private LdwResults ldwResults;
    private FcwResults fcwResults;
    private AdasConfig config;

    public LdwResults getLdwResults() {
        return ldwResults;
    }

    public void setLdwResults(LdwResults ldwResults) {
        this.ldwResults = ldwResults;
    }

    public FcwResults getFcwResults() {
        return fcwResults;
    }

    public void setFcwResults(FcwResults fcwResults) {
        this.fcwResults = fcwResults;
    }

    public AdasConfig getConfig() {
        return config;
    }

    public void setConfig(AdasConfig config) {
        this.config = config;
    }
}
