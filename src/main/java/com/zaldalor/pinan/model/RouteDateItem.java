/*
 * Pairs a date string with an isHave flag that stays false until the caller marks the date.
 */
package com.zaldalor.pinan.model;

public class RouteDateItem {
    public String date;
    public boolean isHave = false; //该日期是否有行程记录


    @Override
    public String toString() {
        return "RouteDateItem{" +
                "date='" + date + '\'' +
                ", isHave=" + isHave +
                '}';
    }
}
