/*
 * Forwards OkHttp logging output to Logger at error level with a prefix, for the interceptor held
 * in NetConstant.
 */
package com.zaldalor.netlibrary

import com.orhanobut.logger.Logger
import okhttp3.logging.HttpLoggingInterceptor

/**
 * NetConstant 中网络日志的输出
 */
internal object NetLogSink : HttpLoggingInterceptor.Logger {
    override fun log(message: String?) {
        Logger.e("HttpLoggingInterceptor:$message")
    }
}
