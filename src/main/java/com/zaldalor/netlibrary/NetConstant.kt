/*
 * Shared network timeouts in seconds, 30 for connect and read and 60 for write, plus a body-level
 * logging interceptor that writes to NetLogSink.
 */
package com.zaldalor.netlibrary

import okhttp3.logging.HttpLoggingInterceptor

/**
 * 网络请求相关配置定义自己的常量
 * @class NetConstant
 */
object NetConstant {

    const val DEFAULT_CONNECT_TIME_OUT = 30L

    const val DEFAULT_READ_TIME_OUT = 30L

    const val DEFAULT_WRITE_TIME_OUT = 60L

    @JvmStatic
    val loggingInterceptor = HttpLoggingInterceptor(NetLogSink)
            .setLevel(HttpLoggingInterceptor.Level.BODY)

}
