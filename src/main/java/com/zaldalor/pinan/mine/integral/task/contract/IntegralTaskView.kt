/*
 * View contract for task screens: receives task lists, an empty result, and the user's level for
 * display.
 */
package com.zaldalor.pinan.mine.integral.task.contract

import com.zaldalor.basemodule.bean.User
import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.pinan.bean.mine.IntegralTaskBean

interface IntegralTaskView:MvpContract2.BaseView{
    fun showTasks(tasks: List<IntegralTaskBean>)
    fun onTasksEmpty()
    fun refreshUserLevel()
    fun showUserLevel(accountInfo: User)
}
