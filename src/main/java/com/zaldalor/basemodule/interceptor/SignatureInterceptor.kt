/*
 * Adds appId and signature headers to each request. The signature is the MD5 of a fixed secret,
 * then the URL's encoded path, then parameter values sorted by name. Those are the query values
 * for GET, or the form field values for other methods with a form body. Other bodies sign only the
 * secret and the path.
 */
package com.zaldalor.basemodule.interceptor

import com.orhanobut.logger.Logger
import com.zaldalor.commonlibrary.util.Md5Utils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.TreeMap

/**
 * 签名拦截器,appId,signature
 */
class SignatureInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val method:String = request.method()
        var builder:Request.Builder = request.newBuilder()
        var url = request.url()
        val signature = StringBuilder("YOUR_SIGNATURE_SECRET")
        Logger.d("SignatureInterceptor:intercept:method():" + request.method())
        var httpUrl = request.url()
        // The encoded path is used, so escaped characters such as %20 are signed as they appear in
        // the URL, not decoded.
        signature.append(httpUrl.encodedPath())
        Logger.d("SignatureInterceptor:intercept: httpUrl.encodedPath():${httpUrl.encodedPath()}")
        if ("GET" == method){
            val queryNames = httpUrl.queryParameterNames()
            // Sorting by name gives a fixed order; for example, path /v1/car with ?b=2&a=1 signs
            // the secret, then /v1/car, then 1, then 2.
            val treeMap = TreeMap<String, String>()
            for (name in queryNames) {
                val value = httpUrl.queryParameter(name)
                treeMap[name] = if (value == null) "" else value
                Logger.d("SignatureInterceptor:if:queryParameter:name:$name---value:$value")
            }
            for (key in treeMap.keys) {
                signature.append(treeMap[key])
            }
        }else{
            val requestBody = request.body()
            val treeMap = TreeMap<String,String>()
            if (requestBody is FormBody) {
                for (i in 0 until requestBody.size()) {
                    val name = requestBody.name(i)
                    // value returns the decoded field value, unlike encodedValue, so the signed
                    // text matches the raw input rather than its percent-encoded form.
                    val value = requestBody.value(i)
                    Logger.d("SignatureInterceptor:else:formBody:name:$name---value:$value")
                    treeMap[name] = if (value == null) "" else value
                }

                for (key in treeMap.keys) {
                    signature.append(treeMap[key])
                }
            }
        }

        val signatureStr = signature.toString()
        val md5String = Md5Utils.md5(signatureStr)
        Logger.d("SignatureInterceptor:md5String:$md5String")
        builder.addHeader("appId","YOUR_SIGNATURE_APP_ID")
        builder.addHeader("signature",md5String)
        val response = chain.proceed(builder.build())
        return response
    }
}
