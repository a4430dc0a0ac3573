/*
 * Edits the compulsory traffic insurance record of one wrecker. It reads the wrecker ID and an
 * optional existing SurveyInsurance from the launching intent and fills the form, then lets the
 * user pick the company, city, end date and a document photo. Picks made in other screens come
 * back through onActivityResult, keyed by request codes 101 to 104. The chosen values are kept in
 * the TextView tags and the pictureUrl field. On confirm the form becomes a string map, a local
 * photo is uploaded first if needed, and InsurancePresenter.updateInsurance sends it; the
 * presenter's onInsuranceUpdated callback then closes the screen.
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
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.utils.DateUtils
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
import java.util.HashMap

/**
 * 交强险
 */
class SurveyTrafficInsuranceActivity : AbsMvpActivity<InsurancePresenter>(), View.OnClickListener, SurveyStepContract.SurveyStepView {

    /**
     * Read from the "wrecker_id" extra; it stays 0 when the extra is absent and is passed
     * unchanged to every updateInsurance call.
     */
    private var wreckerId: Long = 0// 巡检ID

    /**
     * Holds either a remote URL starting with "http" or a path returned by the photo screen; an
     * empty string means no photo, and btn_confirm uses the prefix to decide whether to upload.
     */
    private var pictureUrl: String = ""// 单证照片
    private var insurance: SurveyInsurance? = null

    /**
     * Delegates to createPresenter, which binds this activity as the presenter's SurveyStepView.
     */
    override fun newPresenter(): InsurancePresenter {
        return this.createPresenter()
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.survey_activity_survey_traffic_insurance
    }

    override fun initData() {

    }

