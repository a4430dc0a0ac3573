/*
 * Entry screen of the driver-license flow. It joins ActivityStack, sets the title and back button,
 * and hooks the shoot button to TakePhotoClickListener, which opens the photo route with
 * ConfirmDriverLicenseInfoActivity as its target.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.authentication.util.ActivityStack

@Route(path = "/main/DriverLicenseAuthActivity")
class DriverLicenseAuthActivity : AbsActivity() {

    private lateinit var mTvTitle: TextView
    private lateinit var mIvImage: ImageView


    override fun initView(savedInstanceState: Bundle?) {
        // Joins the same ActivityStack that DriverLicenseInfoActivity calls finishAll on when the
        // user backs out.
        ActivityStack.getInstance().addActivity(this)

        mTvTitle = findViewById(R.id.tv_title)
        mIvImage = findViewById(R.id.iv_back)
        mIvImage.setOnClickListener { finish() }
        mTvTitle.text = resources.getString(R.string.driver_license)

        val tvShooting = findViewById<TextView>(R.id.tv_shoot)
        tvShooting.setOnClickListener(TakePhotoClickListener)
    }

    override fun initData() {

    }

    override fun getLayoutView(savedInstanceState: Bundle?)= R.layout.activity_driver_license_auth

    /**
     * A stateless singleton with no reference to the activity. The route string and the "target"
     * extra must match the photo screen's registration exactly, and DriverLicenseInfoActivity's
     * edit option sends the same pair.
     */
    object TakePhotoClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance().build("/main/DirverLicenseTakePhotoShearAcitivity")
                    .withSerializable("target", ConfirmDriverLicenseInfoActivity::class.java!!)
                    .navigation()
        }

    }
}
