package com.zaldalor.survey.join

import android.os.Bundle
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.survey.R

/**
 * 添加身份证
 */
class SurveyAddIdCardActivity : AbsActivity() {


    /**
     * Layout only. The screen has no views or data to set up.
     */
    override fun getLayoutView(bundle: Bundle?): Int = R.layout.survey_activty_add_id_card

    override fun initView(bundle: Bundle?) {
    }

    override fun initData() {
    }

}
