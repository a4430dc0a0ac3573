/*
 * Screen that displays the mileage figure loaded by MileagePresenter and offers an apply button.
 * initData asks the presenter for the mileage, and the presenter answers through showMileage. The
 * apply button opens MileageInsuranceApplyActivity, and the back icon closes the screen.
 */
package com.zaldalor.pinan.mine.insurance.mileage

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.insurance.mileage.contract.MileageContract
import com.zaldalor.pinan.mine.insurance.mileage.presenter.MileagePresenter
import kotlinx.android.synthetic.main.activity_mileage_insurance.*

class MileageInsuranceActivity : AbsMvpActivity<MileagePresenter>(), MileageContract.MileageView {
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_mileage_insurance
    }

    override fun newPresenter(): MileagePresenter {
        return MileagePresenter(this)
    }

    private lateinit var mTvTitle: TextView

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { finish() }
        mTvTitle = findViewById<View>(R.id.tv_title) as TextView
        mTvTitle.setText("里程险")
        // The apply button only launches the application form and passes no extras.
        tv_apply.setOnClickListener {
            val intent = Intent(this@MileageInsuranceActivity, MileageInsuranceApplyActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData() {
        // The result arrives asynchronously through showMileage.
        presenter.loadMileage()
    }

    override fun showMileage(mileage: Int) {
        //显示里程
        Log.d("MileageInsuranceActivit", "mileage:" + mileage)
        val mileageTv = tv_mileage_number
        // The integer is divided by 1000 and shown with two decimals; for example, 12345 is shown
        // as 12.35.
        mileageTv.setText(String.format("%.2f", mileage / 1_000f))
    }

    override fun onSubmitSuccess() {

    }
}
