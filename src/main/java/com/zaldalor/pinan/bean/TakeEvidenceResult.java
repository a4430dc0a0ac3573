package com.zaldalor.pinan.bean;

public class TakeEvidenceResult {
    public int id;
    /**
     * Same step scale as AccidentRecord1 and AccidentStatus.
     */
    public int reportStep;//事故完成情况 -1 事故已取消 0 事故处理中 1 三者关系: 拍摄证据(有拖车) 2 三车及以上:  a.拍摄证据(无拖车)  b.选择拖车 3 单车: 报修中

    @Override
    public String toString() {
        return "TakeEvidenceResult{" +
                "id=" + id +
                ", reportStep=" + reportStep +
                '}';
    }
}
