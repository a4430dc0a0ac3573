package com.zaldalor.pinan.bean.user;

/**
 * 积分收益记录 (GET member/reward).
 */
public class UserIntegralBean {
    //任务名称
    private String taskName;
    //yyyy-MM-dd HH:mm:ss
    private String createTime;
    //积分, negative when spent
    private int points;

    public String getTaskName() {
        return taskName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPoints() {
        return points;
    }
}
