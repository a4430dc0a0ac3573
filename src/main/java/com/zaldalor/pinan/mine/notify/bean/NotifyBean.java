package com.zaldalor.pinan.mine.notify.bean;

/**
 * 报警消息 (GET alarm/latest).
 */
public class NotifyBean {
}
