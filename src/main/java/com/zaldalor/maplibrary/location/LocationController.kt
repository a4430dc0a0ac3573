package com.zaldalor.maplibrary.location

/**
 * 定位控制
 */
interface LocationController {
    fun start()
    fun release()
}
