/*
 * Entry screen for vehicle licence authentication. Tapping the shoot button opens the photo route
 * and passes ConfirmVehicleLicenseInfoActivity as the "target" class, which leads to the confirm
 * step. It registers with ActivityStack so that a later finishAll can close it.
 */
package com.zaldalor.pinan.mine.authentication.vehiclelicense.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.authentication.util.ActivityStack

/**
 * 行驶证认证页面
 */
@Route(path = "/main/DrivingLicenseAuthActivity")
class VehicleLicenseAuthActivity: AbsActivity(), View.OnClickListener {

    private lateinit var mTvTitle: TextView
    private lateinit var mIvBack: ImageView

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_vehicle_lisense_auth
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Added to ActivityStack so the info screen's finishAll can also close this entry screen.
        ActivityStack.getInstance().addActivity(this)
        mTvTitle = findViewById(R.id.tv_title)
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle.text = getString(R.string.vehicle_license)
        mIvBack.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_shoot).setOnClickListener(this)
    }

    /**
     * Left empty; this screen loads no data.
     */
    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            // The Class object goes in as a Serializable extra under "target"; the photo screen
            // reads it from there.
            R.id.tv_shoot -> {
                // 进行拍照跳转
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .withSerializable("target", ConfirmVehicleLicenseInfoActivity::class.java)
                        .navigation()
            }
        }
    }
}
