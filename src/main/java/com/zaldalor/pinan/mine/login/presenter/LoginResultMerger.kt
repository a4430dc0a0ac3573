/*
 * Folds the user-settings response and the account-binding response into one string response. The
 * login flow uses it as the zip function, so one result decides whether sign-in finished.
 */
package com.zaldalor.pinan.mine.login.presenter

import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean

import io.reactivex.functions.BiFunction

/**
 * 数据合并
 */
internal object LoginResultMerger : BiFunction<BaseResponse<UserSetBean>, BaseResponse<String>, BaseResponse<String>> {
    override fun apply(userSetBeanBaseResponse: BaseResponse<UserSetBean>, stringBaseResponse: BaseResponse<String>): BaseResponse<String> {
        val response = BaseResponse<String>()
        // This is a success only when both inputs are ok; it then gets code 0 and the fixed
        // success text as both message and data. If both failed, the settings branch is checked
        // first, so the settings error is kept and the binding error is dropped.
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
