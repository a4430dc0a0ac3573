/*
 * Lets the user answer a yes/no question about a survey's compensation. The launching intent must
 * carry "type" and a serializable SurveyCompensate under "compensate"; initView reads both and
 * wires the clicks, and initData then highlights the option matching the stored type. "Yes" opens
 * SurveyCompensateActivity with the compensate object. "No" returns type 2 to the caller.
 */
package com.zaldalor.survey.home.perfect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyCompensate
import kotlinx.android.synthetic.main.survey_activity_survey_pay_type.*

class SurveyPayTypeActivity : AbsActivity(), View.OnClickListener {

    // Incoming choice: 1 highlights yes, 2 highlights no, and any other value (including the
    // default 0) leaves both unselected.
    private var payType: Int = 0
    private lateinit var compensate: SurveyCompensate

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_pay_type
    }

    override fun initView(savedInstanceState: Bundle?) {
        payType = intent.getIntExtra("type", 0)
        // The cast is non-null, so launching without a "compensate" extra throws here.
        compensate = intent.getSerializableExtra("compensate") as SurveyCompensate

        iv_back.setOnClickListener(this)
        fl_yes.setOnClickListener(this)
        fl_no.setOnClickListener(this)
    }

    override fun initData() {
        when (payType) {
            1 -> {
                tv_yes.isSelected = true
                tv_no.isSelected = false
            }
            2 -> {
                tv_no.isSelected = true
                tv_yes.isSelected = false
            }
            else -> {
                tv_no.isSelected = false
                tv_yes.isSelected = false
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()

            R.id.fl_yes -> {
                // Nothing is returned to the caller on this path, and this screen stays open
                // underneath.
                startActivity(Intent(this, SurveyCompensateActivity::class.java).apply {
                    putExtra("compensate", compensate)
                })
            }

            R.id.fl_no -> {
                tv_yes.isSelected = false
                tv_no.isSelected = true

                // The result reuses the launching intent, so the caller gets back every extra it
                // sent (including "compensate") plus type 2.
                intent.apply {
                    if (!tv_no.isSelected) {
                        showToast("请选择")
                    } else {
                        putExtra("type", 2)
                        setResult(Activity.RESULT_OK, this)
                        finish()
                    }
                }
            }
        }
    }
}
