/*
 * Declares the Retrofit endpoints for object-storage setup. The config fetch comes back as an
 * RxJava stream, while the STS token is a plain Call that the caller must execute itself.
 */
package com.zaldalor.imagelibrary.api

import com.zaldalor.imagelibrary.bean.OssAuthBean
import com.zaldalor.imagelibrary.bean.OssConfigBean
import com.zaldalor.netlibrary.BaseResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface OssApi {
    @GET("vendor/oss/config")
    fun getOssConfig(): Observable<BaseResponse<OssConfigBean>>

    @GET("vendor/oss/sts/{roleSessionName}")
    fun getStsToken(@Path("roleSessionName") roleSessionName: String): Call<BaseResponse<OssAuthBean>>
}
