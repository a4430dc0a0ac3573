/*
 * Holds an accident's id, times, level, progress step, and the cancel and road-authority remarks,
 * with a toString that prints each field.
 */
package com.zaldalor.pinan.bean;

/**
 * 事故状态
 */
public class AccidentStatus {
    public int uid;
    public int id;//事故Id
    public String accidentTime;//事故时间
    public String serverTime;//服务器时间
    public String assistanceStartTime;//开始处理事故时间

    /**
     * The cancel and reject fields stay null or 0 until set, so an absent remark can only be told
     * from an empty one by checking for null.
     */
    public String channelEndTime; //车主取消协助时间
    public String channelRemark; //车主取消协助原因
    public String trafficRemark; //路政拒绝原因
    public int type;// 1 三者关系,2 三车及以上,3 单车
    public int reportStep;//事故完成情况 -1 事故已取消 0 事故处理中 1 三者关系: 拍摄证据(有拖车) 2 三车及以上:  a.拍摄证据(无拖车)  b.选择拖车 3 单车: 报修中
    public int trafficHandleState; //路政处理状态

    @Override
    public String toString() {
        // Prints the fields in a different order from their declarations, with type and reportStep
        // ahead of the remarks.
        return "AccidentStatus{" +
                "uid=" + uid +
                ", id=" + id +
                ", accidentTime='" + accidentTime + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", assistanceStartTime='" + assistanceStartTime + '\'' +
                ", type=" + type +
                ", reportStep=" + reportStep +
                ", channelEndTime='" + channelEndTime + '\'' +
                ", channelRemark='" + channelRemark + '\'' +
                ", trafficRemark='" + trafficRemark + '\'' +
                ", trafficHandleState=" + trafficHandleState +
                '}';
    }
}
