/*
 * Adds fixed and device-specific headers to every request. These are the content and connection
 * headers, the OS type, the app version and device UUID that NetUtil reads through the application
 * instance, and the device model with the OS release.
 */
package com.zaldalor.basemodule.interceptor

import android.os.Build
import com.zaldalor.commonlibrary.base.CommonApplication
import com.zaldalor.netlibrary.util.NetUtil
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("Content-type", "application/x-java-serialized-object")
                .addHeader("Connection", "Keep-Alive")
                .addHeader("Charset", "UTF-8")
                .addHeader("Content-Type", "application/json")
                .addHeader("osType", "1")
                .addHeader("appVersion", NetUtil.getVersionName(CommonApplication.getInstance()))
                .addHeader("osVersion", Build.MODEL + Build.VERSION.RELEASE)
                .addHeader("uuid", NetUtil.getUUID(CommonApplication.getInstance()))
                .addHeader("deviceModel", Build.MODEL)
        val response = chain.proceed(builder.build())
        return response
    }
}
