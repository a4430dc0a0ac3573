/*
 * Collects a driver's license record for a wrecker: photos of the license's two pages, name,
 * phone, license number, sex and three dates. The form is validated and sent through the
 * presenter. initData pre-fills the form from a serialized SurveyDriverLicense in the intent. A
 * photo picked under request code 101 or 102 is shown and uploaded at once, and a successful
 * front-page upload also asks the presenter to parse it, whose result comes back through
 * showDriverLicense. The sex and date views keep their chosen value in the view tag as well as in
 * the text, so pickers reopen on the last choice and submit reads the sex from the tag.
 */
package com.zaldalor.survey.home.perfect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.DialogBean
import com.zaldalor.basemodule.bean.DriverLicenseInfo
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog
import com.zaldalor.basemodule.dialog.SingleValuePickerDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.commonlibrary.utils.PlateValidator
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyDriverLicense
import com.zaldalor.survey.home.perfect.contract.DriverLicenseContract
import com.zaldalor.survey.home.perfect.presenter.DriverLicensePresenter
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.survey_activity_survey_driver_license.*
import java.util.Calendar
import java.util.Date

/**
 * Screen that acts as the presenter's view: the presenter calls back into showDriverLicense after
 * parsing a photo and into onLicenseUpdated after saving.
 */
class SurveyDriverLicenseActivity : AbsMvpActivity<DriverLicensePresenter>(), View.OnClickListener, DriverLicenseContract.DriverLicenseView {

    /**
     * Read from the "wrecker_id" extra; 0 means the extra is missing, and pre-filling is skipped
     * in that case. Passed unchanged to updateLicense.
     */
    private var wreckerId = 0L


    /**
     * The record passed in by the caller; it is only used to pre-fill the form.
     */
    private var driverLicense: SurveyDriverLicense? = null
    /**
     * Each page holds a local file path right after a photo is picked and the uploaded path once
     * an upload succeeds. submit treats any value not starting with "http" as local and uploads it
     * first. An empty value means no photo yet, which blocks submit.
     */
    private var firstLicenseUrl = "" //驾驶证主页
    private var secondLicenseUrl = "" //驾驶证副页

    override fun newPresenter(): DriverLicensePresenter {
        return createPresenter()
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.survey_activity_survey_driver_license
    }


    override fun initView(bundle: Bundle?) {

    }

    /**
     * Builds the presenter bound to this activity as its view; newPresenter delegates here.
     */
    protected fun createPresenter(): DriverLicensePresenter {
        return DriverLicensePresenter(this)
    }


    override fun initData() {
        wreckerId = intent.getLongExtra("wrecker_id",0)
        if (wreckerId!=0L) {
            // The "driver_license" extra is only read when a wrecker id was given.
            if (intent.hasExtra("driver_license")) {
                driverLicense = intent.getSerializableExtra("driver_license") as SurveyDriverLicense
                fillLicenseInfo(driverLicense)
            }
        }

        // Every clickable view routes to onClick, which switches on the view id.
        iv_back.setOnClickListener(this)
        iv_home_page.setOnClickListener(this)
        iv_sub_page.setOnClickListener(this)
        tv_example.setOnClickListener(this)
        tv_sex.setOnClickListener(this)
        tv_birthday.setOnClickListener(this)
        tv_receive_time.setOnClickListener(this)
        tv_valid_time.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
    }


