/*
 * Holds a traffic violation as a licence plate and an integer illegal-type code, with a toString
 * for logging.
 */
package com.zaldalor.pinan.bean;

public class PeccancyItem {
    public String licensePlate;
    public int illegalType;

    @Override
    public String toString() {
        return "PeccancyItem{" +
                "licensePlate='" + licensePlate + '\'' +
                ", illegalType=" + illegalType +
                '}';
    }
}
