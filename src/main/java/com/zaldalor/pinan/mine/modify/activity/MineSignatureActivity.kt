/*
 * Edits the user's personal signature, shows a live count of characters left out of 60, and saves
 * it through ModifyPresenter. The injector call in getLayoutView copies the "signature" extra into
 * the field, and initView uses it to fill the editor. The save button trims the text, rejects
 * blank input, and closes without a request when nothing changed. Otherwise it sends the update,
 * and showUser closes the screen.
 */
package com.zaldalor.pinan.mine.modify.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.modify.contract.ModifyContract
import com.zaldalor.pinan.mine.modify.presenter.ModifyPresenter

@Route(path = "/main/MineSignatureActivity")
class MineSignatureActivity : AbsMvpActivity<ModifyPresenter>(), View.OnClickListener, ModifyContract.View {
    private lateinit var tvOption: TextView
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    @JvmField
    var signature: String? = null

    override fun newPresenter() = createPresenter()

    protected fun createPresenter(): ModifyPresenter {
        return ModifyPresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_signature_mine
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle = findViewById(R.id.tv_title)
        ivBack = findViewById(R.id.iv_back)
        tvOption = findViewById(R.id.tv_option)
        tvTitle.text = "个性签名"
        tvOption.visibility = View.VISIBLE
        tvOption.text = "保存"
        ivBack.setOnClickListener(this)
        tvOption.setOnClickListener(this)
        // Fills the editor only with a non-empty signature. The count shows 60 minus its length (a
        // 45-character text shows 15), and the cursor moves to the end so new typing appends.
        if (!TextUtils.isEmpty(signature)) {
            findViewById<EditText>(R.id.et_signature).setText(signature)
            findViewById<TextView>(R.id.tv_num_remain).setText((60 - signature!!.length).toString())
            findViewById<EditText>(R.id.et_signature).setSelection(findViewById<EditText>(R.id.et_signature).text.length)
        }
        findViewById<EditText>(R.id.et_signature).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Recomputed after every edit from the current length; for example, 12 characters
                // shows 48.
                findViewById<TextView>(R.id.tv_num_remain).text = (60 - s.length).toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun saveSignature(s: String) {
        // Passes the text in the last slot and -1 in the sex slot, and leaves the other fields
        // empty or zero.
        presenter.updateUser("", "", 0, -1, 0, s)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_option -> {
                val s = findViewById<EditText>(R.id.et_signature).text.toString()
                // Trimming makes whitespace-only input count as empty, and the saved value never
                // has leading or trailing spaces.
                val realSignature = s.trim()
                if (TextUtils.isEmpty(realSignature)) {
                    showToast("请输入签名")
                    return
                }
                // The comparison uses the trimmed text, so an original "hi" and a typed " hi "
                // match and the screen just closes. A null signature never equals the non-empty
                // text, so that case always saves.
                if (signature.equals(realSignature)) {
                    finish()
                } else {
                    saveSignature(realSignature)
                }
            }
        }
    }


    override fun showUser(user: User?) {
        // Closes the screen once the presenter returns a user.
        finish()
    }

    override fun showWxUser(user: WXUser?) {

    }

    override fun showUpdatedUser(user: User?) {

    }
}
