package com.zaldalor.pinan.bean;

/**
 * 处理中的事故记录
 */
public class AccidentRecord1 {
    public int uid;
    public int id;//事故Id
    public String accidentTime;//事故时间
    public int dutyCategoryId;//责任认定
    public String categoryName;
    public int categoryId;//事故类型
    public int type;// 1 三者关系,2 三车及以上,3 单车
    public int policeTreatmentId;//处理号,描述是否需要报警,0不需要,其他值需要
    /**
     * Steps above 0 mean something different from AccidentRecord.reportStep, so values can't be
     * compared across the two classes.
     */
    public int reportStep;//事故完成情况 -1 事故已取消 0 事故处理中 1 三者关系: 拍摄证据(有拖车) 2 三车及以上:  a.拍摄证据(无拖车)  b.选择拖车 3 单车: 报修中

    @Override
    public String toString() {
        // Omits categoryName, unlike AccidentRecord.toString.
        return "AccidentRecord1{" +
                "uid=" + uid +
                ", id=" + id +
                ", accidentTime='" + accidentTime + '\'' +
                ", dutyCategoryId=" + dutyCategoryId +
                ", categoryId=" + categoryId +
                ", type=" + type +
                ", policeTreatmentId=" + policeTreatmentId +
                ", reportStep=" + reportStep +
                '}';
    }
}
