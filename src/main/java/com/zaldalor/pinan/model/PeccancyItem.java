/*
 * One detected driving violation: a type code, listed in the note beside it, and the plate it
 * belongs to.
 */
package com.zaldalor.pinan.model;

public class PeccancyItem {
    public int illegalType;//违章类型:1:车道偏移  2:急变道 3:近距离超车 4:标示线开车 5:超车极速
    public String licensePlate;

    @Override
    public String toString() {
        return "PeccancyItem{" +
                "licensePlate='" + licensePlate + '\'' +
                ", illegalType=" + illegalType +
                '}';
    }
}
