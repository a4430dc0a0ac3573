package com.zaldalor.imagelibrary.bean

/**
 * OSS的配置：存储擎和存储空间名
 */
class OssConfigBean {
    // Java callers use getEndPoint/setEndPoint, Kotlin callers .endpoint
    @get:JvmName("getEndPoint")
    @set:JvmName("setEndPoint")
    var endpoint: String? = null
    var bucket: String? = null
}
