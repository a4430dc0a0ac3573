/*
 * Violation record of one vehicle: a Statistics summary of fine, plate and mark, plus a list of
 * individual violations with place, coordinates, price, score and status.
 */
package com.zaldalor.pinan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆违章记录对象类
 */

public class VehicleViolation {

    public Statistics statistics;
    public List<Violation> list;

    @Override
    public String toString() {
        // Statistics and Violation define no toString, so they print in the default
        // class-name-and-hash form.
        return "VehicleViolation{" +
                "statistics=" + statistics +
                ", list=" + list +
                '}';
    }

    /**
     * Inner, non-static class: each instance holds a reference to an enclosing VehicleViolation,
     * so creating one needs an outer instance.
     */
    public class Statistics {
        public int fine;
        public String licensePlate;
        public int mark;
    }

    public class Violation implements Serializable {
        public String address;
        public String content;
        public int illegalId;
        public String illegalNum;
        public String illegalTime;
        public double latitude;
        public double longitude;
        public float price;
        public int score;
        public int status;
    }

}
