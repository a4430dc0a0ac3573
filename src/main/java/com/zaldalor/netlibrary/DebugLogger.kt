/*
 * Passes OkHttp log lines to Logger at error level, URL-decoded, and only while HttpManager's
 * debug flag is on; HttpManager's companion gives it to its logging interceptor.
 */
package com.zaldalor.netlibrary

import com.orhanobut.logger.Logger
import okhttp3.logging.HttpLoggingInterceptor
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

internal object DebugLogger : HttpLoggingInterceptor.Logger {

    override fun log(log: String) {
        try {
            if (HttpManager.getDebug()) {
                val formatLog = URLDecoder.decode(log, "UTF-8") // Url解码
                Logger.e("HttpLoggingInterceptor:$formatLog")
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

    }
}
