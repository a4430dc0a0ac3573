/*
 * Adds a token header taken from preferences under the key token, sending an empty value when none
 * is stored, then passes the request on.
 */
package com.zaldalor.basemodule.interceptor

import com.zaldalor.commonlibrary.util.PreferenceUtils
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("token",PreferenceUtils.getString("token",""))
        val response = chain.proceed(builder.build())
        return response
    }
}
