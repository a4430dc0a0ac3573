/*
 * MVP contract for the home view: showing a user and an unread count.
 */
package com.zaldalor.pinan.home.contract

import com.zaldalor.basemodule.bean.User
import com.zaldalor.commonlibrary.presenter.MvpContract2

/**
 * Description:首页契约
 */
class HomeContract2 {
    interface HomeView : MvpContract2.BaseView {
        fun showUser(user: User)
        fun showUnreadCount(no: Int)
    }
}
