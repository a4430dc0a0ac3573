package com.zaldalor.netlibrary

/**
 * @describe 基础响应数据
 * The api host answers resultCode/errorMsg, the api2 host code/msg; BaseObserver fills both pairs
 * on a local error.
 */
class BaseResponse<T> {

    companion object {

        /*
        操作成功
         */
        val RET_HTTP_STATUS_OK = 0

        /*
        网络异常 (BaseObserver gives -1 to connect and unknown-host errors)
         */
        val RET_NET_ERROR = -1

        /*
        token失效，需重新登录
         */
        val RET_TOKEN_INVALID = 100

        /*
        token过期，需刷新
         */
        val RET_TOKEN_OVERDUE = -6
    }

    var code = 0
    var msg = ""
    var resultCode = 0
    var errorMsg: String? = null
    var data: T? = null
    var serverTime: String? = null

    // Kotlin callers read isOk and isNetError both as properties and as calls.
    @get:JvmName("isOkValue")
    val isOk: Boolean
        get() = isOk()

    @get:JvmName("isNetErrorValue")
    val isNetError: Boolean
        get() = isNetError()

    fun isOk(): Boolean {
        return code == RET_HTTP_STATUS_OK
    }

    fun isSuccess(): Boolean {
        return resultCode == RET_HTTP_STATUS_OK
    }

    fun isNetError(): Boolean {
        return code == RET_NET_ERROR
    }

    fun isTokenInvalid(): Boolean {
        return code == RET_TOKEN_INVALID || resultCode == RET_TOKEN_INVALID
    }

    fun isTokenOverdue(): Boolean {
        return code == RET_TOKEN_OVERDUE || resultCode == RET_TOKEN_OVERDUE
    }

    override fun toString(): String {
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", resultCode=" + resultCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                ", serverTime=" + serverTime +
                '}'
    }
}