    /**
     * Copies a stored record into the form; a null record leaves the form untouched.
     */
    private fun fillLicenseInfo(license: SurveyDriverLicense?) {
        if (license == null) {
            return
        }
        val activity = this@SurveyDriverLicenseActivity
        firstLicenseUrl = license.firstLicenseUrl
        secondLicenseUrl = license.secondLicenseUrl

        // The page's default artwork is shown while the image loads and if loading fails, so an
        // empty URL still shows a placeholder.
        Glide.with(activity).load(firstLicenseUrl).error(R.mipmap.survey_ic_driver_license_home_page).placeholder(R.mipmap.survey_ic_driver_license_home_page).into(iv_home_page)
        Glide.with(activity).load(secondLicenseUrl).error(R.mipmap.survey_ic_driver_license_sub_page).placeholder(R.mipmap.survey_ic_driver_license_sub_page).into(iv_sub_page)

        val name = license.name
        if (!name.isNullOrEmpty()) {
            et_name.setText(name)
            // Moves the cursor to the end of the pre-filled text.
            et_name.setSelection(name.length)
        }
        val phone = license.phone
        if (!phone.isNullOrEmpty()) {
            et_phone.setText(phone)
            et_phone.setSelection(phone.length)
        }

        val licenseNo = license.licenseNo
        if (!licenseNo.isNullOrEmpty()) {
            et_driver_license_number.setText(licenseNo)
            et_driver_license_number.setSelection(licenseNo.length)
        }

        // Any sex value other than 1 is shown as 女; the tag keeps the raw value, which submit
        // later reads.
        tv_sex.text = if (license.sex == 1) "男" else "女"
        tv_sex.tag = license.sex

        // Stored dates carry a time part that is cut off. For example, "1990-05-03 00:00:00"
        // becomes "1990-05-03", which showDate then tags as [1990, 5, 3].
        showDate(R.id.tv_birthday, DateUtils.convertFormat(license.birthday, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
        showDate(R.id.tv_receive_time, DateUtils.convertFormat(license.firstReceiveTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
        showDate(R.id.tv_valid_time, DateUtils.convertFormat(license.validUntil, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
    }

    /**
     * Writes a date as text and tags the view with [year, month, day], the same shape the date
     * picker listener stores. A null date leaves the view as it is. The date must be three
     * dash-separated numbers.
     */
    private fun showDate(viewId: Int, date: String?) {
        if (date == null) {
            return
        }
        val yymmdd = date.split("-")
        val parts = intArrayOf(yymmdd[0].toInt(), yymmdd[1].toInt(), yymmdd[2].toInt())
        val dateView = findViewById<TextView>(viewId)!!
        dateView.text = date
        dateView.tag = parts
    }

    /**
     * Gives today's date as [year, month, day] with a 1-based month, matching showDate's parts.
     */
    private fun todayParts(): IntArray {
        val parts = IntArray(3)
        val calendar = Calendar.getInstance()
        val date = Date()
        calendar.time = date
        parts[0] = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so March reads as 2 and is stored as 3.
        parts[1] = calendar[Calendar.MONTH] + 1
        parts[2] = calendar[Calendar.DAY_OF_MONTH]
        return parts
    }

    /**
     * Listener that stores the picked date text and parts on the view, so the next picker for that
     * view opens on this date.
     */
    private fun onDatePicked(viewId: Int): DatePickerYMDDialog.OnDateSelectedListener {
        return object : DatePickerYMDDialog.OnDateSelectedListener {
            override fun onDateSelected(yymmdd: IntArray?, date: String) {
                val dateView = findViewById<TextView>(viewId)!!
                dateView.text = date
                dateView.tag = yymmdd
            }
        }
    }

    /**
     * A view with no tag yet opens the picker on today. Birthday and first-received pass true,
     * valid-until passes false, which selects the constructor with the extra boolean argument.
     */
    private fun showDatePicker(viewId: Int, futureDate: Boolean) {
        val dateView = findViewById<TextView>(viewId)!!
        // 未选择过日期时默认今天
        val yymmdd = if (dateView.tag == null) todayParts() else dateView.tag as IntArray
        if (futureDate) {
            DatePickerYMDDialog(this@SurveyDriverLicenseActivity, yymmdd[0], yymmdd[1], yymmdd[2], 100, false, true, onDatePicked(viewId)).show()
        } else {
            DatePickerYMDDialog(this@SurveyDriverLicenseActivity, yymmdd[0], yymmdd[1], yymmdd[2], 100, true, onDatePicked(viewId)).show()
        }
    }


    /**
     * Stores the picked item id in the tag; showSexPicker supplies 1 or 0.
     */
    private fun onSexPicked(): SingleValuePickerDialog.OnItemSelectedListener {
        return object : SingleValuePickerDialog.OnItemSelectedListener {
            override fun onItemSelected(id: Int, name: String) {
                val sexView = findViewById<TextView>(R.id.tv_sex)!!
                sexView.tag = id
                sexView.text = name
            }
        }
    }

    /**
     * 性别选择框
     */
    private fun showSexPicker() {
        // The ids follow the tag rule used elsewhere in this screen: 1 with 男 and 0 with 女.
        val male = DialogBean()
        male.id = 1
        male.name = "男"
        val female = DialogBean()
        female.id = 0
        female.name = "女"
        val genders = arrayListOf(male, female)
        val sexView = findViewById<TextView>(R.id.tv_sex)!!
        // With no choice yet the picker preselects 男; otherwise it preselects the current text.
        if (sexView.tag == null) {
            SingleValuePickerDialog(this@SurveyDriverLicenseActivity, "男", genders, onSexPicked()).show()
        } else {
            SingleValuePickerDialog(this@SurveyDriverLicenseActivity, sexView.text.toString(), genders, onSexPicked()).show()
        }
    }


    /**
     * Checks fields in a fixed order and stops at the first failure with a toast. Empty fields get
     * the generic "complete the information" message, while the phone format, the license number
     * length and the date ranges each get their own message.
     */
    private fun submit() {
        if (firstLicenseUrl.isEmpty()) {
            showToast("请完善信息")
            return
        }
        if (secondLicenseUrl.isEmpty()) {
            showToast("请完善信息")
            return
        }
        val name = et_name.text.toString().trim()
        if (name.isEmpty()) {
            showToast("请完善信息")
            return
        }
        val phone = et_phone.text.toString().trim()
        if (phone.isEmpty()) {
            showToast("请完善信息")
            return
        }
        if (!PlateValidator.isMobileNumber(phone)) {
            showToast("驾驶员手机号有误,请重新填写")
            return
        }

        val licenseNo = et_driver_license_number.text.toString().trim()
        if (licenseNo.isEmpty()) {
            showToast("请完善信息")
            return
        }
        // After trimming, the license number must be exactly 18 characters.
        if (licenseNo.length!=18) {
            showToast("驾驶证号码有误,请重新填写")
            return
        }
        val sexView = findViewById<TextView>(R.id.tv_sex)!!
        if (sexView.tag == null) {
            showToast("请完善信息")
            return
        }
        // The tag is an Int set by fillLicenseInfo, the sex picker or showDriverLicense.
        val sex = sexView.tag as Int
        val birthday = tv_birthday.text.toString().trim()
        if (birthday.isEmpty()) {
            showToast("请完善信息")
            return
        }
        val receiveTime = tv_receive_time.text.toString().trim()
        if (receiveTime.isEmpty()) {
            showToast("请完善信息")
            return
        }
        val validUntil = tv_valid_time.text.toString().trim()
        if (validUntil.isEmpty()) {
            showToast("请完善信息")
            return
        }

        // The date texts are always in yyyy-MM-dd form, because only showDate and the picker write
        // them. Valid-until may not be before today; the birthday and first-received date may not
        // be after today.
        if (DateUtils.isBeforeToday(validUntil, "yyyy-MM-dd")) {
            showToast("驾驶证有效期不能早于今天")
            return
        }
        if (DateUtils.isAfterToday(birthday, "yyyy-MM-dd")) {
            showToast("出生日期不能晚于今天")
            return
        }
        if (DateUtils.isAfterToday(receiveTime, "yyyy-MM-dd")) {
            showToast("初次领证日期不能晚于今天")
            return
        }

        // 本地图片需先上传
        val needUpload = ArrayList<String>()
        // Photos whose upload failed, or never ran, still hold local paths and are collected here
        // for upload.
        if (!firstLicenseUrl.startsWith("http")) {
            needUpload.add(firstLicenseUrl)
        }
        if (!secondLicenseUrl.startsWith("http")) {
            needUpload.add(secondLicenseUrl)
        }
        // Both photos are already uploaded, so the record is sent at once, with sex as "1" or "0".
        if (needUpload.isEmpty()) {
            val params = HashMap<String, String>()
            params["name"] = name
            params["phone"] = phone
            params["licenseNO"] = licenseNo
            params.put("sex", sex.toString())
            params["birthday"] = birthday
            params["firstReceiveTime"] = receiveTime
            params["firstLicenseUrl"] = firstLicenseUrl
            params["secondLicenseUrl"] = secondLicenseUrl
            params["validUntil"] = validUntil
            presenter.updateLicense(wreckerId, params)
        } else {
            // Uploads the local photos, then swaps each page's local path for the returned
            // filePath before sending.
            UploadDialog(this@SurveyDriverLicenseActivity).uploadFileList(needUpload, true, object : UploadDialog.UploadCallback {
                override fun onSuccess(imageList: MutableList<ImageBean>) {
                    for (bean in imageList) {
                        // A returned bean belongs to a page when its localFileName contains that
                        // page's stored local path.
                        if (bean.localFileName!!.contains(firstLicenseUrl)) {
                            firstLicenseUrl = bean.filePath!!
                        } else if (bean.localFileName!!.contains(secondLicenseUrl)) {
                            secondLicenseUrl = bean.filePath!!
                        }
                        if (firstLicenseUrl.isNotEmpty()) {
                            val params = HashMap<String, String>()
                            params["name"] = name
                            params["phone"] = phone
                            params["licenseNO"] = licenseNo
                            params.put("sex", if (sex==0) "女" else "男")
                            params["birthday"] = birthday
                            params["firstReceiveTime"] = receiveTime
                            params["firstLicenseUrl"] = firstLicenseUrl
                            params["secondLicenseUrl"] = secondLicenseUrl
                            params["validUntil"] = validUntil
                            presenter.updateLicense(wreckerId, params)
                        } else {
                            showToast("请先上传图片")
                        }
                    }
                }

                // On failure the pages keep their local paths, so the next submit tries the upload
                // again.
                override fun onFail(errorMsg: String) {
                    showToast(errorMsg)
                }
            })
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_sex -> {
                showSexPicker()
            }

            R.id.tv_birthday -> {
                showDatePicker(R.id.tv_birthday, true)
            }
            R.id.tv_receive_time -> {
                showDatePicker(R.id.tv_receive_time, true)
            }
            R.id.tv_valid_time -> {
                showDatePicker(R.id.tv_valid_time, false)
            }
            // Request codes 101 (front page) and 102 (back page) tell onActivityResult which page
            // the returned picture belongs to.
            R.id.iv_home_page -> {
                ARouter.getInstance()
                        .build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .withBoolean("forResult", true)
                        .navigation(this, 101)
            }
            R.id.iv_sub_page -> {
                ARouter.getInstance()
                        .build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .withBoolean("forResult", true)
                        .navigation(this, 102)
            }
            R.id.tv_example -> {
                // Shows the two sample license images; the dialog can be dismissed by tapping
                // outside it or pressing back.
                val dialog = LicenseSampleDialog(this, R.drawable.base_ic_driver_license_demo_img,
                        R.drawable.base_ic_driver_license_demo_2)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setCancelable(true)
                dialog.show()
            }
            R.id.btn_confirm -> {
                submit()
            }
        }
    }

    /**
     * Fills the form from a parsed front-page photo; the phone field is left alone. An empty name
     * or number clears that field.
     */
    override fun showDriverLicense(driverLicense: DriverLicenseInfo) {
        et_name.setText(if (TextUtils.isEmpty(driverLicense.name)) "" else driverLicense.name)
        et_driver_license_number.setText(if (TextUtils.isEmpty(driverLicense.num)) "" else driverLicense.num)
        if (!driverLicense.sex.isNullOrEmpty()) {
            // Any non-empty sex text other than 男 becomes 女 with tag 0.
            if (driverLicense.sex == "男") {
                tv_sex.text = "男"
                tv_sex.tag = 1
            } else {
                tv_sex.text = "女"
                tv_sex.tag = 0
            }
        }
        if (!driverLicense.birthday.isNullOrEmpty()) {
            // Parsed dates come as "yyyyMMdd"; for example, "20310715" becomes "2031-07-15" before
            // showDate tags it.
            showDate(R.id.tv_birthday, DateUtils.convertFormat(driverLicense.birthday, "yyyyMMdd", "yyyy-MM-dd"))
        }
        if (!driverLicense.endDate.isNullOrEmpty()) {
            showDate(R.id.tv_valid_time, DateUtils.convertFormat(driverLicense.endDate, "yyyyMMdd", "yyyy-MM-dd"))
        }
        if (!driverLicense.startDate.isNullOrEmpty()) {
            showDate(R.id.tv_receive_time, DateUtils.convertFormat(driverLicense.startDate, "yyyyMMdd", "yyyy-MM-dd"))
        }
    }

    /**
     * The presenter calls this after the record is saved, and the screen closes.
     */
    override fun onLicenseUpdated() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or one with no data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            101 -> { //驾驶证主页
                // The front-page photo is shown and uploaded at once. On success its uploaded path
                // is sent to the presenter for parsing, whose result arrives in showDriverLicense.
                // If the upload fails, the local path stays for submit to upload later.
                firstLicenseUrl = data.getStringExtra("picture")!!
                Glide.with(this@SurveyDriverLicenseActivity).load(firstLicenseUrl).into(iv_home_page)
                UploadDialog(this@SurveyDriverLicenseActivity).uploadFile(firstLicenseUrl, true, object : UploadDialog.UploadCallback {
                    override fun onSuccess(imageList: MutableList<ImageBean>) {
                        firstLicenseUrl = imageList[0].filePath!!
                        presenter.parseLicense(firstLicenseUrl)
                    }

                    override fun onFail(errorMsg: String) {
                        showToast(errorMsg)
                    }
                })
            }
            102 -> { //驾驶证副页
                // The back page is only uploaded; it is not parsed.
                secondLicenseUrl = data.getStringExtra("picture")!!
                Glide.with(this@SurveyDriverLicenseActivity).load(secondLicenseUrl).into(iv_sub_page)
                UploadDialog(this@SurveyDriverLicenseActivity).uploadFile(secondLicenseUrl, true, object : UploadDialog.UploadCallback {
                    override fun onSuccess(imageList: MutableList<ImageBean>) {
                        secondLicenseUrl = imageList[0].filePath!!
                    }

                    override fun onFail(errorMsg: String) {
                        showToast(errorMsg)
                    }
                })
            }
        }
    }


}
