/*
 * Holds the figures shown at the top of the traffic-violation page: total fine, points, the linked
 * plate, a problem flag and a tips text.
 */
package com.zaldalor.pinan.bean;

/**
 * 违章首页头部数据对象
 */
public class IllegalHeaderData {
    /**
     *  违章待处理总额
     */
    public int fine;

    /**
     * *违章分数
     */
    public int mark;

    /**
     * 与首页车牌关联的违章
     */
    public String licensePlate;
    /**
     * False until set, like every boolean field.
     */
    public boolean isHasProblem;
    public String tips;

}
