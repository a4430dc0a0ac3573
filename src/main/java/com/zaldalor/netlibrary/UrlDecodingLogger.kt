/*
 * Passes OkHttp log lines to Logger, URL-decoded, only while HttpManager's debug flag is on;
 * HttpBuilder uses it. A line that fails to decode is logged unchanged.
 */
package com.zaldalor.netlibrary

import com.orhanobut.logger.Logger
import okhttp3.logging.HttpLoggingInterceptor
import java.net.URLDecoder

internal object UrlDecodingLogger : HttpLoggingInterceptor.Logger {

    override fun log(log: String) {
        if (HttpManager.getDebug()) {
            val decoded = try {
                // URLDecoder also turns "+" into a space, so "a+b" is logged as "a b".
                URLDecoder.decode(log, "UTF-8") // Url解码
            } catch (e: IllegalArgumentException) {
                log
            }
            Logger.e("HttpLoggingInterceptor:" + decoded)
        }
    }
}
