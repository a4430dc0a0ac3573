/*
 * Serves as the concatMap step of the WeChat login: an ok merged response passes through as is,
 * and a failed one becomes an error.
 */
package com.zaldalor.pinan.mine.login.presenter

import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.PublicException

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 检测登录结果
 */
internal object WxResultChecker : Function<BaseResponse<String>, Observable<BaseResponse<String>>> {
    override fun apply(loginResultResponse: BaseResponse<String>): Observable<BaseResponse<String>> {
        return if (loginResultResponse.isOk) {
            Observable.just(loginResultResponse)
        } else {
            // The PublicException carries the failed response's code and message onward.
            val e = PublicException(loginResultResponse.code, loginResultResponse.msg)
            Observable.error<BaseResponse<String>>(e)
        }
    }
}
