/*
 * One bar of a bar chart: its position, label and height, all set once through the constructor.
 */
package com.zaldalor.pinan.model;

/**
 * 柱状图数据
 */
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
        // The printed label reads GridViewData rather than the class name.
        return "GridViewData [index=" + index + ", title=" + title + ", height=" + height + "]";
    }
}
