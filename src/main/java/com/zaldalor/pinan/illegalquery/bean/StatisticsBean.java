/*
 * Plain holder for one plate's totals, read back through getters; fields are public, so callers
 * may bypass the setters.
 */
package com.zaldalor.pinan.illegalquery.bean;

public class StatisticsBean {

    public String licensePlate;
    /**
     * mark, fine and count are plain ints that default to 0 when never set.
     */
    public int mark;
    public int fine;
    public int count;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getFine() {
        return fine;
    }

    public void setFine(int fine) {
        this.fine = fine;
    }

    @Override
    public String toString() {
        // Prints every field, with the plate in single quotes.
        return "StatisticsBean{" +
                "licensePlate='" + licensePlate + '\'' +
                ", mark=" + mark +
                ", fine=" + fine +
                ", count=" + count +
                '}';
    }
}
