/*
 * Shows a photographed driver's license, uploads it, fills an editable form from what is read off
 * the image, and submits the checked form through DriverLicensePresenter. The photo path arrives
 * in the intent, so initData can show it with Glide and hand it to UploadDialog. The activity is
 * its own upload callback, so onSuccess stores the uploaded path and asks the presenter to parse
 * it. The view methods showLicenseInfo, onLicenseUpdated and onFail receive the presenter's
 * results. The date and sex fields keep their chosen values in view tags: a year, month, day
 * IntArray for dates and an Int for sex. The pickers read these tags back, and showLicenseInfo
 * writes them.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.DialogBean
import com.zaldalor.basemodule.bean.DriverLicenseInfo
import com.zaldalor.basemodule.bean.UserDriverLicense
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog
import com.zaldalor.basemodule.dialog.SingleValuePickerDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.EventPhotoMessage
import com.zaldalor.pinan.bean.InsuranceCompany
import com.zaldalor.pinan.mine.authentication.driverlicense.contract.DriverLicenseContract
import com.zaldalor.pinan.mine.authentication.driverlicense.presenter.DriverLicensePresenter
import com.zaldalor.pinan.mine.authentication.util.ActivityStack
import com.zaldalor.commonlibrary.utils.NetworkUtil
import com.zaldalor.commonlibrary.utils.PlateValidator
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_comfire_driver_license_info.*
import java.util.Calendar
import java.util.Date

@Route(path = "/main/ConfirmDriverLicenseInfoActivity")
class ConfirmDriverLicenseInfoActivity : AbsMvpActivity<DriverLicensePresenter>(), View.OnClickListener, UploadDialog.UploadCallback, DriverLicenseContract.DriverLicenseView {
    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView

    override fun newPresenter(): DriverLicensePresenter {
        return this.createPresenter()
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_comfire_driver_license_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registers this instance with the shared ActivityStack before any view is set up.
        ActivityStack.getInstance().addActivity(this)
        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        ivBack = findViewById<View>(R.id.iv_back) as ImageView
        tvTitle.text = getString(R.string.driver_license)

        // An intentType of 0 makes onLicenseUpdated open DriverLicenseInfoActivity, and any other
        // value makes it post an EventPhotoMessage instead.
        picturePath = intent.getStringExtra("picture")
        intentType = intent.getIntExtra("intentType", 0)

        ivBack.setOnClickListener(this@ConfirmDriverLicenseInfoActivity)
        tv_sex.setOnClickListener(this@ConfirmDriverLicenseInfoActivity)
        tv_birthday.setOnClickListener(this@ConfirmDriverLicenseInfoActivity)
        tv_first_receive.setOnClickListener(this@ConfirmDriverLicenseInfoActivity)
        tv_valid_until.setOnClickListener(this@ConfirmDriverLicenseInfoActivity)
        btn_submit.setOnClickListener(this@ConfirmDriverLicenseInfoActivity)
    }

    override fun initData() {
        // Glide is started before the empty-path check, so an empty path still shows the default
        // card image as the error drawable.
        Glide.with(this)
                .load(picturePath)
                .error(R.mipmap.base_default_rectangle_card)
                .placeholder(R.mipmap.base_default_rectangle_card)
                .into(iv_driver_license_img)
        imageHelper = UploadDialog(mContext)
        if (picturePath.isEmpty()) {
            showToast("请先拍摄驾驶证图片")
            return
        }

        // Passing this as the UploadCallback routes the upload result to onSuccess, which starts
        // parsing.
        imageHelper!!.uploadFile(picturePath, true, this)
    }

    private var intentType: Int = 0
    private var imageHelper: UploadDialog? = null
    /**
     * year, month and day are written only when the valid-until picker opens with no earlier
     * selection, and they hold today's date with a 1-based month.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var picturePath: String = ""
    /**
     * Stays empty until an upload succeeds; submitDriverLicense uses this to decide whether to
     * upload again or to submit.
     */
    private var imageFilePath: String = ""

    protected fun createPresenter(): DriverLicensePresenter {
        return DriverLicensePresenter(this)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.iv_back ->
                finish()

            R.id.btn_submit ->
                submitDriverLicense()

            R.id.tv_sex ->
                if (!NetworkUtil.isFastDoubleClick()) {
                    // The tag is passed as a string, and showSexDialog shows 女 as the initial
                    // value only for "0", so any other tag shows 男.
                    if (tv_sex.tag != null) {
                        showSexDialog(tv_sex.tag.toString())
                    } else {
                        showSexDialog("1")
                    }
                }

            R.id.tv_birthday ->
                if (!NetworkUtil.isFastDoubleClick()) {
                    showDateDialog(0)
                }

            R.id.tv_first_receive ->
                if (!NetworkUtil.isFastDoubleClick()) {
                    showDateDialog(1)
                }

            R.id.tv_valid_until ->
                if (tv_valid_until.tag != null) {
                    showValidUntilDialog(tv_valid_until.tag as IntArray)
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    year = calendar.get(Calendar.YEAR)
                    // Calendar.MONTH is zero-based, so 1 is added to match the 1-based months the
                    // tag arrays use; a July date gives 7.
                    month = calendar.get(Calendar.MONTH) + 1
                    day = calendar.get(Calendar.DAY_OF_MONTH)
                    showValidUntilDialog(intArrayOf(year, month, day))
                }
        }
    }

    private fun submitDriverLicense() {
        val name = et_name.text.toString().trim()
        Log.e("name", "filled: " + name.isNotEmpty())
        // Uppercasing comes before the length and ID checks, so a lowercase x in the number is
        // accepted as X.
        val number = et_number.text.toString().toUpperCase().trim()
        Log.e("number", "length: " + number.length)
        val birthDay = tv_birthday.text.toString().trim()
        Log.e("birth", "filled: " + birthDay.isNotEmpty())
        val recDate = tv_first_receive.text.toString().trim()
        val toDate = tv_valid_until.text.toString().trim()
        // Checks run in a fixed order and stop at the first failure, so only one toast is shown,
        // for the first field the user must fix.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写真实姓名")
            return
        }
        if (TextUtils.isEmpty(number)) {
            showToast("请填写驾照号")
            return
        }
        // The number must be exactly 18 characters and also pass PlateValidator.isIDCard.
        if (number.length != 18 || !PlateValidator.isIDCard(number)) {
            showToast("驾照号输入有误,请核对")
            return
        }

        if (tv_sex.tag == null) {
            showToast("请选择性别")
            return
        }
        // The tag may be an Int or a String, and toString makes either one parse; it is checked
        // for null just above.
        val sex: Int = Integer.valueOf(tv_sex.tag.toString())
        if (TextUtils.isEmpty(birthDay)) {
            showToast("请选择出生日期")
            return
        }
        if (TextUtils.isEmpty(recDate)) {
            showToast("请选择初次领证日期")
            return
        }
        if (TextUtils.isEmpty(toDate)) {
            showToast("请选择有效截止日期")
            return
        }
        //验证日期
        if (!DateUtils.isValidDate(birthDay, "yyyy-MM-dd")) {
            showToast("请检查出生日期")
            return
        }
        if (!DateUtils.isValidDate(recDate, "yyyy-MM-dd")) {
            showToast("请检查初次领证日期")
            return
        }
        // The valid-until date goes through isValidExpiryDate, while birthday and first receive
        // date use isValidDate. All three use the yyyy-MM-dd format shown in the text views.
        if (!DateUtils.isValidExpiryDate(toDate, "yyyy-MM-dd")) {
            showToast("请检查有效截止日期")
            return
        }

        // With no uploaded path, this submit only starts the upload and returns. The user must tap
        // submit again after onSuccess stores the path.
        if (TextUtils.isEmpty(imageFilePath)) {
            if (imageHelper == null) {
                imageHelper = UploadDialog(mContext)
            }
            imageHelper!!.uploadFile(picturePath, true, this)
            return
        }
        // The analytics event is recorded only after every check passes and an uploaded path
        // exists, just before the presenter call.
        MobclickAgent.onEvent(this, "0_3_4_1_1")
        presenter.submitDriverLicense(name, number, sex, birthDay, recDate, imageFilePath, toDate)
    }

    /**
     * Builds a two-item list with id 1 for 男 and id 0 for 女, carried in InsuranceCompany objects
     * and copied into DialogBean options for the picker. The argument only chooses the name the
     * dialog starts on.
     */
    private fun showSexDialog(sex: String) {
        val displayName: String
        if (sex == "0") {
            displayName = "女"
        } else {
            displayName = "男"
        }

        val list = ArrayList<InsuranceCompany>()
        val male = InsuranceCompany()
        male.id = 1
        male.name = "男"
        val female = InsuranceCompany()
        female.id = 0
        female.name = "女"
        list.add(male)
        list.add(female)

        val options = ArrayList<DialogBean>()
        for (gender in list) {
            val bean = DialogBean()
            bean.id = gender.id
            bean.name = gender.name
            options.add(bean)
        }

        SingleValuePickerDialog(this, displayName, options, object : SingleValuePickerDialog.OnItemSelectedListener {
            override fun onItemSelected(position: Int, displayName: String) {
                tv_sex.text = displayName
                // The tag stores the picker's list position, not the DialogBean id.
                tv_sex.tag = position
            }
        }).show()
    }

    private fun showValidUntilDialog(dateValue: IntArray) {

        // The starting date is the last valid-until selection kept in the tag, or today's date
        // when there is none.
        DatePickerYMDDialog(this@ConfirmDriverLicenseInfoActivity, dateValue[0], dateValue[1], dateValue[2], 100, true, object : DatePickerYMDDialog.OnDateSelectedListener {
            override fun onDateSelected(selectedDate: IntArray, displayName: String) {
                tv_valid_until.tag = selectedDate
                tv_valid_until.text = displayName
            }
        }).show()
    }

    /**
     * @param type 0 出生日期 1 初领证日期
     */
    private fun showDateDialog(type: Int) {
        // 1990-01-01 is used when the field has no stored tag yet. Otherwise the previous
        // selection, or the date filled in by showLicenseInfo, becomes the starting point.
        var dateValue = intArrayOf(1990, 1, 1)//默认值
        if (type == 0) {
            if (tv_birthday.tag != null) {
                dateValue = tv_birthday.tag as IntArray
                for (aDateValue in dateValue) {
                    Logger.d(":showDateDialog:displayName :dateValue:" + aDateValue)
                }
            }
        } else {
            if (tv_first_receive.tag != null) {
                dateValue = tv_first_receive.tag as IntArray
                for (aDateValue in dateValue) {
                    Logger.d(":showDateDialog:displayName :dateValue:" + aDateValue)
                }
            }
        }
        // The callback writes display text and tag into whichever field type chose. The loops log
        // the starting dateValue, not the date just selected.
        DatePickerYMDDialog(this@ConfirmDriverLicenseInfoActivity, dateValue[0], dateValue[1], dateValue[2], object : DatePickerYMDDialog.OnDateSelectedListener {
            override fun onDateSelected(selectedDate: IntArray, displayName: String) {
                if (type == 0) {
                    tv_birthday.text = displayName
                    tv_birthday.tag = selectedDate
                    Logger.d(":showDateDialog:displayName : " + displayName)
                    for (aDateValue in dateValue) {
                        Logger.d(":showDateDialog:displayName :dateValue:" + aDateValue)
                    }
                } else {
                    tv_first_receive.text = displayName
                    tv_first_receive.tag = selectedDate
                    Logger.d(":showDateDialog:displayName : " + displayName)
                    for (aDateValue in dateValue) {
                        Logger.d(":showDateDialog:displayName :dateValue:" + aDateValue)
                    }
                }
            }
        }).show()
    }

    override fun onSuccess(imagePathList: MutableList<ImageBean>) {
        // Only the first uploaded image is used, and its filePath is asserted non-null.
        imageFilePath = imagePathList[0].filePath!!

        presenter.parseDriverLicense(imageFilePath)
    }

    override fun onLicenseUpdated() {
        // Whatever the branch, the screen finishes after a successful update.
        if (intentType != 0) {
            EventBusUtils.post(EventPhotoMessage(intentType, ""))
        } else {
            startActivity(Intent(this, DriverLicenseInfoActivity::class.java))
        }
        finish()
    }

    override fun showLicenseInfo(driverLicenseInfo: DriverLicenseInfo) {
        // Recognition is rejected only when name, number and start date are all empty. A result
        // with just a birthday, sex or end date still fills the form.
        if (driverLicenseInfo.name.isNullOrEmpty() && driverLicenseInfo.num.isNullOrEmpty() && driverLicenseInfo.startDate.isNullOrEmpty()) {
            showToast("未识别出有效信息")
            return
        }
        et_name.setText(if (driverLicenseInfo.name.isNullOrEmpty()) "" else driverLicenseInfo.name)
        et_name.setSelection(et_name.text.length)
        et_number.setText(if (driverLicenseInfo.num.isNullOrEmpty()) "" else driverLicenseInfo.num)
        if (!driverLicenseInfo.birthday.isNullOrEmpty()) {
            // The recognized yyyyMMdd text is reformatted, so "19880705" becomes "1988-07-05" and
            // its tag becomes [1988, 7, 5], the same shape the date pickers read back.
            val birth = DateUtils.convertFormat(driverLicenseInfo.birthday, "yyyyMMdd", "yyyy-MM-dd")
            if (birth != null) {
                if (birth.contains("-")) {
                    var birStrs = birth.split("-");
                    if (birStrs.size == 3) {
                        var tempItags = intArrayOf(Integer.parseInt(birStrs[0]), Integer.parseInt(birStrs[1]), Integer.parseInt(birStrs[2]))
                        tv_birthday.tag = tempItags;
                    }
                }
            }
            tv_birthday.text = birth;
        }
        if (!driverLicenseInfo.sex.isNullOrEmpty()) {
            tv_sex.text = driverLicenseInfo.sex.toString()
            // Only the exact text 男 maps to tag 1; any other non-empty sex text maps to 0.
            tv_sex.tag = if (driverLicenseInfo.sex == "男") 1 else 0
        }
        // The start date must be filled before the end date below, because the years-count branch
        // reads tv_first_receive's text.
        if (!driverLicenseInfo.startDate.isNullOrEmpty()) {
            val startData = DateUtils.convertFormat(driverLicenseInfo.startDate, "yyyyMMdd", "yyyy-MM-dd")
            if (startData != null) {
                if (startData.contains("-")) {
                    var startDataStrs = startData.split("-");
                    if (startDataStrs.size == 3) {
                        var tempItags = intArrayOf(Integer.parseInt(startDataStrs[0]), Integer.parseInt(startDataStrs[1]), Integer.parseInt(startDataStrs[2]))
                        tv_first_receive.tag = tempItags;
                    }
                }
            }
            tv_first_receive.text = startData;
        }

        if (!driverLicenseInfo.endDate.isNullOrEmpty()) {
            val param = driverLicenseInfo.endDate;
            // isDate decides whether endDate is a full date or a count of years to add to the
            // first receive date.
            if (DateUtils.isDate(param)) {
                var endData = DateUtils.convertFormat(driverLicenseInfo.endDate, "yyyyMMdd", "yyyy-MM-dd")
                if (endData != null) {
                    if (endData.contains("-")) {
                        var endDataStrs = endData.split("-");
                        if (endDataStrs.size == 3) {
                            var tempItags = intArrayOf(Integer.parseInt(endDataStrs[0]), Integer.parseInt(endDataStrs[1]), Integer.parseInt(endDataStrs[2]))
                            tv_valid_until.tag = tempItags;
                        }
                    }
                }
                tv_valid_until.text = endData;
            } else {
                // the end date is a number of years counted from the first receive date
                var firstReceTime = tv_first_receive.text.toString()
                // With no first receive date on screen, a years-count end date is dropped and the
                // valid-until field is left unchanged.
                if ((firstReceTime.trim().length > 0)) {
                    val fisTime = tv_first_receive.text.toString()
                    var time = DateUtils.parseToMillis(fisTime.trim(), "yyyy-MM-dd")
                    var calendar: Calendar = Calendar.getInstance()
                    calendar.timeInMillis = time
                    // Adds the count as whole years, so a first receive date of 2015-03-10 with
                    // endDate "6" gives 2021-03-10.
                    calendar.add(Calendar.YEAR, Integer.parseInt(param))
                    var endData = DateUtils.formatDate(calendar.time, "yyyy-MM-dd")
                    val endDataStrs = endData.split("-")
                    var i = 0;
                    // The placeholder is overwritten in full because yyyy-MM-dd splits into
                    // exactly three parts, which fill the three slots in order.
                    var tempItags = intArrayOf(1990, 1, 1)
                    for (temp in endDataStrs) {
                        tempItags[i++] = Integer.parseInt(temp);
                    }
                    tv_valid_until.tag = tempItags;
                    tv_valid_until.text = endData
                }
            }
        }
    }

    /**
     * User license data has no use on this screen, so this view callback is left empty.
     */
    override fun showUserLicense(userDriverLicense: UserDriverLicense) {}

    /**
     * Presenter and upload failures both reach the user only as a toast of the given message.
     */
    override fun onFail(errorMsg: String) {
        showToast(errorMsg)
    }


}
