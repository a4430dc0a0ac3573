/*
 * Sends each HttpLoggingInterceptor line to Logger at error level with a prefix, for the
 * interceptor that HttpUtils installs.
 */
package com.zaldalor.netlibrary

import com.orhanobut.logger.Logger
import okhttp3.logging.HttpLoggingInterceptor

/**
 * HttpUtils 中网络日志的输出
 */
internal object HttpLogSink : HttpLoggingInterceptor.Logger {
    override fun log(message: String?) {
        Logger.e("HttpLoggingInterceptor:$message")
    }
}
