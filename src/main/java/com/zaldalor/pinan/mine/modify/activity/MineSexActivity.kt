/*
 * Lets the user pick between two sex options and saves the choice through ModifyPresenter. The
 * starting value comes from the route extra "sex", which the ARouter injector copies into the sex
 * field. initData then marks the matching row with a check drawable. Tapping the other row changes
 * sex, redraws the marks and sends an update request, and the screen closes when the presenter
 * answers through showUser.
 */
package com.zaldalor.pinan.mine.modify.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.modify.contract.ModifyContract
import com.zaldalor.pinan.mine.modify.presenter.ModifyPresenter

@Route(path = "/main/MineSexActivity")
class MineSexActivity : AbsMvpActivity<ModifyPresenter>(), View.OnClickListener, ModifyContract.View {
    /**
     * One check icon is shared by both rows, and only one row shows it at a time, because each
     * branch of updateSexDrawables clears the other row.
     */
    private var selectedDrawable: Drawable? = null
    @JvmField
    var sex = 0
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView

    override fun newPresenter() = createPresenter()

    protected fun createPresenter(): ModifyPresenter {
        return ModifyPresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Runs the generated injector, which reads the "sex" int extra into sex and uses the
        // field's current value as the default.
        ARouter.getInstance().inject(this)
        return R.layout.activity_sex_choose
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle = findViewById(R.id.tv_title)
        ivBack = findViewById(R.id.iv_back)
        tvTitle.text = resources.getString(R.string.auth_sex_text)
        selectedDrawable = ContextCompat.getDrawable(this, R.drawable.device_select)
        // setCompoundDrawables draws a drawable only inside bounds that are already set, so the
        // icon gets explicit bounds at its minimum size; without them it would not show.
        selectedDrawable!!.setBounds(0, 0, selectedDrawable!!.minimumWidth, selectedDrawable!!.minimumHeight)
        ivBack.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_man).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_women).setOnClickListener(this)
    }

    override fun initData() {
        updateSexDrawables(sex)
    }

    /**
     * Any value other than 0 or 1 leaves both rows as they are, so neither row gets marked.
     */
    private fun updateSexDrawables(sex: Int) {
        if (sex == 1) {
            findViewById<TextView>(R.id.tv_man).setCompoundDrawables(null, null, selectedDrawable, null)
            findViewById<TextView>(R.id.tv_women).setCompoundDrawables(null, null, null, null)
            findViewById<TextView>(R.id.tv_man).compoundDrawablePadding = 10
        } else if (sex == 0) {
            findViewById<TextView>(R.id.tv_man).setCompoundDrawables(null, null, null, null)
            findViewById<TextView>(R.id.tv_women).setCompoundDrawables(null, null, selectedDrawable, null)
            findViewById<TextView>(R.id.tv_women).compoundDrawablePadding = 10
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_man -> {
                // Tapping the row that is already chosen returns early, so no update request is
                // sent.
                if (sex == 1)
                    return
                sex = 1
                updateSexDrawables(sex)
                saveSex(sex)
            }
            R.id.tv_women -> {
                if (sex == 0)
                    return
                sex = 0
                updateSexDrawables(sex)
                saveSex(sex)
            }
        }
    }

    /**
     * Uses the same selection logic as onClick, plus a branch that closes the screen on iv_back.
     */
    @OnClick
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.tv_man -> {
                if (sex == 1)
                    return
                sex = 1
                updateSexDrawables(sex)
                saveSex(sex)
            }
            R.id.tv_women -> {
                if (sex == 0)
                    return
                sex = 0
                updateSexDrawables(sex)
                saveSex(sex)
            }
        }
    }

    private fun saveSex(sex: Int) {
        // Only the sex argument carries data here; the other slots get empty strings and zeros.
        // The signature screen passes -1 in this same slot.
        presenter.updateUser("", "", 0, sex, 0, "")
    }

    override fun showUser(user: User) {
        // Closes the screen once the presenter hands back a user.
        finish()
    }

    override fun showWxUser(wxUser: WXUser) {

    }

    override fun showUpdatedUser(user: User) {

    }
}
