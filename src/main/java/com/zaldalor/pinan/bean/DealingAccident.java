/*
 * Holds a summary of one accident in progress: ids, category, level, a step code and two times as
 * strings. toString prints all of them.
 */
package com.zaldalor.pinan.bean;

/**
 * 处理中的事故
 */
public class DealingAccident {
    public int uid;
    public int id;//事故Id
    public String accidentTime;//事故时间
    public int dutyCategoryId;//责任认定
    public int categoryId;//事故类型
    public int type;// 1 三者关系,2 三车及以上,3 单车
    public int policeTreatmentId;//处理号
    /**
     * The step codes listed here differ from those on AccidentDetail.Accident's field of the same
     * name, and this class does not check which set a value follows.
     */
    public int reportStep;//事故完成情况 -1 事故已取消 0 事故处理中 1 定损中 2 已报保险 3 修车厂维修中 4 保险理赔 5 维修费结清
    public String assistanceStartTime;//开始处理事故时间
    public String serverTime;//服务器时间

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting the two time Strings.
        return "DealingAccident{" +
                "uid=" + uid +
                ", id=" + id +
                ", accidentTime='" + accidentTime + '\'' +
                ", dutyCategoryId=" + dutyCategoryId +
                ", categoryId=" + categoryId +
                ", type=" + type +
                ", policeTreatmentId=" + policeTreatmentId +
                ", reportStep=" + reportStep +
                ", assistanceStartTime='" + assistanceStartTime + '\'' +
                ", serverTime='" + serverTime + '\'' +
                '}';
    }
}
