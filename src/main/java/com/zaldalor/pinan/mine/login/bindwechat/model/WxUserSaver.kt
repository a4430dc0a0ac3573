/*
 * Stores the WeChat user from a successful bind response and copies its id onto the first locally
 * stored user.
 */
package com.zaldalor.pinan.mine.login.bindwechat.model

import android.text.TextUtils
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.dao.WXUserStore
import com.zaldalor.netlibrary.BaseResponse
import io.reactivex.functions.Consumer

class WxUserSaver : Consumer<BaseResponse<WXUser>> {

    override fun accept(response: BaseResponse<WXUser>) {
        // Responses that are not ok are passed over and nothing is saved.
        if (response.isOk()) {

            val wxUser = response.data
            Logger.d("BindWechatModelImpl:accept: bindWechat:insert: " + WXUserStore().saveWXUser(wxUser))//保存微信用户

            val userStore = UserStore()
            val user = userStore.getFirstUser()
            user.wxUid = wxUser!!.id //保存Uid

            // Both wxUid and wxWebUid receive the same WeChat id.
            user.wxWebUid = wxUser.id//保存WebUid

            // Keeps an existing head image, so only an empty or null URL is replaced by the WeChat
            // one.
            if (TextUtils.isEmpty(user.headImgUrl)) {
                user.headImgUrl = wxUser.headImgUrl
            }
            Logger.d("BindWechatModelImpl:accept: bindWechat:insert: " + userStore.saveUser(user))
        }
    }

    companion object {
        /**
         * The saver has no fields, so this one shared instance serves every bind request.
         */
        val instance = WxUserSaver()
    }
}
