package com.zaldalor.pinan.bean;

/**
 * 事故记录
 */
public class AccidentRecord {

    public int uid;
    public int id;//事故Id
    public String accidentTime;//事故时间
    public int dutyCategoryId;//责任认定
    public String categoryName;//事故类型
    public int categoryId;//事故类型Id
    public int type;// 1 三者关系,2 三车及以上,3 单车
    /**
     * Any nonzero value means a report to police is needed, not just 1.
     */
    public int policeTreatmentId;//处理号,描述是否需要报警,0不需要,其他值需要
    /**
     * Same step scale as AccidentDetail.Accident.reportStep, not the one used by AccidentRecord1
     * or AccidentStatus.
     */
    public int reportStep;//事故完成情况 -1 事故已取消 0 事故处理中 1 等待路政确认 2 路政已通过等待拖车接单 3 拖车接单 4 拖车到达 5 现场取证完成 6 保险取证完成 7 修车厂提车 8 事故处理完成
    public String assistanceStartTime;//开始处理事故时间
    public String serverTime;//服务器时间

    @Override
    public String toString() {
        return "AccidentRecord{" +
                "uid=" + uid +
                ", id=" + id +
                ", accidentTime='" + accidentTime + '\'' +
                ", dutyCategoryId=" + dutyCategoryId +
                ", categoryName='" + categoryName + '\'' +
                ", categoryId=" + categoryId +
                ", type=" + type +
                ", policeTreatmentId=" + policeTreatmentId +
                ", reportStep=" + reportStep +
                ", assistanceStartTime='" + assistanceStartTime + '\'' +
                ", serverTime='" + serverTime + '\'' +
                '}';
    }
}
