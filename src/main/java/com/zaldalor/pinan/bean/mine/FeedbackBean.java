package com.zaldalor.pinan.bean.mine;

/**
 * 反馈栏目 (GET member/feedback/items).
 */
public class FeedbackBean {
}
