/*
 * Screen for entering a wrecker record's commercial insurance details: company, city, policy end
 * date and a policy photo, which are then submitted through the presenter. initView reads the
 * extras and pre-fills the views. Each click starts a picker, route or preview with request code
 * 101–104, and onActivityResult writes the results back. The views' text and tags, together with
 * the pictureUrl field, are the state that the confirm handler later reads. Confirm builds a
 * parameter map, uploads a local photo first when needed, then calls updateInsurance, and
 * onInsuranceUpdated closes the screen.
 */
package com.zaldalor.survey.home.perfect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.util.DateUtils
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyInsurance
import com.zaldalor.survey.home.SurveyPreviewImageActivity
import com.zaldalor.survey.home.perfect.contract.SurveyStepContract
import com.zaldalor.survey.home.perfect.presenter.InsurancePresenter
import com.bumptech.glide.Glide
import java.util.Calendar
import java.util.Date

/**
 * 查勘完善--商业险
 */
class SurveyCommercialInsuranceActivity : AbsMvpActivity<InsurancePresenter>(), View.OnClickListener, SurveyStepContract.SurveyStepView {

    /**
     * Empty means no photo; otherwise this holds either an http URL that is already on the server
     * or a local path from the photo screen, and confirm uses the http prefix to tell them apart.
     */
    private var pictureUrl = ""
    /**
     * Falls back to 0 when the intent carries no id; it is passed unchanged to every
     * updateInsurance call.
     */
    private var wreckerId: Long = 0
    private var insurance: SurveyInsurance? = null

    override fun getLayoutView(paramBundle: Bundle?): Int {
        return R.layout.survey_activity_survey_commercial_insurance
    }

