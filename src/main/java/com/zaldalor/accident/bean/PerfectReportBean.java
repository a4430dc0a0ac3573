/*
 * Groups a category pair, a description text and a tow list behind plain accessors, with toString
 * printing all four.
 */
package com.zaldalor.accident.bean;

import java.util.List;

public class PerfectReportBean {
    /**事故分类：服务器分配*/
    private long categoryId;
    /**保险责任认定*/
    private int dutyCategoryId;
    /**详情描述*/
    private String description;
    /**拖车信息*/
    private List<WreckerBean> wreckerList;

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * categoryId is a long here, while AccidentDetailBean.setCategoryId takes an int. Copying it
     * across needs a cast, which drops any bits above the int range.
     */
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getDutyCategoryId() {
        return dutyCategoryId;
    }

    public void setDutyCategoryId(int dutyCategoryId) {
        this.dutyCategoryId = dutyCategoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list reference, not a copy, and null until a list is set.
     */
    public List<WreckerBean> getWreckerList() {
        return wreckerList;
    }

    public void setWreckerList(List<WreckerBean> wreckerList) {
        this.wreckerList = wreckerList;
    }

    @Override
    public String toString() {
        return "PerfectReportBean{" +
                "categoryId=" + categoryId +
                ", dutyCategoryId=" + dutyCategoryId +
                ", description='" + description + '\'' +
                ", wreckerList=" + wreckerList +
                '}';
    }
}
