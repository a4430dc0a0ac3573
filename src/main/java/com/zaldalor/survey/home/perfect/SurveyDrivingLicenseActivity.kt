/*
 * Edits the driving-licence record for one wrecker and saves it. The front and back licence photos
 * come from a camera screen, are uploaded, and their server paths replace the local ones. The
 * uploaded front page is also parsed to pre-fill the text fields. Confirm checks each field in
 * turn, uploads any photo still held as a local path, and passes all values with wreckerId to the
 * presenter. The activity closes once the presenter reports the update through onLicenseUpdated.
 */
package com.zaldalor.survey.home.perfect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog
import com.zaldalor.basemodule.view.popupwindow.ChooseProvincePopupWindow
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.commonlibrary.utils.PlateValidator
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyDrivingLicense
import com.zaldalor.survey.home.perfect.contract.VehicleLicenseContract
import com.zaldalor.survey.home.perfect.presenter.VehicleLicensePresenter
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.survey_activity_survey_driving_license.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 描 述：行驶证信息
 */
class SurveyDrivingLicenseActivity : AbsMvpActivity<VehicleLicensePresenter>(), View.OnClickListener, VehicleLicenseContract.VehicleLicenseView {

    /**
     * Read from the "wrecker_id" extra; 0 means the extra was absent, and then no existing licence
     * is loaded. The same id is sent with every updateLicense call.
     */
    private var wreckerId: Long = 0
    /**
     * Holds either the local file path returned by the camera screen or the server filePath after
     * upload. Confirm treats a value starting with "http" as already uploaded and anything else as
     * a local file that must be uploaded first.
     */
    private var firstLicenseUrl: String = ""
    private var secondLicenseUrl: String = ""
    /**
     * Only set when initData finds both a non-zero wreckerId and a "driving_license" extra; it is
     * used to pre-fill the form.
     */
    private var drivingLicense: SurveyDrivingLicense? = null

