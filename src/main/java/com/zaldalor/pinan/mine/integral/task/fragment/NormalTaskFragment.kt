/*
 * Shows the normal task list and an upgrade banner. initData builds an empty TaskAdapter, asks the
 * presenter for a task page and attaches the adapter, and the presenter answers through showTasks.
 * Each onResume requests user info. showUserLevel or refreshUserLevel then hides ll_upgrade_vip
 * when the level equals vipLevel and shows it otherwise. Tapping tv_upgrade_vip opens upgradeUrl
 * with an ACTION_VIEW intent.
 */
package com.zaldalor.pinan.mine.integral.task.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.commonlibrary.base.AbsMvpFragment
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.mine.IntegralTaskBean
import com.zaldalor.pinan.mine.integral.task.Adapter.TaskAdapter
import com.zaldalor.pinan.mine.integral.task.contract.IntegralTaskView
import com.zaldalor.pinan.mine.integral.task.presenter.IntegralTaskPresenter

class NormalTaskFragment : AbsMvpFragment<IntegralTaskPresenter>(), IntegralTaskView {

    /**
     * Only this exact level hides the upgrade banner; 0, 2 or any other value shows it.
     */
    private val vipLevel = 1
    private val upgradeUrl = "http://vip.example/index.html?salesChannelId=11"
    override fun newPresenter(): IntegralTaskPresenter {
        return createNormalPresenter()
    }

    fun getUpgradeUrl(): String {
        return upgradeUrl
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_normal_integral_task_layout
    }

    /**
     * Set in initData; showTasks before then throws because the property is lateinit.
     */
    lateinit var adapter: TaskAdapter

    protected fun createNormalPresenter(): IntegralTaskPresenter {
        return IntegralTaskPresenter(this)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.rv_normal_task)?.let {
            (it as RecyclerView).layoutManager = LinearLayoutManager(activity)
        }
        var upgradeView = view.findViewById<View>(R.id.tv_upgrade_vip) as TextView
        upgradeView.setOnClickListener {
            val uri = Uri.parse(getUpgradeUrl())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

    }

    override fun initData() {
        // The adapter is assigned before the load is requested, so a callback that arrives at once
        // still finds it.
        adapter = TaskAdapter(listOf())
        (presenter as IntegralTaskPresenter).loadTaskListPage()
        view?.findViewById<View>(R.id.rv_normal_task)?.let {
            (it as RecyclerView).adapter = adapter
        }
    }

    override fun showTasks(data: List<IntegralTaskBean>) {
        adapter.setNewData(data)
    }

    override fun refreshUserLevel() {
        // Reads the level from the user stored for the uid saved under user_uid, not from a
        // presenter result.
        val uid = PreferenceUtils2.getLong("user_uid")
        if (UserStore().getUserById(uid).level == vipLevel) {
            view?.findViewById<View>(R.id.ll_upgrade_vip)?.let {
                (it as LinearLayout).visibility = View.GONE
            }
        } else {
            view?.findViewById<View>(R.id.ll_upgrade_vip)?.let {
                (it as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    override fun showUserLevel(data: User) {
        if (data.level == vipLevel) {
            view?.findViewById<View>(R.id.ll_upgrade_vip)?.let {
                (it as LinearLayout).visibility = View.GONE
            }
        } else {
            view?.findViewById<View>(R.id.ll_upgrade_vip)?.let {
                (it as LinearLayout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs on every return to the foreground, so the banner is rechecked, for example after the
     * upgrade page is left.
     */
    override fun onResume() {
        super.onResume()
        (presenter as IntegralTaskPresenter).loadUserInfo()


    }

    /**
     * Empty results change nothing; the list keeps its current rows.
     */
    override fun onTasksEmpty() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
