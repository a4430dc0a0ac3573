/*
 * Carries one code. Code 1 makes MirrorBackFragment reset the selection, and any other code
 * re-attaches its choice box.
 */
package com.zaldalor.livelibrary.mirror.event;

import com.zaldalor.commonlibrary.event.EventMessage2;

/**
 * 镜像设置编辑模式
 */
public class SelectModeEvent extends EventMessage2 {

    public SelectModeEvent(int code) {
        super(code);
    }
}
