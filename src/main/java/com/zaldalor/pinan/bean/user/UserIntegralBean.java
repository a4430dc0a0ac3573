package com.zaldalor.pinan.bean.user;

/**
 * 积分收益记录 (GET member/reward).
 */
public class UserIntegralBean {
}