    override fun initView(bundle: Bundle?) {

        wreckerId = intent.getLongExtra("wrecker_id", 0)
        if (intent.hasExtra("wrecker_insurance")) {
            // Left null when the extra is missing, in which case showInsurance changes nothing and
            // the form keeps its layout defaults.
            this@SurveyTrafficInsuranceActivity.insurance = intent.getSerializableExtra("wrecker_insurance") as SurveyInsurance
        }

        // 展示保险信息
        showInsurance(insurance)

        // Every clickable view routes to onClick, which switches on the view ID.
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this@SurveyTrafficInsuranceActivity)
        findViewById<TextView>(R.id.tv_insurance_company)!!.setOnClickListener(this@SurveyTrafficInsuranceActivity)
        findViewById<TextView>(R.id.tv_insurance_city)!!.setOnClickListener(this@SurveyTrafficInsuranceActivity)
        findViewById<TextView>(R.id.tv_insurance_end_time)!!.setOnClickListener(this@SurveyTrafficInsuranceActivity)
        findViewById<ImageView>(R.id.iv_take_photo)!!.setOnClickListener(this@SurveyTrafficInsuranceActivity)
        findViewById<ImageView>(R.id.iv_image)!!.setOnClickListener(this@SurveyTrafficInsuranceActivity)
        findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener(this@SurveyTrafficInsuranceActivity)
    }

    /**
     * 展示保险信息
     */
    private fun showInsurance(insurance: SurveyInsurance?) {
        // Each field is filled only when its source value is non-empty, so missing values leave
        // the layout text and a null tag.
        if (insurance != null) {

            if (!insurance.companyName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_insurance_company)!!.text = insurance.companyName
                // The tag, not the text, carries the company ID: the company click passes it to
                // the picker, and btn_confirm reads it as a Long and refuses to submit while it is
                // null.
                findViewById<TextView>(R.id.tv_insurance_company)!!.tag = insurance.inCompanyId
            }

            if (!insurance.districtName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_insurance_city)!!.text = insurance.districtName
                // The district ID tag is set only here; the city picker result updates only the
                // text, and submission sends that text as districtName.
                findViewById<TextView>(R.id.tv_insurance_city)!!.tag = insurance.districtId
            }

            if (!insurance.endDate.isNullOrEmpty()) {
                // The stored end date is converted from a date-time pattern to year-month-day; a
                // null result or text without "-" leaves the field and its tag empty.
                var time: String? = DateUtils.formatDate(insurance.endDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                if (time != null && time.contains("-")) {
                    var dates = time.split("-")
                    // The tag holds year, 1-based month and day as three ints, the same layout the
                    // date dialog is opened with and writes back, so "yyyy-MM-dd" splits into
                    // [yyyy, MM, dd].
                    var date = IntArray(3)
                    date[0] = dates[0].toInt()
                    date[1] = dates[1].toInt()
                    date[2] = dates[2].toInt()
                    findViewById<TextView>(R.id.tv_insurance_end_time)!!.text = time
                    findViewById<TextView>(R.id.tv_insurance_end_time)!!.tag = date
                }
            }

            // An empty URL shows the add-photo button; otherwise the URL is copied into the field
            // so confirm and the preview screen use it.
            if (insurance.pictureUrl.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_take_photo)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_image)!!.visibility = View.GONE
            } else {
                this@SurveyTrafficInsuranceActivity.pictureUrl = insurance.pictureUrl ?: ""

                findViewById<ImageView>(R.id.iv_take_photo)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_image)!!.visibility = View.VISIBLE

                Glide.with(this@SurveyTrafficInsuranceActivity).load(pictureUrl)
                        .placeholder(R.mipmap.ic_default_global_rectangle)
                        .into(findViewById<ImageView>(R.id.iv_image)!!)
            }
        }
    }

    protected fun createPresenter(): InsurancePresenter {
        return InsurancePresenter(this@SurveyTrafficInsuranceActivity)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_insurance_company -> {// 保险公司
                // The company list opens with request code 101, and its choice arrives in
                // onActivityResult.
                var postcard = ARouter.getInstance().build("/base/InsuranceCompanyListActivity")

                // 如果已选择保险公司，带上其ID
                if (findViewById<TextView>(R.id.tv_insurance_company)!!.tag != null) {
                    postcard.withLong("id", findViewById<TextView>(R.id.tv_insurance_company)!!.tag as Long)
                }
                postcard.navigation(this@SurveyTrafficInsuranceActivity, 101)
            }
            R.id.tv_insurance_city -> {// 保险城市区域
                // Request code 102 with type 1; only the returned "city_name" is used.
                ARouter.getInstance().build("/main/ChooseOneCityActivity").withInt("type", 1).navigation(this, 102)
            }
            R.id.tv_insurance_end_time -> {
                // With no tag yet, today's date is the initial selection; otherwise the loaded or
                // last chosen date is reused.
                if (findViewById<TextView>(R.id.tv_insurance_end_time)!!.tag == null) {
                    // 创建默认选择的日期数组
                    var date = IntArray(3)
                    val calendar = Calendar.getInstance()
                    calendar.setTime(Date())
                    date[0] = calendar.get(Calendar.YEAR)
                    date[1] = calendar.get(Calendar.MONTH) + 1//第一个月是0,所以要+1
                    date[2] = calendar.get(Calendar.DAY_OF_MONTH)

                    // The callback overwrites both the visible text and the IntArray tag, so
                    // reopening the dialog starts at the last pick and confirm submits the new
                    // text.
                    DatePickerYMDDialog(this, date[0], date[1], date[2], 100, true, object : DatePickerYMDDialog.OnDateSelectedListener {
                        override fun onDateSelected(date: IntArray?, dateStr: String?) {
                            findViewById<TextView>(R.id.tv_insurance_end_time)!!.text = dateStr
                            findViewById<TextView>(R.id.tv_insurance_end_time)!!.tag = date
                        }
                    }).show()
                } else {
                    // 展示日期选择dialog
                    var date = findViewById<TextView>(R.id.tv_insurance_end_time)!!.tag as IntArray
                    DatePickerYMDDialog(this, date[0], date[1], date[2], 100, true, object : DatePickerYMDDialog.OnDateSelectedListener {
                        override fun onDateSelected(date: IntArray?, dateStr: String?) {
                            findViewById<TextView>(R.id.tv_insurance_end_time)!!.text = dateStr
                            findViewById<TextView>(R.id.tv_insurance_end_time)!!.tag = date
                        }
                    }).show()
                }
            }
            R.id.iv_take_photo -> {// 添加图片
                // Request code 103; the returned "picture" extra is read in onActivityResult.
                ARouter.getInstance().build("/base/TakeOnePhotoActivity").withBoolean("result", true).navigation(this, 103)
            }
            R.id.iv_image -> {// 图片
                // The preview is started for result code 104, and an OK result from it clears the
                // photo.
                var intent = Intent(this@SurveyTrafficInsuranceActivity, SurveyPreviewImageActivity::class.java)
                intent.putExtra("url", pictureUrl)
                startActivityForResult(intent, 104)
            }
            R.id.btn_confirm -> {
                // Only the company is required; city, end date and photo may be empty.
                if (findViewById<TextView>(R.id.tv_insurance_company)!!.tag == null) {
                    showToast("请完善信息")
                    return
                }

                var insurance_company_id = findViewById<TextView>(R.id.tv_insurance_company)!!.tag as Long
                var insurance_city = findViewById<TextView>(R.id.tv_insurance_city)!!.text.toString().trim()
                var insurance_end_time = findViewById<TextView>(R.id.tv_insurance_end_time)!!.text.toString().trim()

                var params = HashMap<String, String>()
                // Every value is sent as a string, so the Long company ID goes through toString
                // below.
                params.put("type", "0")// type：0-交强险

                params.put("inCompanyId", insurance_company_id.toString())

                if (insurance_city.isNotEmpty()) {
                    params.put("districtName", insurance_city)
                }

                if (insurance_end_time.isNotEmpty()) {
                    params.put("endDate", insurance_end_time)
                }

                // Put unconditionally, so an empty string is sent when no photo is set; the
                // branches below overwrite it with the final value.
                params.put("pictureUrl", pictureUrl)

                /*
                    单证照片
                 */
                if (pictureUrl.isNotEmpty()) {
                    // Remote URLs are sent as they are, while local paths are uploaded first.
                    if (pictureUrl.startsWith("http")) {// 已经是网络图片了
                        params.put("pictureUrl", pictureUrl)
                        presenter.updateInsurance(wreckerId, params)
                    } else {
                        // The update is sent only from onSuccess, after the local path has been
                        // swapped for the uploaded file's path; on failure only a toast appears
                        // and nothing is submitted.
                        UploadDialog(this).uploadFile(pictureUrl, true, object : UploadDialog.UploadCallback {
                            override fun onSuccess(imageList: MutableList<ImageBean>) {
                                var image = imageList.get(0)
                                // pictureUrl is replaced too, so a later confirm uses this
                                // uploaded path instead of the local one.
                                pictureUrl = image.filePath!!

                                params.put("pictureUrl", pictureUrl)

                                presenter.updateInsurance(wreckerId, params)
                            }

                            override fun onFail(msgError: String) {
                                showToast(msgError)
                            }
                        })
                    }
                } else {
                    presenter.updateInsurance(wreckerId, params)
                }
            }
        }
    }

    /**
     * Called back by the presenter after updateInsurance completes, and closes the screen.
     */
    override fun onInsuranceUpdated() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or empty results are ignored for every request code, so earlier picks stay as
        // they were.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        when (requestCode) {
            101 -> {// 选择保险公司
                var insuranceCompany = data.getStringExtra("name")
                // Defaults to 0 when the extra is missing, and that 0 then becomes a non-null tag
                // that passes the required-company check.
                var insuranceCompanyId = data.getLongExtra("id", 0)

                findViewById<TextView>(R.id.tv_insurance_company)!!.text = insuranceCompany
                findViewById<TextView>(R.id.tv_insurance_company)!!.tag = insuranceCompanyId
            }
            102 -> {// 城市
                var cityName: String? = data.getStringExtra("city_name")

                // Only the text changes; the district ID tag from showInsurance keeps its old
                // value.
                findViewById<TextView>(R.id.tv_insurance_city)!!.text = cityName
            }
            103 -> {// 拍照
                // The returned path replaces any earlier URL, and btn_confirm decides by its
                // prefix whether to upload it.
                this@SurveyTrafficInsuranceActivity.pictureUrl = data.getStringExtra("picture")!!

                Glide.with(this@SurveyTrafficInsuranceActivity).load(pictureUrl)
                        .placeholder(R.mipmap.ic_default_global_rectangle)
                        .error(R.mipmap.ic_default_global_rectangle)
                        .into(findViewById<ImageView>(R.id.iv_image)!!)

                findViewById<ImageView>(R.id.iv_take_photo)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_image)!!.visibility = View.VISIBLE
            }
            104 -> {// 查看图片
                // Clearing the field makes btn_confirm send an empty pictureUrl and shows the
                // add-photo button again.
                this@SurveyTrafficInsuranceActivity.pictureUrl = ""

                findViewById<ImageView>(R.id.iv_image)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.iv_take_photo)!!.visibility = View.VISIBLE
            }
        }
    }
}
