/*
 * Base RxJava observer for streams of BaseResult. Subclasses implement only handleResult, which
 * receives server results from onNext and, on errors, a BaseResult built here from the exception
 * type. A result whose code is RESULT_OFFLINE first triggers userOffLine and is then still passed
 * to handleResult. onError finishes by calling onComplete itself.
 */
package com.zaldalor.netlibrary

import android.content.Intent

import com.alibaba.android.arouter.a.a
import com.b.a.f
import com.google.gson.JsonParseException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.TimeoutException

import org.json.JSONException

/**
 * @package  com.zaldalor.netlibrary
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
abstract class AbsObserver<T> : Observer<BaseResult<T>> {

    override fun onSubscribe(d: Disposable) {
        f.b("AbsObserver:onSubscribe:${d.javaClass.simpleName}")
    }


    override fun onNext(result: BaseResult<T>) {
        f.b("AbsObserver:onNext:result.code:${result.code}")
        f.b("AbsObserver:onNext:result.msg:${result.msg}")
        f.b("AbsObserver:onNext:result:${result.toString()}")

        // Offline results are not dropped: handleResult runs for them too, after userOffLine.
        if (result.code == BaseResult.RESULT_OFFLINE)
            userOffLine()

        handleResult(result)
    }

    override fun onError(e: Throwable) {
        // Starts with empty msg, null data and code 0; every branch below overwrites code and msg.
        val baseResponse = BaseResult<T>()
        f.b("AbsObserver:onError:Throwable :${e.javaClass.simpleName}")
        f.b("AbsObserver:onError:e.message:${e.message}")

        // The first matching branch wins; TimeoutException and SocketTimeoutException share one
        // branch, and the three parse exceptions share another.
        when (e) {
            is ConnectException -> {
                baseResponse.code = BaseResult.RESULT_ERROR
                baseResponse.msg = "请求失败"
            }

            is UnknownHostException -> {
                baseResponse.code = BaseResult.RESULT_ERROR
                baseResponse.msg = "网络不太好,请检查网络设置!"
            }
            is TimeoutException,
            is SocketTimeoutException -> {
                baseResponse.code = BaseResult.RESULT_TIMEOUT
                baseResponse.msg = "请求超时"
            }

            is JsonParseException,
            is JSONException,
            is ParseException -> {
                baseResponse.code = BaseResult.RESULT_PARSE_ERRROR
                baseResponse.msg = "数据解析异常"
            }
            is PublicException -> {
                baseResponse.code = e.code
                // PublicException.msg may be null while msg here is non-null, so a null message
                // becomes an empty string.
                baseResponse.msg = e.msg ?: ""
            }
            else -> {
                // Unmatched exceptions get the same code -6 as timeouts; only the message tells
                // them apart.
                baseResponse.code = BaseResult.RESULT_TIMEOUT
                baseResponse.msg = "访问异常"
            }
        }

        handleResult(baseResponse)
        // Called directly, so onComplete also runs after an error.
        onComplete()
    }

    override fun onComplete() {
        f.b("AbsObserver:onComplete:onComplete---------")
    }


    protected abstract fun handleResult(t: BaseResult<T>)


    /*
     用户下线
     */
    private fun userOffLine() {

        // The chain is given the path /main/OffLineActivity and the flags NEW_TASK | CLEAR_TASK.
        a.a()
                .a("/main/OffLineActivity")
                .a(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .j()
    }
}
