package com.zaldalor.netlibrary.api

import com.zaldalor.netlibrary.BaseResponse
import io.reactivex.Observable
import retrofit2.http.POST

/**
 * netlibrary 自身的接口（api2 主机，TokenInterceptor 带上旧 token）
 */
interface INetApiService {

    /**
     * 刷新过期的 token，data 为新 token
     */
    @POST("member/token/refresh")
    fun refreshToken(): Observable<BaseResponse<String>>
}
