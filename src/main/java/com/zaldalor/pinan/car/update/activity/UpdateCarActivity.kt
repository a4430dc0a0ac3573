/*
 * Edits the stored car's plate, frame number and engine number. initData pre-fills the form from
 * the first car in CarStore. The province is picked from a popup and later becomes the prefix of
 * the plate. Tapping "完成" builds the plate, uppercases all three values and checks them in turn;
 * the first failure shows a toast and stops there. Values that pass go to presenter.submitUpdate,
 * and the screen closes when the presenter calls showCar.
 */
package com.zaldalor.pinan.car.update.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.basemodule.view.popupwindow.ChooseProvincePopupWindow
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.SampleDialog
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.car.BrandGroupBean
import com.zaldalor.pinan.bean.car.VehicleSeriesBean
import com.zaldalor.pinan.bean.car.VehicleTypeBean
import com.zaldalor.pinan.car.update.contract.CarUpdateContract
import com.zaldalor.pinan.car.update.util.ActivityStack
import com.zaldalor.pinan.car.update.presenter.VehiclePresenter

/**
 * 填写车辆信息界面
 */
@Route(path = "/main/UpdateCarActivity")
class UpdateCarActivity : AbsMvpActivity<VehiclePresenter>(), View.OnClickListener, CarUpdateContract.View2 {
    override fun newPresenter(): VehiclePresenter {
        return createPresenter()
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_update_car
    }

    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var optionView: TextView
    /**
     * Holds the first stored car, or null when none exists; it is read only for pre-filling in
     * initData.
     */
    private var car: Car? = null

    override fun initView(bundle: Bundle?) {
        ActivityStack.getInstance().push(this)
        backButton = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)
        optionView = findViewById(R.id.tv_option)
        titleView.text = resources.getText(R.string.car_name_title)
        optionView.text = "完成"
        optionView.visibility = View.VISIBLE
        // All four clickable views share this activity as their listener, and onClick dispatches
        // them by view id.
        backButton.setOnClickListener(this)
        optionView.setOnClickListener(this)
        findViewById<TextView>(R.id.tip_info).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_province).setOnClickListener(this)
    }

    protected fun createPresenter() = VehiclePresenter(this)

    override fun initData() {
        // With no stored car the fields keep their layout text; a null property on a stored car is
        // shown as an empty string.
        car = CarStore().getFirstCar()
        car?.let {
            findViewById<TextView>(R.id.tv_province).text = it.province ?: ""
            findViewById<ClearEditText>(R.id.et_license_plate).setText(it.plate ?: "")
            findViewById<ClearEditText>(R.id.et_frame_num).setText(it.framenumber ?: "")
            findViewById<ClearEditText>(R.id.et_engine_num).setText(it.engineNo ?: "")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tip_info -> {
                SampleDialog(this, R.drawable.ic_driver_license_mode1).show()
            }
            R.id.tv_province -> {
                // A new popup is created on every tap of the province field.
                val chooseProvincePopupWindow = ChooseProvincePopupWindow(mContext)
                chooseProvincePopupWindow.showAtLocation(findViewById<LinearLayout>(R.id.ll_root), Gravity.BOTTOM, 0, 0)
                // The chosen province is written back into tv_province, which the submit branch
                // reads as the plate prefix.
                chooseProvincePopupWindow.setListener {
                    findViewById<TextView>(R.id.tv_province).text = it
                }
            }
            R.id.tv_option -> {
                // The plate is the province text followed by the trimmed, uppercased input. For
                // example, "粤" plus " b12345 " gives "粤B12345".
                var sb = StringBuilder()
                sb.append(findViewById<TextView>(R.id.tv_province).text.toString())
                sb.append(findViewById<ClearEditText>(R.id.et_license_plate).text.toString().trim().toUpperCase())
                var plate = sb.toString()
                var framenumber = findViewById<ClearEditText>(R.id.et_frame_num).text.toString().trim().toUpperCase()
                var engineNo = findViewById<ClearEditText>(R.id.et_engine_num).text.toString().trim().toUpperCase()
                // Checks run in the order plate, frame number, engine number, and each failure
                // returns at once, so one tap shows at most one toast. Full plate validation is
                // delegated to PlateValidator.
                if (plate.isEmpty() || !isPlateValid(plate)) {
                    showToast("车牌号有误,请核对")
                    findViewById<ClearEditText>(R.id.et_license_plate).isFocusable = true
                    return
                }
                // The frame number must be exactly 17 characters after trimming. A 16- or
                // 18-character value is rejected, and so is an empty one.
                if (framenumber.isEmpty() || framenumber.length != 17) {
                    showToast("车架号有误,请核对")
                    findViewById<ClearEditText>(R.id.et_frame_num).isFocusable = true
                    return
                }
                // Any engine number of six or more characters passes; there is no upper bound.
                if (engineNo.isEmpty() || engineNo.length < 6) {
                    showToast("发动机号有误,请核对")
                    findViewById<ClearEditText>(R.id.et_engine_num).isFocusable = true
                    return
                }
                // Reached only when all three checks pass.
                presenter.submitUpdate("", plate, framenumber, engineNo, 0)
            }
        }

    }

    private fun isPlateValid(plate: String): Boolean {
        return PlateValidator.isValidPlate(plate)
    }

    /**
     * Called by the presenter once a car is returned, and it simply closes the form.
     */
    override fun showCar(car: Car) {
        finish()
    }


    /**
     * This screen uses only showCar, so the remaining View2 callbacks do nothing.
     */
    override fun showMessage(data: String) {
    }

    override fun showBrands(data: List<BrandGroupBean>) {

    }

    override fun showSeries(data: List<VehicleSeriesBean>) {

    }

    override fun showTypes(data: List<VehicleTypeBean>) {

    }

}
