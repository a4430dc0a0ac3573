/*
 * Merges the user-settings and account-binding responses for the WeChat login into one string
 * response. The zip that pairs the two requests applies it, and WxResultChecker then reads its
 * result.
 */
package com.zaldalor.pinan.mine.login.presenter

import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean

import io.reactivex.functions.BiFunction

/**
 * 数据合并
 */
internal object WxResultMerger : BiFunction<BaseResponse<UserSetBean>, BaseResponse<String>, BaseResponse<String>> {
    override fun apply(userSetBeanBaseResponse: BaseResponse<UserSetBean>, stringBaseResponse: BaseResponse<String>): BaseResponse<String> {
        val response = BaseResponse<String>()
        // Both inputs must be ok to get code 0 and the fixed success text. When both fail, the
        // settings response is checked first, so its code and message win and the binding failure
        // is not reported.
        if (userSetBeanBaseResponse.isOk && stringBaseResponse.isOk) {
            response.code = 0
            response.msg = "登录成功"
            response.data = "登录成功"
        } else if (!userSetBeanBaseResponse.isOk) {
            //发生错误
            response.code = userSetBeanBaseResponse.code
            response.msg = userSetBeanBaseResponse.msg
        } else if (!stringBaseResponse.isOk) {
            //发生错误
            response.code = stringBaseResponse.code
            response.msg = stringBaseResponse.msg
        }
        return response
    }
}
