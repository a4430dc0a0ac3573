/*
 * Shows a fixed result screen. It loads its layout, sets the toolbar title and a visible option
 * label, and sends the toolbar back icon, that option and the system back key to the same
 * AppManager.finishActivitiesByTag call with the "MileageInsurance" tag, so all three exits behave
 * alike.
 */
package com.zaldalor.pinan.mine.insurance.mileage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.commonlibrary.manager.AppManager
import com.zaldalor.pinan.R

/**
 * 里程险申请报价成功
 */
class MileageInsuranceApplySuccessActivity : AbsActivity() {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(BackClickListener)
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvOption = findViewById(R.id.tv_option)!!
        mTvTitle.setText("里程险报价申请")
        mTvOption.setText("完成")
        mTvOption.setVisibility(View.VISIBLE)
        mTvOption.setOnClickListener(DoneClickListener)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_mileage_insurance_apply_success
    }

    /**
     * Replaces the default back handling without calling super, so this screen is never finished
     * alone; leaving goes through the tag-based call.
     */
    override fun onBackPressed() {
        AppManager.getInstance().finishActivitiesByTag("MileageInsurance");
    }

    /**
     * Declared as an object, this listener keeps no reference to the activity.
     */
    private object BackClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            AppManager.getInstance().finishActivitiesByTag("MileageInsurance");
        }
    }

    private object DoneClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            AppManager.getInstance().finishActivitiesByTag("MileageInsurance");
        }
    }
}
