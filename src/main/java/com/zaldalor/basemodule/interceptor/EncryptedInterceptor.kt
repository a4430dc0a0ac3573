/*
 * Adds appId and signature headers to every outgoing request and otherwise passes it on unchanged.
 * The signature is the MD5 of a string that starts with a fixed secret. For GET requests it then
 * takes the query parameter values, sorted by name. For other methods with a form body it takes
 * the form field names, sorted. Any other body adds nothing after the secret.
 */
package com.zaldalor.basemodule.interceptor

import com.orhanobut.logger.Logger
import com.zaldalor.commonlibrary.util.Md5Utils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.util.TreeMap

/**
 * 公共参数拦截器,appId,signature
 */
class EncryptedInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method()
        var builder = request.newBuilder()
        val signature = StringBuilder("YOUR_ENCRYPTED_SIGN_SECRET")
        if ("GET" == method) {
            val httpUrl = request.url()
            val queryNames = httpUrl.queryParameterNames()
            // The TreeMap sorts by name, so the signed order doesn't depend on the URL's parameter
            // order; for example, ?b=2&a=1 appends 1, then 2.
            val treeMap = TreeMap<String, String>()
            for (name in queryNames) {
                val value = httpUrl.queryParameter(name)
                // queryParameter gives the first value for a repeated name and null for a name
                // without a value, which is signed as an empty string.
                treeMap[name] = if (value == null) "" else value
                Logger.d("EncryptedInterceptor:if:queryParameter:name:$name---value:$value")
            }
            for (key in treeMap.keys) {
                signature.append(treeMap[key])
            }
        } else {
            val requestBody = request.body()
            if (requestBody is FormBody) {
                val treeMap = TreeMap<String, String>()
                for (i in 0 until requestBody.size()) {
                    val name = requestBody.name(i)
                    val value = requestBody.value(i)
                    Logger.d("EncryptedInterceptor:else:formBody:name:$name---value:$value")
                    treeMap[name] = if (value == null) "" else value
                }
                // 表单请求只拼接参数名
                for (key in treeMap.keys) {
                    signature.append(key)
                }
            }
        }
        val signatureStr = signature.toString()
        val md5String = Md5Utils.md5(signatureStr)
        Logger.d("EncryptedInterceptor:md5String:$md5String")
        builder.addHeader("appId","YOUR_ENCRYPTED_APP_ID")
        builder.addHeader("signature",md5String)
        val response = chain.proceed(builder.build())
        return response
    }
}
