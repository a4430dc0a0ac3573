/*
 * Edits the user's nickname. The injected nickname extra prefills the input, and the Save option
 * checks the trimmed text before passing it as updateUser's first argument. getLayoutView must
 * inject before initData reads nickname. When the presenter calls showUser the screen closes, and
 * the other view callbacks do nothing here.
 */
package com.zaldalor.pinan.mine.modify.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.modify.contract.ModifyContract
import com.zaldalor.pinan.mine.modify.presenter.ModifyPresenter

@Route(path = "/main/MineNickNameActivity")
class MineNickNameActivity : AbsMvpActivity<ModifyPresenter>(), ModifyContract.View {

    private lateinit var tvTitle: TextView
    private lateinit var tvOption: TextView
    private lateinit var ivBack: ImageView

    override fun newPresenter() = createPresenter()

    protected fun createPresenter(): ModifyPresenter {
        return ModifyPresenter(this)
    }

    @JvmField
    var nickname: String? = null

    override fun getLayoutView(bundle: Bundle?): Int {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this)
        return R.layout.activity_mine_nickname
    }

    override fun initView(bundle: Bundle?) {
        tvTitle = findViewById(R.id.tv_title)
        tvOption = findViewById(R.id.tv_option)
        ivBack = findViewById(R.id.iv_back)
        tvTitle.text = getString(R.string.mine_nickname)
        tvOption.text = "保存"
        tvOption.visibility = View.VISIBLE
        ivBack.setOnClickListener { finish() }
        tvOption.setOnClickListener {
            // Leading and trailing spaces are trimmed first, so an input of only spaces counts as
            // empty.
            val nickName = findViewById<ClearEditText>(R.id.et_nick_name).text.toString().trim()
            if (TextUtils.isEmpty(nickName)) {
                showToast(resources.getString(R.string.mine_please_input_nickname))
                return@setOnClickListener
            }

            // length counts UTF-16 units, so twelve Chinese characters pass and a thirteenth is
            // rejected.
            if (nickName.length > 12) {
                showToast("昵称过长")
                return@setOnClickListener
            }
            // Reached only with 1 to 12 trimmed characters.
            presenter.updateUser(nickName, "", 0, -1, 0, "")

        }

    }

    override fun initData() {
        findViewById<ClearEditText>(R.id.et_nick_name).setText(nickname)
        // Moves the cursor to the end of the prefilled text, for example position 3 for "abc". A
        // null nickname leaves the field empty and the cursor at 0.
        findViewById<ClearEditText>(R.id.et_nick_name).setSelection(findViewById<ClearEditText>(R.id.et_nick_name).text.length)

    }

    override fun showUser(user: User?) {
        finish()
    }

    override fun showWxUser(user: WXUser?) {
    }

    override fun showUpdatedUser(user: User?) {
    }
}
