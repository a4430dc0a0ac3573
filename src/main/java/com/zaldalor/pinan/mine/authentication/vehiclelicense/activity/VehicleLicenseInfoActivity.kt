/*
 * Shows the stored vehicle licence and, depending on its status, offers a 修改 option that restarts
 * the photo and confirm flow. initData asks VehicleLicensePresenter to load the car, and showCar
 * fills the image, the text fields and the option's visibility. Back, by button or system key,
 * calls ActivityStack.finishAll so that the registered authentication screens close together.
 */
package com.zaldalor.pinan.mine.authentication.vehiclelicense.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.authentication.util.ActivityStack
import com.zaldalor.pinan.mine.authentication.vehiclelicense.contract.VehicleLicenseContract
import com.zaldalor.pinan.mine.authentication.vehiclelicense.presenter.VehicleLicensePresenter
import com.bumptech.glide.Glide

/**
 * 查看行驶证信息
 */
@Route(path = "/main/DrivingLicenseInfoActivity")
class VehicleLicenseInfoActivity: AbsMvpActivity<VehicleLicensePresenter>(), View.OnClickListener, VehicleLicenseContract.ContractView {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView
    private lateinit var mIvBack: ImageView

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_vehicle_license_info
    }

    override fun newPresenter(): VehicleLicensePresenter = VehicleLicensePresenter(this)

    override fun initView(savedInstanceState: Bundle?) {
        ActivityStack.getInstance().addActivity(this)
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        // tv_option is reused as the 修改 entry; its visibility is set from car.certified in
        // showCar.
        mTvOption = findViewById(R.id.tv_option)
        mTvTitle.text = getString(R.string.vehicle_license)
        mTvOption.text = "修改"
        mIvBack.setOnClickListener(this)
        mTvOption.setOnClickListener(this)
    }

    override fun initData() {
        // The result comes back through showCar.
        presenter.loadCarInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Closes every activity registered in ActivityStack rather than just this one.
            R.id.iv_back -> ActivityStack.getInstance().finishAll()
            R.id.tv_option -> {
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .withSerializable("target", ConfirmVehicleLicenseInfoActivity::class.java)
                        .navigation()
            }
        }
    }

    override fun onBackPressed() {
        // finishAll runs before super, so the registered screens are closed before the default
        // back handling.
        ActivityStack.getInstance().finishAll()
        super.onBackPressed()
    }

    override fun showCar(car: Car) {
        // 认证状态为 1、2 时隐藏修改入口
        when (car.certified) {
            // Any certified value other than 0–3 leaves the visibility as the layout set it.
            0 -> mTvOption.visibility = View.VISIBLE
            1 -> mTvOption.visibility = View.GONE
            2 -> mTvOption.visibility = View.GONE
            3 -> mTvOption.visibility = View.VISIBLE
        }
        // 进行图片展示
        var url = ""
        // A null or empty path leaves url as "", so Glide gets an empty model.
        car.drivingLicense?.takeIf { it.isNotEmpty() }?.let {
            // 判断是否是完整路径
            url = if (car.drivingLicense.startsWith("http")) {
                car.drivingLicense
            } else {
                "http://res.carapp.example/" + car.drivingLicense
            }
        }
        Glide.with(this)
                .load(url)
                .error(R.mipmap.base_default_rectangle_card)
                .placeholder(R.mipmap.base_default_rectangle_card)
                .into(findViewById<ImageView>(R.id.iv_driving_license_img))
        findViewById<TextView>(R.id.tv_car_plate_num).text = car.licensePlate
        findViewById<TextView>(R.id.tv_car_frame_num).text = car.framenumber
        findViewById<TextView>(R.id.tv_car_engine_num).text = car.engineNo
        var date: String? = ""
        // A value such as "2019-07-15 08:30:00" is shown as "2019-07-15". An empty or null time
        // leaves date as "", which clears the field.
        car.registerTime?.takeIf { it.isNotEmpty() }?.let {
            date = DateUtils.formatDate(car.registerTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        }
        date?.let {
            findViewById<TextView>(R.id.tv_register_date).text = it
        }
    }

    /**
     * Not used here; this screen only loads and shows the car.
     */
    override fun showVehicleLicenseInfo(vehicleLicenseInfo: VehicleLicenseInfo) {

    }

    override fun onSubmitSuccess() {

    }
}
