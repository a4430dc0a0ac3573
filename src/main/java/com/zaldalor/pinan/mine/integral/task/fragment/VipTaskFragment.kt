/*
 * Shows the VIP task list in rv_vip_task with the same adapter flow as the normal tab. It loads
 * through loadTaskList and has no upgrade banner, so the level and empty callbacks do nothing.
 */
package com.zaldalor.pinan.mine.integral.task.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaldalor.basemodule.bean.User
import com.zaldalor.commonlibrary.base.AbsMvpFragment
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.mine.IntegralTaskBean
import com.zaldalor.pinan.mine.integral.task.Adapter.TaskAdapter
import com.zaldalor.pinan.mine.integral.task.contract.IntegralTaskView
import com.zaldalor.pinan.mine.integral.task.presenter.IntegralTaskPresenter

class VipTaskFragment : AbsMvpFragment<IntegralTaskPresenter>(), IntegralTaskView {
    override fun newPresenter(): IntegralTaskPresenter {
        return createVipPresenter()
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_vip_integral_task_layout
    }

    /**
     * Assigned in initData; showTasks before then throws, since the property is lateinit.
     */
    lateinit var adapter: TaskAdapter

    protected fun createVipPresenter(): IntegralTaskPresenter {
        return IntegralTaskPresenter(this)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.rv_vip_task)?.let {
            (it as RecyclerView).layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun initData() {
        // Created empty and assigned before loadTaskList, so results arriving at once land in it;
        // it is attached to the RecyclerView afterwards.
        adapter = TaskAdapter(listOf())
        (presenter as IntegralTaskPresenter).loadTaskList()
        view?.findViewById<View>(R.id.rv_vip_task)?.let {
            (it as RecyclerView).adapter = adapter
        }
    }

    override fun showTasks(data: List<IntegralTaskBean>) {
        adapter.setNewData(data)
    }

    /**
     * No-op: this tab has no level-dependent view.
     */
    override fun refreshUserLevel() {

    }

    override fun showUserLevel(data: User) {
    }

    /**
     * Empty results leave the current rows in place.
     */
    override fun onTasksEmpty() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
