package com.zaldalor.imagelibrary.bean

/**
 * OSS的STS临时授权
 */
class OssAuthBean {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    // ISO 8601 UTC, e.g. 2017-11-01T08:00:00Z
    var expiration: String? = null
}
