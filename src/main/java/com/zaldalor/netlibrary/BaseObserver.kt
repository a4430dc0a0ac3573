/*
 * Base RxJava observer for BaseResponse streams that adds token handling. onNext relabels code
 * 9999, sends invalid-token replies to userOffLine without calling handleResult, and for overdue
 * tokens subscribes refreshToken and passes the original reply on at once. onError builds a
 * BaseResponse from the exception type, fills the resultCode/errorMsg and code/msg pairs with the
 * same values, then calls handleResult and onComplete. refreshToken stores the new token through
 * an inner BaseObserver<String>, whose replies pass through this same onNext logic.
 */
package com.zaldalor.netlibrary

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.annotation.NonNull

import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.netlibrary.api.INetApiService
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.google.gson.JsonParseException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.TimeoutException

import org.json.JSONException

abstract class BaseObserver<T>() : Observer<BaseResponse<T>> {

    /**
     * The context argument is discarded; this only delegates to the empty constructor.
     */
    constructor(context: Context?) : this()

    override fun onSubscribe(d: Disposable) {
        Logger.e("BaseObserver:onSubscribe:")
    }

    override fun onNext(response: BaseResponse<T>) {
        Logger.e("BaseObserver:onNext:response:$response")
        // Only msg is replaced for 9999; the code stays 9999.
        if (response.code == 9999) {
            response.msg = "服务器异常"
        }
        when {
            // Checked before isTokenOverdue, so a reply that matches both only triggers
            // userOffLine, and handleResult is never called for it.
            response.isTokenInvalid() -> userOffLine()
            response.isTokenOverdue() -> {
                // refreshToken only subscribes, so handleResult gets the original response right
                // away without waiting for the new token.
                refreshToken()
                handleResult(response)
            }
            else -> handleResult(response)
        }
    }

    override fun onError(e: Throwable) {
        // Each branch writes the same number into resultCode and code and the same text into
        // errorMsg and msg, so callers may read either pair.
        val baseResponse = BaseResponse<T>()

        when (e) {
            is ConnectException -> {
                // Connection failures and unknown hosts both map to -1, parse errors map to -5,
                // and timeouts and all other errors map to -6.
                baseResponse.resultCode = -1
                baseResponse.errorMsg = "请求失败"
                baseResponse.code = -1
                baseResponse.msg = "请求失败"
            }
            is UnknownHostException -> {
                baseResponse.resultCode = -1
                baseResponse.errorMsg = "网络不太好,请检查网络设置!"
                baseResponse.code = -1
                baseResponse.msg = "网络不太好,请检查网络设置!"
            }
            is TimeoutException,
            is SocketTimeoutException -> {
                baseResponse.resultCode = -6
                baseResponse.errorMsg = "请求超时"
                baseResponse.code = -6
                baseResponse.msg = "请求超时"
            }
            is JsonParseException,
            is JSONException,
            is ParseException -> {
                baseResponse.resultCode = -5
                baseResponse.errorMsg = "数据解析异常"
                baseResponse.code = -5
                baseResponse.msg = "数据解析异常"
            }
            is PublicException -> {
                // Server codes pass through unchanged; for 9999 only msg is replaced, while
                // errorMsg keeps the exception's text.
                baseResponse.resultCode = e.code
                baseResponse.errorMsg = e.msg
                baseResponse.code = e.code
                baseResponse.msg = e.msg
                if (baseResponse.code == 9999) {
                    baseResponse.msg = "服务器异常"
                }
            }
            else -> {
                baseResponse.resultCode = -6
                baseResponse.errorMsg = "访问异常"
                baseResponse.code = -6
                if (baseResponse.code == 9999) {
                    baseResponse.msg = "服务器异常"
                } else {
                    baseResponse.msg = "访问异常"
                }
            }
        }

        handleResult(baseResponse)
        // Called directly, so onComplete also runs after an error.
        onComplete()
    }

    override fun onComplete() {
        Logger.e("BaseObserver:onComplete:")
    }

    protected abstract fun handleResult(@NonNull t: BaseResponse<T>)


    /**
     * 用户下线，跳转到登录页面
     */
    @SuppressLint("WrongConstant")
    private fun userOffLine() {

        // Targets /login/LoginActivity with CLEAR_TOP | NEW_TASK; navigation() is called without a
        // context argument.
        ARouter.getInstance()
                .build("/login/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
    }

    /**
     * token过期更新token
     */
    private fun refreshToken() {
        // The returned Disposable is not kept, and a failed request ends in the inner handleResult
        // with the response that onError builds.
        HttpUtils.getInstance()
                .create(INetApiService::class.java)
                .refreshToken()
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(object : BaseObserver<String>() {
                    override fun handleResult(response: BaseResponse<String>) {
                        Logger.e("BaseObserver:refreshToken:handleResult:response:${response.toString()}")
                        if (response.isOk()) {
                            // Only a successful reply overwrites the token, under both keys login
                            // writes ("token" for api2's header, "pref_token" for api's parameter);
                            // any failure keeps the stored value.
                            PreferenceUtils2.putString("token", response.data)
                            PreferenceUtils2.putString("pref_token", response.data)
                        }
                    }

                })
    }
}
