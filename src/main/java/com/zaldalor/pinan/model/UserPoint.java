package com.zaldalor.pinan.model;

/**
 * 用户积分对象类
 */

public class UserPoint {
    /**
     * Only 0 and 1 are listed; the sign for display comes from this field, not from points.
     */
    public int type;//积分类型  0为开销积分  1 为存款积分   （显示的时候，开销积分的积分值为负数，存款积分为正数）
    public int score;//行车记录仪积分
    public float bonusFactor;//奖励升级倍数
    public int points;//积分
    public String remark;//备注说明
    public String time;//上报时间
    public int rewardType;//奖励类型   0 颁发积分奖励     1颁发红包奖励
    public int businessType;//事件类型 1 事件上报上传 2 上传车辆信息 3 上传驾照信息 4 事件分享 5 事件评论 6 提现温馨提示 7 系统奖励规则 8 交通事故/道路拥堵/........

    /**
     * Prints all fields, including remark and time as quoted text or "null".
     */
    @Override
    public String toString() {
        return "UserPoint{" +
                "type=" + type +
                ", score=" + score +
                ", bonusFactor=" + bonusFactor +
                ", points=" + points +
                ", remark='" + remark + '\'' +
                ", time='" + time + '\'' +
                ", rewardType=" + rewardType +
                ", businessType=" + businessType +
                '}';
    }
}