    /**
     * 传递参数：
     * wreckerId : 事故Id
     * SurveyInsurance ：事故保险信息
     */
    override fun initView(paramBundle: Bundle?) {
        wreckerId = intent.getLongExtra("wrecker_id", 0)
        // Without this extra, insurance stays null and showInsurance changes nothing, so the views
        // keep their layout defaults.
        if (intent.hasExtra("wrecker_insurance")) {
            insurance = intent.getSerializableExtra("wrecker_insurance") as SurveyInsurance
        }
        showInsurance(insurance)
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_insurance_company)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_insurance_city)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_insurance_end_time)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_take_photo)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_image)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener(this)
    }

    override fun newPresenter(): InsurancePresenter {
        return createPresenter()
    }

    /**
     * Fills each field only when its value is non-empty. The company and end-date tags written
     * here are later cast by onClick to Long and IntArray respectively.
     */
    private fun showInsurance(insurance: SurveyInsurance?) {
        if (null != insurance) {
            if (!insurance.companyName.isNullOrEmpty()) {
                val tv_insurance_company = findViewById<TextView>(R.id.tv_insurance_company)!!
                tv_insurance_company.text = insurance.companyName
                // The confirm and company-list handlers cast this tag to Long, so it must hold a
                // Long value.
                tv_insurance_company.tag = insurance.inCompanyId
            }
            if (!insurance.districtName.isNullOrEmpty()) {
                val tv_insurance_city = findViewById<TextView>(R.id.tv_insurance_city)!!
                tv_insurance_city.text = insurance.districtName
                // The confirm handler sends the city text as districtName and does not read this
                // tag.
                tv_insurance_city.tag = insurance.districtId
            }
            if (!insurance.endDate.isNullOrEmpty()) {
                // Drops the time part, keeping only year-month-day, so the text can be split on
                // "-" into exactly three numbers.
                val time = DateUtils.formatDate(insurance.endDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                // tag holds year, month, day for the date picker
                if (time != null && time.contains("-")) {
                    val spltTime = time.split("-")
                    val year = spltTime[0].toInt()
                    val month = spltTime[1].toInt()
                    val day = spltTime[2].toInt()
                    // The month stays 1-based as written in the text, the same convention the
                    // date-click handler uses when it adds 1 to Calendar.MONTH.
                    val tag = intArrayOf(year, month, day)
                    val tv_insurance_end_time = findViewById<TextView>(R.id.tv_insurance_end_time)!!
                    tv_insurance_end_time.text = time
                    tv_insurance_end_time.tag = tag
                }
            }
            if (insurance.pictureUrl.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_take_photo)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_image)!!.visibility = View.GONE
            } else {
                // Keeping the server URL means preview and confirm reuse it, and confirm sends it
                // without uploading again because it starts with "http".
                pictureUrl = insurance.pictureUrl!!
                findViewById<ImageView>(R.id.iv_take_photo)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_image)!!.visibility = View.VISIBLE
                Glide.with(this).load(pictureUrl).placeholder(
                        R.mipmap.ic_default_global_rectangle).into(findViewById<ImageView>(R.id.iv_image)!!)
            }
        }
    }

    override fun initData() {}

    protected fun createPresenter(): InsurancePresenter {
        return InsurancePresenter(this)
    }

    override fun onClick(paramView: View?) {
        when (paramView?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_insurance_company -> {
                // Request code 101; the current company id is passed along only once one has been
                // chosen.
                val postcard = ARouter.getInstance().build("/base/InsuranceCompanyListActivity")
                val tv_insurance_company = findViewById<TextView>(R.id.tv_insurance_company)!!
                if (null != tv_insurance_company.tag) {
                    postcard.withLong("id", tv_insurance_company.tag as Long)
                }
                postcard.navigation(this, 101)
            }

            R.id.tv_insurance_city -> {
                // Request code 102; the result updates only the city text.
                ARouter.getInstance().build("/main/ChooseOneCityActivity").withInt("type", 1).navigation(this, 102)
            }

            R.id.tv_insurance_end_time -> {
                val tv_insurance_end_time = findViewById<TextView>(R.id.tv_insurance_end_time)!!
                // With no stored date the picker opens on today. Calendar.MONTH is zero-based, so
                // adding 1 keeps the same 1-based layout as the tag built in showInsurance.
                if (null == tv_insurance_end_time.tag) {
                    val today = intArrayOf(0, 0, 0)
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    today[0] = calendar.get(Calendar.YEAR)
                    today[1] = calendar.get(Calendar.MONTH) + 1
                    today[2] = calendar.get(Calendar.DAY_OF_MONTH)
                    // The callback stores the picked ints as the tag, so reopening the picker
                    // starts from the last chosen date.
                    DatePickerYMDDialog(this, today[0], today[1], today[2], 100, true
                    ) { dateInts, dateDesText ->
                        findViewById<TextView>(R.id.tv_insurance_end_time)!!.text = dateDesText
                        findViewById<TextView>(R.id.tv_insurance_end_time)!!.tag = dateInts
                    }.show()
                } else {
                    // Reopens the picker at the stored year, month and day, whether they came from
                    // showInsurance or from an earlier pick.
                    val tag = tv_insurance_end_time.tag as IntArray
                    DatePickerYMDDialog(this, tag[0], tag[1], tag[2], 100, true
                    ) { dateInts, dateDesText ->
                        findViewById<TextView>(R.id.tv_insurance_end_time)!!.text = dateDesText
                        findViewById<TextView>(R.id.tv_insurance_end_time)!!.tag = dateInts
                    }.show()
                }
            }
            R.id.iv_take_photo -> {
                // Request code 103; onActivityResult reads the new path from the "picture" extra.
                ARouter.getInstance().build("/base/TakeOnePhotoActivity").withBoolean("result", true).navigation(this, 103)
            }

            R.id.iv_image -> {
                // Request code 104; an OK result with data coming back from the preview is handled
                // as deleting the photo.
                val intent = Intent(this, SurveyPreviewImageActivity::class.java)
                intent.putExtra("url", pictureUrl)
                startActivityForResult(intent, 104)
            }

            R.id.btn_confirm -> {
                val tv_insurance_company = findViewById<TextView>(R.id.tv_insurance_company)!!
                val tag: Any? = tv_insurance_company.tag
                val tv_insurance_city = findViewById<TextView>(R.id.tv_insurance_city)!!
                val city = tv_insurance_city.text.toString().trim()
                val tv_insurance_end_time = findViewById<TextView>(R.id.tv_insurance_end_time)!!
                val inTime = tv_insurance_end_time.text.toString().trim()
                // Submission is refused only when all four fields are empty, so any single filled
                // field is enough to send.
                if (null == tag && city.isEmpty() && inTime.isEmpty()
                        && pictureUrl.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                val para = HashMap<String, String>()
                // Every submission from this screen carries type "1".
                para["type"] = "1"
                if (null != tag) {
                    para["inCompanyId"] = (tag as Long).toString()
                }
                if (city.isNotEmpty()) {
                    para["districtName"] = city
                }
                if (inTime.isNotEmpty()) {
                    para["endDate"] = inTime
                }
                // The key is always present, so a request with no photo sends an empty pictureUrl.
                para["pictureUrl"] = pictureUrl
                if (pictureUrl.isNotEmpty()) {
                    // An http path is already uploaded and is submitted directly; anything else is
                    // treated as a local file and uploaded first.
                    if (pictureUrl.startsWith("http")) {
                        para["pictureUrl"] = pictureUrl
                        getPresenter().updateInsurance(wreckerId, para)
                    } else {
                        // local photo: upload it first, then submit with the uploaded path
                        val uploadDialog = UploadDialog(this)
                        uploadDialog.uploadFile(pictureUrl, true, object : UploadDialog.UploadCallback {
                            override fun onSuccess(imageList: MutableList<ImageBean>) {
                                // Only the first returned image is used. Storing its server path
                                // in pictureUrl means a repeated confirm takes the http branch and
                                // does not upload again.
                                val bean = imageList[0]
                                pictureUrl = bean.filePath!!
                                para["pictureUrl"] = pictureUrl
                                getPresenter().updateInsurance(wreckerId, para)
                            }

                            // On upload failure the error is only shown; updateInsurance is not
                            // called.
                            override fun onFail(errorMsg: String) {
                                showToast(errorMsg)
                            }
                        })
                    }
                } else {
                    getPresenter().updateInsurance(wreckerId, para)
                }
            }
        }
    }

    /**
     * Called back by the presenter once the update has gone through; closing the screen ends the
     * flow.
     */
    override fun onInsuranceUpdated() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or missing data leaves every field unchanged.
        if (Activity.RESULT_OK != resultCode || null == data) {
            return
        } else {
            if (requestCode == 101) {
                //选择保险公司
                val companyName = data.getStringExtra("name")
                // Defaults to 0 when absent; kept as a Long so the casts in onClick succeed.
                val companyId = data.getLongExtra("id", 0)
                findViewById<TextView>(R.id.tv_insurance_company)!!.text = companyName
                findViewById<TextView>(R.id.tv_insurance_company)!!.tag = companyId

            } else if (requestCode == 102) {
                //选择城市
                val cityName = data.getStringExtra("city_name")
                // Only the displayed name changes here; the city tag keeps whatever showInsurance
                // set.
                findViewById<TextView>(R.id.tv_insurance_city)!!.text = cityName

            } else if (requestCode == 103) {
                //take photo
                pictureUrl = data.getStringExtra("picture")!!
                Glide.with(this).load(pictureUrl).placeholder(
                        R.mipmap.ic_default_global_rectangle).error(
                        R.mipmap.ic_default_global_rectangle).into(findViewById<ImageView>(R.id.iv_image)!!)
                findViewById<ImageView>(R.id.iv_take_photo)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_image)!!.visibility = View.VISIBLE
            } else if (requestCode == 104) {
                //delete photo
                pictureUrl = ""
                findViewById<ImageView>(R.id.iv_image)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_take_photo)!!.visibility = View.VISIBLE
            }
        }
    }
}
