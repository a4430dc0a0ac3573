/*
 * Form for requesting a mileage insurance quote. It collects the applicant's name, plate number,
 * city, car purchase date, insurance end date, insurer and car model, validates them on submit,
 * and hands them to MileagePresenter.submitMileage. City, car model and insurer are picked on
 * other screens and come back through onActivityResult (request codes 1001, 1002 and 1003). The
 * car model can also arrive as an EventBus event with code 110. Picked ids are kept in the views'
 * tags. Both date pickers share the year, month and day fields, and onSubmitSuccess opens the
 * success screen and closes the form.
 */
package com.zaldalor.pinan.mine.insurance.mileage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog
import com.zaldalor.basemodule.view.popupwindow.ChooseProvincePopupWindow
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.car.VehicleTypeBean
import com.zaldalor.pinan.mine.insurance.mileage.contract.MileageContract
import com.zaldalor.pinan.mine.insurance.mileage.presenter.MileagePresenter
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_mileage_insurance_apply.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MileageInsuranceApplyActivity : AbsMvpActivity<MileagePresenter>(), View.OnClickListener, MileageContract.MileageView {

    /**
     * year, month and day are shared by both date pickers and hold the date the next picker opens
     * on. They start as today's date and are then updated by parsed field text or by a picked
     * date.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private lateinit var mTvTitle: TextView

    override fun newPresenter(): MileagePresenter {
        return MileagePresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?) = R.layout.activity_mileage_insurance_apply

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here so chooseCarTypeResult can receive events; the registration is paired
        // with the unregister in onDestroy.
        EventBusUtils.register(this)
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
        mTvTitle = findViewById<View>(R.id.tv_title) as TextView
        mTvTitle.setText("里程险报价申请")

        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
        tv_province.setOnClickListener(this)
        tv_district.setOnClickListener(this)
        tv_buy_car_date.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
        tv_insurance_company.setOnClickListener(this)
        tv_car_type.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
    }

    override fun initData() {
        val instance = Calendar.getInstance()
        instance.time = Date()
        year = instance.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January gives 0 and is stored as 1; this matches the
        // 1-based month read back from the date text.
        month = instance.get(Calendar.MONTH) + 1
        day = instance.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * A single listener handles every clickable view and dispatches on the view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {
                //检查数据
                val name = et_name.text.toString().trim()
                if (name.isEmpty()) {
                    // The field's hint text is reused as the toast message.
                    showToast(et_name.hint.toString())
                    return
                }
                val plateNum = et_license_plate.text.toString().trim().toUpperCase()
                if (plateNum.isEmpty()) {
                    showToast(et_license_plate.hint.toString())
                    return
                }
                // The selected province text is prefixed to the uppercased plate number, and this
                // combined string is what gets validated and submitted.
                val carNo = tv_province.text.toString() + plateNum
                if (!PlateValidator.isPlateNumber(carNo)) {
                    showToast("车牌号填写有误")
                    return
                }
                val district = tv_district.text.toString().trim()
                if (district.isEmpty()) {
                    showToast("请选择投保城市")
                    return
                }

                val buyCarTime = tv_buy_car_date.text.toString().trim()
                if (buyCarTime.isEmpty()) {
                    showToast("请选择购车时间")
                    return
                }
                val endTime = tv_end_date.text.toString().trim()
                if (endTime.isEmpty()) {
                    showToast("请选择保险到期时间")
                    return
                }
                val insuranceItem = tv_insurance_company.text.toString().trim()
                // Text alone is not enough, because the insurer id is read from the tag set by the
                // 1003 result.
                if (insuranceItem.isEmpty() || tv_insurance_company.tag == null) {
                    showToast("请选择保险公司")
                    return
                }
                // The tag is always stored as a Long by onActivityResult, so this cast matches it.
                val insuranceId = tv_insurance_company.tag as Long
                val carModel = tv_car_type.text.toString().trim()
                if (carModel.isEmpty() || tv_car_type.tag == null) {
                    showToast("请选择车型")
                    return
                }
                // This tag is set either by the 1002 result or by the car-type event.
                val carModelId = tv_car_type.tag as Long

                //提交申请

                presenter.submitMileage(name, carNo, insuranceItem, district, insuranceId, buyCarTime, endTime, carModelId)
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_province -> {
                // 弹出省份选择
                val popupWindow = ChooseProvincePopupWindow(mContext)
                // The popup is anchored at the bottom of ll_root, and its listener writes the
                // chosen province into tv_province, which becomes the plate prefix.
                popupWindow.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0)
                popupWindow.setListener(object : ChooseProvincePopupWindow.onChooseProvinceResultListener {
                    override fun onResult(cProvince: String) {
                        tv_province.text = cProvince
                    }
                })
            }
            // Request code 1001 is matched in onActivityResult, which fills tv_district with the
            // returned city_name.
            R.id.tv_district -> {
                //选择投保城市
                ARouter.getInstance().build("/main/ChooseOneCityActivity")
                        .withInt("type", 1)
                        .navigation(this, 1001)
            }
            R.id.tv_buy_car_date -> {
                val initYear = tv_buy_car_date.text.toString().trim()

                if (initYear.isNotEmpty()) {
                    // Existing text is split on '-'; only a three-part value reseeds the picker,
                    // otherwise the shared fields keep their last values.
                    val years = initYear.split("-")
                    if (years.size == 3) {
                        year = Integer.parseInt(years[0])
                        month = Integer.parseInt(years[1])
                        day = Integer.parseInt(years[2])
                    }
                }
                // Type 1 selects the car purchase date.
                showDatePicker(1)
            }
            R.id.tv_end_date -> {
                val initYear = tv_end_date.text.toString().trim()

                if (initYear.isNotEmpty()) {
                    val years = initYear.split("-")
                    if (years.size == 3) {
                        year = Integer.parseInt(years[0])
                        month = Integer.parseInt(years[1])
                        day = Integer.parseInt(years[2])
                    }
                }
                // Any other type selects the insurance end date.
                showDatePicker(2)
            }
            R.id.tv_insurance_company -> {
                //选择保险公司


                val id = if (tv_insurance_company.tag == null) {
                    0L
                } else {
                    tv_insurance_company.tag as Long
                }
                ARouter.getInstance().build("/base/InsuranceCompanyListActivity")
                        .withInt("mileageVisible", 1)
                        .withLong("id", id)
                        .navigation(this, 1003)
            }
            R.id.tv_car_type -> {
                //选择车型
                ARouter.getInstance().build("/main/ChooseBrandActivity")
                        .withInt("type", 4)
                        .navigation(this, 1002)
            }
        }
    }

    /**
     * Runs on the main thread. Only events with code 110 are applied; the label becomes series
     * name, a space, then type name, and the tag holds the type id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseCarTypeResult(event: EventMessage2<VehicleTypeBean>) {
        if (event.code == 110) {
            val typeBean = event.data
            tv_car_type.text = typeBean.seriesName + " " + typeBean.typeName
            tv_car_type.tag = typeBean.id
        }
    }


    /**
     * Opens a year-month-day picker seeded from the shared fields. A pick writes the date back to
     * those fields and to the matching text view, so the next picker opens on it.
     */
    private fun showDatePicker(type: Int) {
        if (type == 1) {
            DatePickerYMDDialog(this, year, month, day, 0, false, true,
                    object : DatePickerYMDDialog.OnDateSelectedListener {
                        override fun onDateSelected(ymd: IntArray, ymdStr: String) {
                            year = ymd[0]
                            month = ymd[1]
                            day = ymd[2]
                            tv_buy_car_date.setText(ymdStr)
                        }
                    }).show()
        } else {
            // Before the end-date picker opens, the year is reset to the current year while the
            // month and day keep their last values.
            year = Calendar.getInstance().get(Calendar.YEAR)
            DatePickerYMDDialog(this, year, month, day, 100, true,
                    object : DatePickerYMDDialog.OnDateSelectedListener {
                        override fun onDateSelected(ymd: IntArray, ymdStr: String) {
                            year = ymd[0]
                            month = ymd[1]
                            day = ymd[2]
                            tv_end_date.setText(ymdStr)
                        }
                    }).show()
        }
    }

    override fun showMileage(mileage: Int) {

    }

    override fun onSubmitSuccess() {
        // The form is finished after the success screen starts, so going back does not return to
        // it.
        startActivity(Intent(this@MileageInsuranceApplyActivity, MileageInsuranceApplySuccessActivity::class.java))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are applied only when RESULT_OK is returned with non-null data.
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                when (requestCode) {
                    1001 -> {
                        val cityName = it.getStringExtra("city_name")
                        tv_district.text = cityName
                    }
                    1002 ->{
                        // The id defaults to 0L when the extra is absent.
                        val typeId = it.getLongExtra("type_id", 0L)
                        val typeName = it.getStringExtra("type_name")
                        tv_car_type.text = typeName
                        tv_car_type.tag = typeId
                    }
                    1003 ->{
                        val id = it.getLongExtra("id", 0L)
                        val insuranceItem = it.getStringExtra("name")
                        tv_insurance_company.text = insuranceItem
                        tv_insurance_company.tag = id
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView.
        EventBusUtils.unregister(this)
    }
}
