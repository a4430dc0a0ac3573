/*
 * Holds a smaller status snapshot of one accident in public fields with no accessors, so callers
 * read and write the fields directly. uid and id are int here, whereas AccidentDetailBean keeps
 * them as long, so copying from there needs a narrowing cast.
 */
package com.zaldalor.accident.bean;

/**
 * 事故状态信息
 */
public class AccidentStateBean {
    /**
     * 用户id。
     */
    public int uid;
    /**
     * 事故id。
     */
    public int id;
    /**
     * 事故时间
     */
    public String accidentTime;
    /**
     * 服务器当前时间
     */
    public String serverTime;
    /**
     * 领取任务时间
     */
    public String assistanceStartTime;
    /**
     * 事故类型。0小事故1刮碰2静物碰撞3事故点4嫌疑事故
     */
    public int type;
    /**
     * 事故完成上传步骤。<br>0：什么都没做1：定位成功2：实拍上传成功3：填写司机信息4：完善事故5：完善信息完成
     */
    public int reportStep;
    /**
     * 渠道侧结束时间（渠道上传结束判定依据）
     */
    public String channelEndTime;
    /**
     * 渠道处理备注
     */
    public String channelRemark;
    /**
     * 交警处理备注
     */
    public String trafficRemark;
    /**
     * 是否需要向协处警下发任务。0:不需要且不显示按钮。1：需要，显示按钮。2：不需要，但是显示按钮
     */
    public int policeAssistance;
    /**
     * 取证时间
     */
    public String takeEvidenceTime;

    /**
     * 交警处理结束标志 0：未处理结束，100：处理结束
     */
    public int trafficHandleState;

    @Override
    public String toString() {
        // The output is labelled AccidentStatus rather than the class name. policeAssistance and
        // takeEvidenceTime are left out, so those two never appear in this text.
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
