/*
 * Confirms the details of a photographed vehicle licence and submits them. The local photo path
 * comes in as the "picture" extra and is shown with Glide. initData uploads it through
 * UploadDialog, and onSuccess keeps the uploaded path and asks VehicleLicensePresenter to parse
 * it. showVehicleLicenseInfo then pre-fills the fields, which the user can correct before
 * submitting. On submit success the screen either posts an EventPhotoMessage or opens the licence
 * info route, depending on intentType, and then finishes.
 */
package com.zaldalor.pinan.mine.authentication.vehiclelicense.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.EventPhotoMessage
import com.zaldalor.pinan.mine.authentication.util.ActivityStack
import com.zaldalor.pinan.mine.authentication.vehiclelicense.contract.VehicleLicenseContract
import com.zaldalor.pinan.mine.authentication.vehiclelicense.presenter.VehicleLicensePresenter
import com.zaldalor.commonlibrary.utils.PlateValidator
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import java.util.Calendar
import java.util.Date

/**
 * 确认行驶证信息页面
 */
@Route(path = "/main/ConfirmVehicleLicenseInfoActivity")
class ConfirmVehicleLicenseInfoActivity: AbsMvpActivity<VehicleLicensePresenter>(), View.OnClickListener, UploadDialog.UploadCallback, VehicleLicenseContract.ContractView {
    /**
     * Local path of the captured image, read from the "picture" extra; it is only displayed and
     * uploaded.
     */
    private var picturePath: String = ""
    /**
     * Path returned by the upload in onSuccess; it is what gets parsed and submitted, so it stays
     * empty until an upload succeeds.
     */
    private var imagePath: String = ""
    /**
     * Taken from the "intentType" extra, default 0; onSubmitSuccess navigates to the info screen
     * for 0 and posts an event for any other value.
     */
    private var intentType: Int = 0
    /**
     * Last date chosen or parsed, with month 1-based (1–12); used to seed the date picker.
     */
    private var registerYear = 0
    private var registerMonth = 0
    private var registerDay = 0
    private lateinit var mTvTitle: TextView
    private lateinit var mIvBack: ImageView

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_confirm_vehicle_license_info
    }

    override fun newPresenter(): VehicleLicensePresenter = VehicleLicensePresenter(this)

    override fun initView(savedInstanceState: Bundle?) {
        // Registered so that ActivityStack.finishAll, called from the info screen, can close this
        // screen too.
        ActivityStack.getInstance().addActivity(this)
        mTvTitle = findViewById(R.id.tv_title)
        mIvBack = findViewById(R.id.iv_back)
        mIvBack.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register_date).setOnClickListener(this)
        val btnSubmit = findViewById<Button>(R.id.btn_submit)
        btnSubmit.setOnClickListener(this)

        picturePath = intent.getStringExtra("picture")
        intentType = intent.getIntExtra("intentType", 0)
        mTvTitle.text = getString(R.string.vehicle_license)
        Glide.with(this)
                .load(picturePath)
                .dontAnimate()
                .error(R.mipmap.base_default_rectangle_card)
                .placeholder(R.mipmap.base_default_rectangle_card)
                .into(findViewById<ImageView>(R.id.iv_vehicle_license_img))
    }

    /**
     * Runs after initView, so picturePath is already read; with no image it only shows a toast and
     * nothing is uploaded or parsed.
     */
    override fun initData() {
        var uploadDialog = UploadDialog(mContext)
        if (picturePath.isEmpty()) {
            showToast("请先拍摄行驶证图片")
            return
        }
        // Passes this as UploadCallback, so the result arrives in onSuccess or onFail.
        uploadDialog.uploadFile(picturePath, true, this)
    }

    /**
     * Submit checks fields in order: plate, frame and engine numbers, and date must be non-empty.
     * Then the plate must pass PlateValidator and the date must parse as yyyy-MM-dd. The first
     * failure shows its toast and stops.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btn_submit -> {
                val carLicensePlate = findViewById<ClearEditText>(R.id.et_license_plate).text.toString().trim()
                val frameNumber = findViewById<ClearEditText>(R.id.et_frame_number).text.toString().trim()
                val engineNumber = findViewById<ClearEditText>(R.id.et_engine_number).text.toString().trim()
                val registerDate = findViewById<TextView>(R.id.tv_register_date).text.toString().trim()

                if (carLicensePlate.isEmpty()) {
                    val str = resources.getString(R.string.vehicle_intput_licenseplate)
                    showToast(str)
                    return
                }
                if (frameNumber.isEmpty()) {
                    val str = resources.getString(R.string.vehicle_intput_ftamenumber)
                    showToast(str)
                    return
                }
                if (engineNumber.isEmpty()) {
                    val str = resources.getString(R.string.vehicle_intput_registration)
                    showToast(str)
                    return
                }
                if (registerDate.isEmpty()) {
                    val str = getString(R.string.please_choose_register_date)
                    showToast(str)
                    return
                }
                if (!PlateValidator.isLicensePlate(carLicensePlate)) {
                    showToast("车牌号有误,请核对")
                    return
                }
                if (!DateUtils.isValidDate(registerDate, "yyyy-MM-dd")) {
                    showToast("请检查注册日期")
                    return
                }
                // Records an analytics event just before the submit request.
                MobclickAgent.onEvent(this, "0_3_4_2_1")
                // Sends the uploaded path, not the local one; the presenter answers through
                // onSubmitSuccess.
                presenter.submitVehicleLicense(imagePath, carLicensePlate, frameNumber, engineNumber, registerDate)
            }
            R.id.tv_register_date -> {
                var oldRegisterDate = findViewById<TextView>(R.id.tv_register_date).text.toString()
                oldRegisterDate = oldRegisterDate.trim()
                Logger.d("ConfirmVehicleLicenseInfoActivity:onClick: registerDate: $oldRegisterDate")
                // A shown date such as "2019-07-15" splits into 2019, 7, 15 to open the picker
                // there. Without a "-", the picker opens on today instead.
                if (oldRegisterDate.isNotEmpty() && oldRegisterDate.contains("-")) {
                    val list = oldRegisterDate.split("-")
                    // If the text has a "-" but not three parts, the previous register values are
                    // kept.
                    if (list.size == 3) {
                        registerYear = list[0].toInt()
                        registerMonth = list[1].toInt()
                        registerDay = list[2].toInt()
                    }
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    registerYear = calendar.get(Calendar.YEAR)
                    // Calendar.MONTH is 0-based, so 1 is added to match the 1-based month taken
                    // from the text.
                    registerMonth = calendar.get(Calendar.MONTH) + 1
                    registerDay = calendar.get(Calendar.DAY_OF_MONTH)
                }
                showDatePicker()
            }
        }
    }

    private fun showDatePicker() {
        val time = intArrayOf(registerYear, registerMonth, registerDay)
        // The chosen parts are stored back into the register fields, and the formatted string from
        // the dialog becomes the field text that submit later validates.
        val datePicker = DatePickerYMDDialog(this, time[0], time[1], time[2], DatePickerYMDDialog.OnDateSelectedListener { time1, registerDate ->
            registerYear = time1[0]
            registerMonth = time1[1]
            registerDay = time1[2]
            findViewById<TextView>(R.id.tv_register_date).text = registerDate
        })
        datePicker.show()
    }


    override fun onSuccess(imageList: MutableList<ImageBean>) {
        // Only the first uploaded image is used; its filePath is asserted non-null.
        imagePath = imageList[0].filePath!!
        presenter.parseVehicleLicense(imagePath)
    }

    /**
     * Upload failures are only shown; the fields stay empty for manual entry.
     */
    override fun onFail(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun onSubmitSuccess() {
        // A non-zero intentType posts EventPhotoMessage with that type and an empty string; 0
        // opens the route declared by VehicleLicenseInfoActivity.
        if (intentType != 0) {
            EventBusUtils.post(EventPhotoMessage(intentType, ""))
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/main/DrivingLicenseInfoActivity")
                    .navigation()
        }
        finish()
    }

    override fun showVehicleLicenseInfo(vehicleLicenseInfo: VehicleLicenseInfo) {
        // A null plate number becomes ""; the same holds for the two lines below.
        findViewById<ClearEditText>(R.id.et_license_plate).setText(vehicleLicenseInfo.plateNum?.run { ifEmpty { "" } } ?: "")
        findViewById<ClearEditText>(R.id.et_frame_number).setText(vehicleLicenseInfo.vin?.run { ifEmpty { "" } } ?: "")
        findViewById<ClearEditText>(R.id.et_engine_number).setText(vehicleLicenseInfo.engineNum?.run { ifEmpty { "" } } ?: "")

        var registerDate: String? = ""
        // A recognised date such as "20190715" is reformatted to "2019-07-15". A null or empty
        // date leaves registerDate as "", which clears the field.
        vehicleLicenseInfo.registerDate?.takeIf { it.isNotEmpty() }?.let {
            registerDate = DateUtils.formatDate(vehicleLicenseInfo.registerDate, "yyyyMMdd", "yyyy-MM-dd")
        }
        // If formatDate yields null, the date field keeps its current text.
        registerDate?.let {
            findViewById<TextView>(R.id.tv_register_date).text = it
        }
    }

    /**
     * Not used on this screen; only the parse and submit callbacks are handled.
     */
    override fun showCar(car: Car) {

    }
}
