/*
 * Carries a list position and an operation code. MirrorBackFragment removes that position when the
 * code is 2.
 */
package com.zaldalor.livelibrary.mirror.event;

import com.zaldalor.commonlibrary.event.EventMessage2;

/**
 * 文件操作事件：code 为位置，data 为操作类型
 */
public class FileOperationEvent extends EventMessage2<Integer> {

    public FileOperationEvent(int code, int data) {
        super(code, data);
    }
}