    override fun newPresenter(): VehicleLicensePresenter = createPresenter()

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.survey_activity_survey_driving_license
    }

    override fun initView(bundle: Bundle?) {
        iv_back.setOnClickListener(this)
        iv_home_page.setOnClickListener(this)
        iv_sub_page.setOnClickListener(this)
        tv_example.setOnClickListener(this)
        tv_province.setOnClickListener(this)
        tv_register_time.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
    }

    override fun initData() {
        // The "driving_license" extra is only looked at when "wrecker_id" is non-zero, so a
        // licence passed without an id is ignored.
        wreckerId = intent.getLongExtra("wrecker_id", 0)
        if (wreckerId != 0L) {
            if (intent.hasExtra("driving_license")) {
                drivingLicense = intent.getSerializableExtra("driving_license") as SurveyDrivingLicense
                fillLicenseForm(drivingLicense)
            }
        }
    }

    protected fun createPresenter() = VehicleLicensePresenter(this)

    /**
     * Copies a saved licence into the form and adopts its image URLs as the current ones. A later
     * Confirm therefore re-sends these URLs unchanged unless a new photo is taken.
     */
    private fun fillLicenseForm(license: SurveyDrivingLicense?) {
        license?.run {
            this@SurveyDrivingLicenseActivity.firstLicenseUrl = firstLicenseUrl
            this@SurveyDrivingLicenseActivity.secondLicenseUrl = secondLicenseUrl
            Glide.with(this@SurveyDrivingLicenseActivity).load(firstLicenseUrl)
                    .placeholder(R.mipmap.survey_ic_driving_license_home_page)
                    .error(R.mipmap.survey_ic_driving_license_home_page)
                    .into(iv_home_page)
            Glide.with(this@SurveyDrivingLicenseActivity).load(secondLicenseUrl)
                    .placeholder(R.mipmap.survey_ic_driving_license_sub_page)
                    .error(R.mipmap.survey_ic_driving_license_sub_page)
                    .into(iv_sub_page)
            // Only a 7-character plate is split. Its first character goes to the province picker
            // and the other six go to the number field, so "P1ABCDE" shows "P" and "1ABCDE".
            // Plates of any other length leave both views untouched.
            if (licensePlate.length == 7) {
                val province = licensePlate.substring(0, 1)
                tv_province.text = province
                et_plate_number.setText(licensePlate.substring(1))
            }
            if (!framenumber.isNullOrEmpty()) {
                et_frame_number.setText(framenumber)
                // Moves the cursor to the end of the pre-filled text so typing continues after it.
                et_frame_number.setSelection(framenumber.length)
            }
            if (!engineNo.isNullOrEmpty()) {
                et_engine_number.setText(engineNo)
                et_engine_number.setSelection(engineNo.length)
            }
            if (!typeName.isNullOrEmpty()) {
                et_brand.setText(typeName)
                et_brand.setSelection(typeName.length)
            }
            // Stored times carry a clock part, which is dropped to match the picker's "yyyy-MM-dd"
            // text. A null result means the time could not be converted, and the date view is left
            // empty.
            val registerDate = DateUtils.convertFormat(registerTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            if (registerDate != null) {
                // The year, 1-based month and day are kept in the view's tag. The date picker
                // reopens at this date, and a null tag tells the picker handler that nothing has
                // been chosen yet.
                val ymd = IntArray(3)
                val array = registerDate.split("-")
                ymd[0] = array[0].toInt()
                ymd[1] = array[1].toInt()
                ymd[2] = array[2].toInt()
                tv_register_time.text = registerDate
                tv_register_time.tag = ymd
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            // Request code 101 marks the front page and 102 the back page. onActivityResult uses
            // these codes to decide which URL and image view the returned photo belongs to.
            R.id.iv_home_page -> {
                //跳转相机拍摄页面
                ARouter.getInstance()
                        .build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .withBoolean("forResult", true)
                        .navigation(this, 101)
            }
            R.id.iv_sub_page -> {
                //跳转相机拍摄页面
                ARouter.getInstance()
                        .build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .withBoolean("forResult", true)
                        .navigation(this, 102)
            }
            R.id.tv_example -> {
                //跳转到范例dialog
                val dialog = LicenseSampleDialog(
                        this,
                        R.drawable.base_ic_driver_license_mode2,
                        R.drawable.base_ic_driving_license_demo_2)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setCancelable(true)
                dialog.show()
            }
            R.id.tv_province -> {
                //跳转到选择省弹窗
                val pop = ChooseProvincePopupWindow(this)
                pop.setListener(object : ChooseProvincePopupWindow.onChooseProvinceResultListener {
                    override fun onResult(province: String?) {
                        tv_province.text = province
                    }
                })
                // The province popup is anchored to the bottom of ll_root. Its result only
                // replaces the province text; the number field is kept.
                pop.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)
            }
            R.id.tv_register_time -> {
                //跳转到日期控件
                if (tv_register_time.tag == null) {
                    val ymd = IntArray(3)
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    ymd[0] = calendar.get(Calendar.YEAR)
                    ymd[1] = calendar.get(Calendar.MONTH) + 1
                    ymd[2] = calendar.get(Calendar.DAY_OF_MONTH)
                    //初始化选择日期
                    DatePickerYMDDialog(this@SurveyDrivingLicenseActivity,
                            ymd[0], ymd[1], ymd[2], 100, false, true, object
                        : DatePickerYMDDialog.OnDateSelectedListener {
                        override fun onDateSelected(ymd: IntArray?, date: String?) {
                            tv_register_time.text = date
                            tv_register_time.tag = ymd
                        }
                    }).show()
                } else {
                    // Reopens the picker at the date stored in the tag. Each selection overwrites
                    // both the text and the tag.
                    val ymd = tv_register_time.tag as IntArray
                    DatePickerYMDDialog(this@SurveyDrivingLicenseActivity,
                            ymd[0], ymd[1], ymd[2], 100, false, true, object
                        : DatePickerYMDDialog.OnDateSelectedListener {
                        override fun onDateSelected(ymd: IntArray?, date: String?) {
                            tv_register_time.text = date
                            tv_register_time.tag = ymd
                        }
                    }).show()
                }
            }
            // The checks run in order, and the first failure shows a toast and returns. Nothing is
            // uploaded or sent unless every field passes.
            R.id.btn_confirm -> {
                //提交数据
                if (firstLicenseUrl.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                if (secondLicenseUrl.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                // Upper-casing happens before validation, so lower-case letters typed by the user
                // are accepted.
                val mPlate = et_plate_number.text.toString().toUpperCase().trim()
                if (mPlate.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                // The province text and the number are joined, and PlateValidator checks the full
                // plate.
                val licensePlate = tv_province.text.toString().trim() + mPlate
                val isRightPlate = PlateValidator.isValid(licensePlate)
                if (!isRightPlate) {
                    showToast("车牌号填写不正确")
                    return
                }
                val mFrameNumber = et_frame_number.text.toString().trim()
                if (mFrameNumber.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                val mEngineNumber = et_engine_number.text.toString().trim()
                if (mEngineNumber.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                val mBrand = et_brand.text.toString().trim()
                if (mBrand.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                val registerTime = tv_register_time.text.toString().trim()
                if (registerTime.isEmpty()) {
                    showToast("请完善信息")
                    return
                }
                // The date is compared in the same "yyyy-MM-dd" form the picker writes. A date
                // later than today is rejected.
                if (DateUtils.isAfterToday(registerTime, "yyyy-MM-dd")) {
                    showToast("行驶证注册日期不能晚于今天")
                    return
                }
                // Collects the photos that still point to local files. Paths starting with "http"
                // are assumed to be on the server already.
                val fileList = ArrayList<String>()
                if (!firstLicenseUrl.startsWith("http"))
                    fileList.add(firstLicenseUrl)
                if (!secondLicenseUrl.startsWith("http"))
                    fileList.add(secondLicenseUrl)
                // Both photos are already remote, so the form is submitted without an upload step.
                if (fileList.isEmpty()) {
                    val params = HashMap<String, String>().apply {
                        put("firstLicenseUrl", firstLicenseUrl)
                        put("secondLicenseUrl", secondLicenseUrl)
                        put("licensePlate", licensePlate)
                        put("framenumber", mFrameNumber)
                        put("engineNo", mEngineNumber)
                        put("typeName", mBrand)
                        put("registerTime", registerTime)
                    }
                    presenter.updateLicense(wreckerId, params)
                } else {
                    // Uploads the local photos, then swaps each local path for its server path
                    // before submitting.
                    UploadDialog(this).uploadFileList(fileList, true, object
                        : UploadDialog.UploadCallback {
                        override fun onSuccess(imageList: MutableList<ImageBean>) {
                            imageList.forEach {
                                when {
                                    // An uploaded image is matched to its slot when its
                                    // localFileName contains that slot's current local path. An
                                    // image matching neither slot leaves both URLs unchanged.
                                    it.localFileName!!.contains(firstLicenseUrl) -> firstLicenseUrl = it.filePath!!
                                    it.localFileName!!.contains(secondLicenseUrl) -> secondLicenseUrl = it.filePath!!
                                }
                                if (firstLicenseUrl.isNotEmpty()) {
                                    val map = HashMap<String, String>().apply {
                                        put("firstLicenseUrl", firstLicenseUrl)
                                        put("secondLicenseUrl", secondLicenseUrl)
                                        put("licensePlate", licensePlate)
                                        put("framenumber", mFrameNumber)
                                        put("engineNo", mEngineNumber)
                                        put("typeName", mBrand)
                                        put("registerTime", registerTime)
                                    }
                                    presenter.updateLicense(wreckerId, map)
                                } else {
                                    showToast("请先上传图片")
                                }
                            }
                        }

                        // On upload failure only the error is shown. The URLs stay local, so the
                        // next Confirm tries the upload again.
                        override fun onFail(errorMsg: String) {
                            showToast(errorMsg)
                        }
                    })
                }
            }
        }
    }

    /**
     * Fills the form from a recognised licence. Each field is overwritten only when the incoming
     * value is non-empty, and unlike fillLicenseForm the cursor is not moved.
     */
    override fun showVehicleLicense(vehicleLicenseInfo: VehicleLicenseInfo) {
        // Uses the same 7-character province/number split as fillLicenseForm.
        if (vehicleLicenseInfo.plateNum != null && vehicleLicenseInfo.plateNum.length == 7) {
            val plate = vehicleLicenseInfo.plateNum
            val province = plate.substring(0, 1)
            tv_province.text = province
            et_plate_number.setText(plate.substring(1))
        }
        if (!vehicleLicenseInfo.vin.isNullOrEmpty()) {
            et_frame_number.setText(vehicleLicenseInfo.vin)
        }
        if (!vehicleLicenseInfo.engineNum.isNullOrEmpty()) {
            et_engine_number.setText(vehicleLicenseInfo.engineNum)
        }
        if (!vehicleLicenseInfo.model.isNullOrEmpty()) {
            et_brand.setText(vehicleLicenseInfo.model)
        }
        if (!vehicleLicenseInfo.registerDate.isNullOrEmpty()) {
            // Recognised dates arrive as "yyyyMMdd" and are reformatted for the picker text and
            // tag.
            val registerDate = DateUtils.convertFormat(vehicleLicenseInfo.registerDate,
                    "yyyyMMdd", "yyyy-MM-dd")
            if (registerDate != null) {
                val ymd = IntArray(3)
                val array = registerDate.split("-")
                ymd[0] = array[0].toInt()
                ymd[1] = array[1].toInt()
                ymd[2] = array[2].toInt()
                tv_register_time.text = registerDate
                tv_register_time.tag = ymd
            }
        }
    }

    /**
     * Closing the activity is the only response to a successful update.
     */
    override fun onLicenseUpdated() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera screen or a missing result intent leaves the current photos
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                101 -> {
                    // The "picture" extra is a local file path. It is previewed at once and
                    // becomes the current URL until the upload replaces it.
                    firstLicenseUrl = data.getStringExtra("picture")!!
                    Glide.with(this@SurveyDrivingLicenseActivity).load(firstLicenseUrl).into(iv_home_page)
                    UploadDialog(this).uploadFile(firstLicenseUrl,
                            true,
                            object : UploadDialog.UploadCallback {
                                override fun onSuccess(imageList: MutableList<ImageBean>) {
                                    // The first returned image's server path replaces the local
                                    // one. The front page is then sent for parsing, which can
                                    // pre-fill the form through showVehicleLicense.
                                    firstLicenseUrl = imageList[0].filePath!!
                                    //上传行驶证正本返回驾驶证信息
                                    presenter.parseLicense(firstLicenseUrl)
                                }

                                // If this upload fails, firstLicenseUrl keeps the local path, so
                                // Confirm will upload it again.
                                override fun onFail(errorMsg: String) {
                                    showToast(errorMsg)
                                }
                            })
                }
                102 -> {
                    secondLicenseUrl = data.getStringExtra("picture")!!
                    Glide.with(this@SurveyDrivingLicenseActivity).load(secondLicenseUrl).into(iv_sub_page)
                    UploadDialog(this).uploadFile(secondLicenseUrl,
                            true,
                            object : UploadDialog.UploadCallback {
                                override fun onSuccess(imageList: MutableList<ImageBean>) {
                                    // The back page is only uploaded, never parsed.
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
}
