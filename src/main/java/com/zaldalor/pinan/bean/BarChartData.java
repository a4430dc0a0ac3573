/*
 * Keeps an index, a title and a float height, all set once by the only constructor, and prints
 * them in toString.
 */
package com.zaldalor.pinan.bean;

public class BarChartData {
    public int index;
    public String title;
    public float height;

    public BarChartData(int index, String title, float height) {
        this.index = index;
        this.title = title;
        this.height = height;
    }

    @Override
    public String toString() {
        return "GridViewData [index=" + index + ", title=" + title + ", height=" + height + "]";
    }

}
