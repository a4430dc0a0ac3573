/*
 * Hosts the integral task screen: it sets the title and back button, then switches between two
 * task tabs by handing the support fragment manager to an IntegralTabPresenter. The radio group
 * drives the switch, and initData selects the normal button and shows its tab on start.
 */
package com.zaldalor.pinan.mine.integral.task

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.integral.task.presenter.IntegralTabPresenter

@Route(path = "/main/IntegralTaskActivity")
class IntegralTaskActivity : AbsMvpActivity<IntegralTabPresenter>(), MvpContract2.BaseView {


    override fun newPresenter(): IntegralTabPresenter {
        return createTaskPresenter()
    }

    protected fun createTaskPresenter(): IntegralTabPresenter {
        return IntegralTabPresenter(this)
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_integral_task
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "积分任务"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // rb_normal maps to showSecondTab and rb_vip to showFirstTab; other ids are ignored.
        findViewById<RadioGroup>(R.id.rg_select).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_normal -> {
                    presenter.showSecondTab(supportFragmentManager)
                }
                R.id.rb_vip -> {
                    presenter.showFirstTab(supportFragmentManager)
                }
            }
        }
    }

    override fun initData() {
        var rb = findViewById<RadioButton>(R.id.rb_normal)
        // When the listener is already attached, checking rb_normal fires it too, so showSecondTab
        // can be reached from both places.
        rb.isChecked = true
        var presenter = presenter as IntegralTabPresenter
        presenter.showSecondTab(supportFragmentManager)
    }

}
