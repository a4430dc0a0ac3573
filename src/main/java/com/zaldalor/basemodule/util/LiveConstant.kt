package com.zaldalor.basemodule.util

/**
 * 直播/镜子模块共享的状态
 */
object LiveConstant {
    /** 进入文件列表的方式: 3 时点击文件打开播放器, 其他值打开剪辑 */
    var INTENT_TYPE = 0
}
