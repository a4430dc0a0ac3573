/*
 * Collects a cardholder name, bank card number and ID number and submits them as a join request.
 * On start the presenter is asked for stored card data, and showBankCard fills the three fields
 * from it. Submit runs a chain of presenter calls: submitJoin leads to showSubmitResult, whose id
 * goes to submitSurveyor, which leads to showSurveyor. Only that last callback leaves the screen,
 * by opening the authentication state screen.
 */
package com.zaldalor.survey.join

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.basemodule.bean.BankCard
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.util.ToastUtils
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyorBean
import com.zaldalor.survey.join.contract.BankCardContract
import com.zaldalor.survey.join.presenter.BankCardPresenter

/**
 * 添加银行卡
 */
class SurveyAddBankCardActivity : AbsMvpActivity<BankCardPresenter>(), View.OnClickListener, BankCardContract.BankCardView {
    private lateinit var backView: ImageView
    private lateinit var titleView: TextView


    /**
     * Passes this activity as the view, so the presenter's replies arrive at showBankCard,
     * showSubmitResult and showSurveyor below.
     */
    override fun newPresenter(): BankCardPresenter = createPresenter()

    protected fun createPresenter() = BankCardPresenter(this)

    override fun getLayoutView(bundle: Bundle?): Int = R.layout.survey_activity_survey_add_bank_card

    override fun initView(bundle: Bundle?) {
        backView = findViewById(R.id.iv_back)!!
        titleView = findViewById(R.id.tv_title)!!
        titleView.setText("添加银行卡")
    }

    /**
     * Uses backView, so initView must have run first; otherwise the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    override fun initData() {
        backView.setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit)!!.setOnClickListener(this)
        // The reply comes back through showBankCard and overwrites anything already typed into the
        // three fields.
        presenter.loadBankCard(1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.btn_submit -> submit()
        }
    }

    /**
     * Fields are checked in order (name, card, ID) and the first blank one stops the submit with
     * its own hint as the toast. For example, a name of "  " trims to empty and shows the name
     * hint without checking the others. Only emptiness is checked, not format.
     */
    private fun submit() {
        val nameView = findViewById<ClearEditText>(R.id.et_cardholder_name)!!
        val name: String = nameView.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.showToast(this, nameView.hint.toString())
            return
        }
        val cardView = findViewById<ClearEditText>(R.id.et_bank_card_number)!!

        val bankCard = cardView.text.toString().trim()
        if (bankCard.isEmpty()) {
            ToastUtils.showToast(this, cardView.hint.toString())
            return
        }
        val idView = findViewById<ClearEditText>(R.id.et_id_number)!!

        val idCard = idView.text.toString().trim()
        if (idCard.isEmpty()) {
            ToastUtils.showToast(this, idView.hint.toString())
            return
        }
        val map = HashMap<String, String>()
        map["name"] = name
        map["bankCard"] = bankCard
        map["idCard"] = idCard
        // The platform value is the same constant on every submit; only the three trimmed fields
        // vary.
        map["platform"] = "1"
        presenter.submitJoin(map)
    }

    override fun showBankCard(bankCard: BankCard) {

        findViewById<ClearEditText>(R.id.et_cardholder_name)!!.setText(bankCard.name)
        findViewById<ClearEditText>(R.id.et_bank_card_number)!!.setText(bankCard.bankCard)
        findViewById<ClearEditText>(R.id.et_id_number)!!.setText(bankCard.idCard)

    }

    /**
     * The id from the join result is passed straight on to the next request, and the screen stays
     * open until showSurveyor is called.
     */
    override fun showSubmitResult(id: Long) {
        presenter.submitSurveyor(id)
    }

    /**
     * The bean is not read, so a null result still moves on; finish() keeps this screen out of the
     * back stack.
     */
    override fun showSurveyor(bean: SurveyorBean?) {
        startActivity(Intent(this, SurveyorAuthenticationStateActivity::class.java))
        finish()
    }
}
