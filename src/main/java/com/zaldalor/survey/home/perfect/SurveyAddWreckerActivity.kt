/*
 * Shows one wrecker's four document sections (driver license, driving license, traffic insurance
 * and commercial insurance), each with a complete or incomplete icon, and opens an editor activity
 * for each section. Ids and an optional serialized SurveyWreckerBean arrive through the intent.
 * The bean is rendered at once, and the presenter is asked to reload the wrecker on every resume.
 * Each section's state is stored as a view tag, which onBackPressed later reads to decide whether
 * to leave at once or to ask before the presenter deletes the partly filled wrecker.
 */
package com.zaldalor.survey.home.perfect

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyWreckerBean
import com.zaldalor.survey.home.perfect.contract.WreckerContract
import com.zaldalor.survey.home.perfect.presenter.WreckerPresenter
import kotlinx.android.synthetic.main.survey_activity_survey_add_wrecker.*

@Route(path = "/survey/SurveyAddWreckerActivity")
class SurveyAddWreckerActivity : AbsMvpActivity<WreckerPresenter>(), View.OnClickListener, WreckerContract.WreckerView {
    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_add_wrecker
    }

    // The back icon and all four section rows share this activity as their listener, so onClick
    // dispatches on the view id.
    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)
        driver_license_item.setOnClickListener(this)
        driving_license_item.setOnClickListener(this)
        traffic_insurance_item.setOnClickListener(this)
        commercial_insurance_item.setOnClickListener(this)
    }

    private var surveyId = 0L
    private var wreckerId = 0L
    private var type = 0 //1查看 0编辑
    private var wrecker: SurveyWreckerBean? = null
    // Tag values stored on section rows. A row whose tag equals completeTag counts as filled; any
    // other value, including no tag, counts as not filled.
    private var incompleteTag = 0
    // Kept so that onWreckerDeleted can dismiss the confirmation shown by onBackPressed.
    private var dialog: HintNormalDialog? = null
    private val completeTag = 1

    override fun newPresenter(): WreckerPresenter {
        return createPresenter()
    }

    override fun initData() {
        // A missing id falls back to 0L, which is then passed unchanged to loadWrecker,
        // deleteWrecker and the editors.
        surveyId = intent.getLongExtra("survey_id", 0L)
        wreckerId = intent.getLongExtra("wrecker_id", 0L)
        type = intent.getIntExtra("type", 0)
        if (intent.hasExtra("survey_wrecker"))
            wrecker = intent.getSerializableExtra("survey_wrecker") as SurveyWreckerBean
        // Renders the bean from the intent right away, or marks every row incomplete when none was
        // passed, before any reload arrives.
        refreshStatus(wrecker)
    }

    protected fun createPresenter(): WreckerPresenter {
        return WreckerPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including after an editor started from onClick
        // closes, so the presenter can supply fresh data for showWrecker.
        presenter.loadWrecker(wreckerId)
    }

    private fun refreshStatus(wrecker: SurveyWreckerBean?) {
        // Stored so that onClick can forward the current section data to the editors.
        this.wrecker = wrecker

        if (wrecker != null) {
            if (wrecker.driver != null) {
                iv_driver_license_state.setImageResource(R.mipmap.survey_circle_complete)
                driver_license_item.setTag(completeTag)
                // Copies the wrecker's phone onto the driver object that onClick later sends as
                // the driver_license extra.
                wrecker.driver.phone = wrecker.phone
            } else {
                iv_driver_license_state.setImageResource(R.mipmap.survey_circle_incomplete)
                driver_license_item.setTag(incompleteTag)
            }
            if (wrecker.vehicle != null) {
                iv_driving_license_state.setImageResource(R.mipmap.survey_circle_complete)
                driving_license_item.setTag(completeTag)
            } else {
                iv_driving_license_state.setImageResource(R.mipmap.survey_circle_incomplete)
                driving_license_item.setTag(incompleteTag)
            }
            val insuranceList = wrecker.insurance
            if (insuranceList != null && !insuranceList.isEmpty()) {
                // Type 0 marks traffic insurance, and every other type marks commercial insurance.
                // A row with no matching item keeps the tag and icon it had before; for example, a
                // list holding only a type 0 item sets the traffic row complete and leaves the
                // commercial row unchanged.
                for (item in insuranceList) {
                    if (item.type == 0) {
                        iv_traffic_insurance_state.setImageResource(R.mipmap.survey_circle_complete)
                        traffic_insurance_item.setTag(completeTag)
                    } else {
                        iv_commercial_insurance_state.setImageResource(R.mipmap.survey_circle_complete)
                        commercial_insurance_item.setTag(completeTag)
                    }
                }
            } else {
                iv_traffic_insurance_state.setImageResource(R.mipmap.survey_circle_incomplete)
                traffic_insurance_item.setTag(incompleteTag)
                iv_commercial_insurance_state.setImageResource(R.mipmap.survey_circle_incomplete)
                commercial_insurance_item.setTag(incompleteTag)
            }
        } else {
            // Without a bean, only the tags are reset; the icons are left as the layout or an
            // earlier call set them.
            driver_license_item.setTag(incompleteTag)
            driving_license_item.setTag(incompleteTag)
            traffic_insurance_item.setTag(incompleteTag)
            commercial_insurance_item.setTag(incompleteTag)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> this.onBackPressed()
            R.id.driver_license_item -> {
                val intent = Intent(this, SurveyDriverLicenseActivity::class.java)
                // Each editor gets the wrecker id plus the existing section data when present, so
                // it opens prefilled.
                intent.putExtra("wrecker_id", wreckerId)
                if (wrecker != null && wrecker!!.driver != null)
                    intent.putExtra("driver_license", wrecker!!.driver)
                startActivity(intent)
            }
            R.id.driving_license_item -> {
                val intent = Intent(this, SurveyDrivingLicenseActivity::class.java)
                intent.putExtra("wrecker_id", wreckerId)
                if (wrecker != null && wrecker!!.vehicle != null)
                    intent.putExtra("driving_license", wrecker!!.vehicle)
                startActivity(intent)
            }
            R.id.traffic_insurance_item -> {
                val intent = Intent(this, SurveyTrafficInsuranceActivity::class.java)
                intent.putExtra("wrecker_id", wreckerId)
                if (wrecker != null && wrecker!!.insurance != null) {
                    // putExtra overwrites, so if several type 0 items exist, the last one is sent.
                    for (item in wrecker!!.insurance)
                        if (item.type == 0) intent.putExtra("wrecker_insurance", item)
                }
                startActivity(intent)
            }
            R.id.commercial_insurance_item -> {
                val intent = Intent(this, SurveyCommercialInsuranceActivity::class.java)
                intent.putExtra("wrecker_id", wreckerId)
                if (wrecker != null && wrecker!!.insurance != null) {
                    for (item in wrecker!!.insurance)
                        if (item.type == 1) intent.putExtra("wrecker_insurance", item)
                }
                startActivity(intent)
            }
        }
    }

    override fun showWrecker(wrecker: SurveyWreckerBean) {
        refreshStatus(wrecker)
    }

    // Dismisses the confirmation before finishing, so no dialog stays attached to the closing
    // activity.
    override fun onWreckerDeleted() {
        dialog?.dismiss()
        finish()
    }

    override fun onBackPressed() {
        // In view mode, leaving never asks for confirmation.
        if (type == 1) { //查看
            finish()
            return
        }

        //都未完成,直接返回
        if ((driver_license_item.tag == null || driver_license_item.tag != completeTag) &&
                (driving_license_item.tag == null || driving_license_item.tag != completeTag) &&
                (traffic_insurance_item.tag == null || traffic_insurance_item.tag != completeTag)) {
            finish()
            return
        }
        //都已完成,直接返回
        if (driver_license_item.tag != null && driver_license_item.tag == completeTag &&
                driving_license_item.tag != null && driving_license_item.tag == completeTag &&
                traffic_insurance_item.tag != null && traffic_insurance_item.tag == completeTag) {
            finish()
            return
        }

        // Reached only when the driver license, driving license and traffic insurance rows are
        // partly complete, for example the driver license complete and the other two not. The
        // commercial insurance row plays no part in either check.
        dialog = HintNormalDialog(this)
        dialog?.setMessage("返回将不保存当前已填写数据,是否返回?")
        dialog?.setCancelListener {
            dialog?.dismiss()
        }
        dialog?.setConfirmListener {
            // Confirming asks the presenter to delete this wrecker; the screen closes later in
            // onWreckerDeleted, not here.
            presenter.deleteWrecker(surveyId, wreckerId)
        }
        dialog?.show()
    }
}
