/*
 * Attaches the stored token to each request, read from preferences under pref_token with an empty
 * default. GET requests and requests with non-form bodies get it as a token query parameter. Form
 * bodies are rebuilt with the original fields followed by a token field, keeping the same method
 * and URL.
 */
package com.zaldalor.basemodule.interceptor

import com.orhanobut.logger.Logger
import com.zaldalor.commonlibrary.util.PreferenceUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共参数拦截器
 * 增加token
 */
class PublicTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val method = request.method()
        Logger.d("PublicTokenInterceptor:intercept:method():$method")
        if ("GET" == method) {
            val httpUrl = request.url()
                    .newBuilder()
                    .addQueryParameter("token", PreferenceUtils.getString("pref_token", ""))
                    .build()
            builder.url(httpUrl)
            // chain.request() still returns the original request here, so this logs it before the
            // token is added.
            Logger.e("PublicInterceptor:intercept:chain.request()->:" + chain.request().toString())
        } else {
            val body = request.body()
            if (body is FormBody) {
                val formBody = FormBody.Builder()
                for (i in 0 until body.size()) {
                    // addEncoded copies the already-encoded name and value, so the existing fields
                    // aren't encoded a second time.
                    formBody.addEncoded(body.encodedName(i), body.encodedValue(i))
                }
                formBody.add("token", PreferenceUtils.getString("pref_token", ""))
                builder.url(request.url().toString())
                        .method(method, formBody.build())
            } else {
                val httpUrl = request.url()
                        .newBuilder()
                        .addQueryParameter("token", PreferenceUtils.getString("pref_token", ""))
                        .build()
                builder.url(httpUrl)
            }
        }
        val newRequest = builder.build()
        // The logged URL drops the token query parameter, so the token value isn't written to the
        // log.
        Logger.e("PublicTokenInterceptor:newUrl:" + newRequest.url().newBuilder().removeAllQueryParameters("token").build().toString())
        val response = chain.proceed(newRequest)
        return response
    }
}
