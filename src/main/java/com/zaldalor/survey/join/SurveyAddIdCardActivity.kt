package com.zaldalor.survey.join

import android.os.Bundle
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.survey.R

/**
 * 添加身份证
 */
class SurveyAddIdCardActivity : AbsActivity() {


    /**
     * Layout only. Views and data are set up in the overrides below.
     */
    override fun getLayoutView(bundle: Bundle?): Int = R.layout.survey_activty_add_id_card

    override fun initView(bundle: Bundle?) {
        TODO("not implemented")
    }

    override fun initData() {
        TODO("not implemented")
    }

}
