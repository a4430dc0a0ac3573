/*
 * Pairs a record id with its reportStep code; both are ints, so unset values read 0.
 */
package com.zaldalor.accident.bean;

public class TakeEvidenceResult {

    public int id;
    public int reportStep;

    @Override
    public String toString() {
        return "TakeEvidenceResult{" +
                "id=" + id +
                ", reportStep=" + reportStep +
                '}';
    }
}
