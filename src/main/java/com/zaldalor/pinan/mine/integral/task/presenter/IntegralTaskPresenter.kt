/*
 * Loads the integral task list and the user's level for an IntegralTaskView. Task requests go
 * through IntegralTaskModel, are bound to the view's lifecycle and are filtered before display. A
 * response that is not ok is reported as empty. The user request ends in either showUserLevel or
 * refreshUserLevel.
 */
package com.zaldalor.pinan.mine.integral.task.presenter

import com.zaldalor.basemodule.bean.User
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.bean.mine.IntegralTaskBean
import com.zaldalor.pinan.mine.integral.task.contract.IntegralTaskView
import com.zaldalor.pinan.mine.integral.task.model.IntegralTaskModel

class IntegralTaskPresenter(view: IntegralTaskView) : BasePresenter<IntegralTaskView, IntegralTaskModel>(view) {

    /**
     * loadTaskListPage passes this as the type argument of fetchIntegralTasks, starting at 0.
     */
    private var pageIndex = 0

    /**
     * This is the task type that loadTaskList always requests.
     */
    private val tabType = 1

    override fun createModel(): IntegralTaskModel {
        return IntegralTaskModel()
    }

    fun loadTaskList() {
        model
                .fetchIntegralTasks(tabType)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<List<IntegralTaskBean>>() {
                    override fun handleResult(response: BaseResponse<List<IntegralTaskBean>>) {
                        // Only an ok response reaches showTasks. The filter keeps a task whose
                        // points are non-zero or whose remark is non-empty: points 0 with a null
                        // remark is dropped, while points 5 with no remark is kept. The !! throws
                        // if data is null.
                        if (response.isOk) {
                            // Tasks without points and without a remark are not shown
                            view.showTasks(response.data?.filter {it.points!=0||!it.remark.isNullOrEmpty()}!!)
                        } else {
                            view.onTasksEmpty()
                        }
                    }
                })
    }

    fun loadTaskListPage(){
        model
                .fetchIntegralTasks(pageIndex)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<List<IntegralTaskBean>>() {
                    override fun handleResult(response: BaseResponse<List<IntegralTaskBean>>) {
                        // This applies the same ok check and the same points/remark filter as
                        // loadTaskList.
                        if (response.isOk) {
                            view.showTasks(response.data?.filter {it.points!=0||!it.remark.isNullOrEmpty()}!!)
                        } else {
                            view.onTasksEmpty()
                        }
                    }
                })
    }

    fun loadUserInfo() {
        // Unlike the task loads, this subscription is not composed with view.bindToLifecycle(). An
        // ok response passes its user to showUserLevel, and the !! throws on null data. Otherwise
        // the view is asked to refreshUserLevel.
        model
                .getUserInfo(0, 0, 0)
                .subscribe(object : BaseObserver<User>() {
                    override fun handleResult(response: BaseResponse<User>) {
                        if (response.isOk) {
                            view.showUserLevel(response.data!!)
                        } else {
                            view.refreshUserLevel()
                        }
                    }
                })
    }
}
