/*
 * Acts as an RxJava concatMap step that passes a successful string response through unchanged and
 * turns a failed one into an error signal.
 */
package com.zaldalor.pinan.mine.login.presenter

import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.PublicException

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 检测登录结果
 */
internal object LoginResultChecker : Function<BaseResponse<String>, Observable<BaseResponse<String>>> {
    override fun apply(loginResultResponse: BaseResponse<String>): Observable<BaseResponse<String>> {
        return if (loginResultResponse.isOk) {
            Observable.just(loginResultResponse)
        } else {
            // The error keeps the failed response's own code and message.
            val e = PublicException(loginResultResponse.code, loginResultResponse.msg)
            Observable.error<BaseResponse<String>>(e)
        }
    }
}
