package com.zaldalor.pinan.mine.notify.bean;

/**
 * 通知消息 (GET notification/latest).
 */
public class Notification {
}
