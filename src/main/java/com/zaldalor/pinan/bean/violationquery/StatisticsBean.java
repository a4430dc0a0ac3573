/*
 * Carries the violation totals for one plate: points, fine and count. The fields are public, so
 * direct writes bypass the setters, which do no checks either.
 */
package com.zaldalor.pinan.bean.violationquery;

public class StatisticsBean {

    /**
     * 车牌号
     */
    public String licensePlate;
    //积分
    public int mark;
    //罚款
    public int fine;
    //数量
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
        return "StatisticsBean{" +
                "licensePlate='" + licensePlate + '\'' +
                ", mark=" + mark +
                ", fine=" + fine +
                ", count=" + count +
                '}';
    }
}
