/*
 * Switches the fl_content container between two tab fragments, a VipTaskFragment and a
 * NormalTaskFragment, which are created only when first needed. Each show method runs one
 * transaction. It hides the other fragment if that fragment exists, then adds its own fragment on
 * first use or shows the instance it kept. Each fragment is therefore created at most once per
 * presenter and is hidden rather than removed.
 */
package com.zaldalor.pinan.mine.integral.task.presenter

import android.support.v4.app.FragmentManager
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.integral.task.fragment.NormalTaskFragment
import com.zaldalor.pinan.mine.integral.task.fragment.VipTaskFragment
import com.zaldalor.pinan.mine.integral.task.model.IntegralTaskBaseModel

class IntegralTabPresenter(view: MvpContract2.BaseView) : BasePresenter<MvpContract2.BaseView, IntegralTaskBaseModel>(view) {

    /**
     * These stay null until their tab is first shown and are reused afterwards, so callers must
     * pass the same FragmentManager each time: a cached fragment is only added to the manager used
     * on that first call.
     */
    private var firstFragment: VipTaskFragment? = null
    private var secondFragment: NormalTaskFragment? = null

    override fun createModel(): IntegralTaskBaseModel {
        return IntegralTaskBaseModel()
    }

    fun showFirstTab(manager: FragmentManager) {
        val t = manager.beginTransaction()
        if (secondFragment != null) {
            t.hide(secondFragment!!)
        }
        if (firstFragment == null) {
            firstFragment = VipTaskFragment()
            t.add(R.id.fl_content, firstFragment!!).commit()
        } else {
            t.show(firstFragment!!)
                    .commit()
        }
    }

    fun showSecondTab(manager: FragmentManager) {
        val t = manager.beginTransaction()
        if (firstFragment != null) {
            t.hide(firstFragment!!)
        }
        if (secondFragment == null) {
            secondFragment = NormalTaskFragment()
            t.add(R.id.fl_content, secondFragment!!).commit()
        } else {
            t.show(secondFragment!!).commit()
        }
    }
}
