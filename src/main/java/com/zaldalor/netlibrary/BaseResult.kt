/*
 * Holds a server reply as code, msg and optional data, with named code constants for success,
 * local errors, server error and offline.
 */
package com.zaldalor.netlibrary

/**
 * @describe 基础响应数据
 */
class BaseResult<T> {

    companion object {

        /*
        操作成功
         */
        const val RESULT_OK = 0

        /*
        操作失败
         */
        const val RESULT_ERROR = -1

        /*
        网络异常
         */
        const val RESULT_NET_ERROR = -4

        /*
        数据解析异常
         */
        const val RESULT_PARSE_ERRROR = -5

        /*
        请求超时
         */
        const val RESULT_TIMEOUT = -6


        /*
        服务端异常
         */
        const val RESULT_SERVER_ERROR = 500

        /*
        下线
         */
        const val RESULT_OFFLINE = 100
    }

    var msg = ""
    /**
     * Defaults to 0, which equals RESULT_OK, so an untouched instance reports isSuccess() as true.
     */
    var code = 0
    var data: T? = null

    fun isSuccess(): Boolean {
        return code == RESULT_OK
    }

    fun isNetError(): Boolean {
        return code == RESULT_NET_ERROR
    }

    override fun toString(): String {
        // The output labels the fields resultCode and errorMsg rather than code and msg, so log
        // lines show those names.
        return "BaseResponse{" +
                "resultCode=" + code +
                ", errorMsg='" + msg + '\''.toString() +
                ", data=" + data +
                '}'.toString()
    }
}//body成功返回中，非0都是错误
