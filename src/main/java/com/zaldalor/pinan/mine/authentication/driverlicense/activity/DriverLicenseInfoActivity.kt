/*
 * Shows the user's stored driver-license record. newPresenter builds a DriverLicensePresenter
 * bound to this view, and initData asks it to loadDriverLicense. The presenter answers through
 * showUserLicense, and bindLicense then fills the image, text fields and edit option. Editing
 * reopens the photo route with ConfirmDriverLicenseInfoActivity as the target. Both the back icon
 * and system back call ActivityStack.finishAll.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.DriverLicenseInfo
import com.zaldalor.basemodule.bean.UserDriverLicense
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.authentication.util.ActivityStack
import com.zaldalor.pinan.mine.authentication.driverlicense.contract.DriverLicenseContract
import com.zaldalor.pinan.mine.authentication.driverlicense.presenter.DriverLicensePresenter
import com.bumptech.glide.Glide
import java.util.Date

@Route(path = "/main/DriverLicenseInfoActivity")
class DriverLicenseInfoActivity : AbsMvpActivity<DriverLicensePresenter>(), View.OnClickListener, DriverLicenseContract.DriverLicenseView {

    private lateinit var mTvTitle: TextView
    private lateinit var mIvBack: ImageView
    private lateinit var mTvOption: TextView

    override fun initView(savedInstanceState: Bundle?) {
        ActivityStack.getInstance().addActivity(this)

        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvOption = findViewById(R.id.tv_option)

        mTvTitle.text = getText(R.string.driver_info_title)

        mIvBack.setOnClickListener(this)
        mTvOption.setOnClickListener(this)

        // The label is set here, but bindLicense decides later from allowEdit whether the option
        // is visible.
        mTvOption.text = "修改"
    }

    override fun newPresenter(): DriverLicensePresenter {
        return DriverLicensePresenter(this)
    }

    override fun initData() {
        presenter.loadDriverLicense()
    }

    override fun getLayoutView(savedInstanceState: Bundle?)= R.layout.activity_driver_license_info

    /**
     * Fills every field from one UserDriverLicense. It is reached only through showUserLicense,
     * after the presenter's load.
     */
    private fun bindLicense(userDriverLicense: UserDriverLicense) {
        // Editing is offered only when allowEdit is exactly 1. A value of 0, 2 or anything else
        // hides the option.
        if (userDriverLicense.allowEdit == 1) {
            mTvOption.visibility = View.VISIBLE
        } else {
            mTvOption.visibility = View.GONE
        }

        // The picture URL is resolved in three cases. A null or empty licensePic stays "". A value
        // starting with "http", which includes "https", is used as is. Anything else, such as
        // "a/b.jpg", gets the fixed image host prefix.
        var picUrl = ""
        val licensePic = userDriverLicense.licensePic
        if (!licensePic.isNullOrEmpty()) {
            picUrl = if (licensePic.startsWith("http")) {
                licensePic
            } else {
                "http://images.example/" + licensePic
            }
        }
        // The same default card image serves as both placeholder and error image, so it shows
        // while loading and stays if the load fails.
        Glide.with(this).load(picUrl)
                .error(R.mipmap.base_default_rectangle_card)
                .placeholder(R.mipmap.base_default_rectangle_card)
                .into(findViewById<ImageView>(R.id.iv_driver_license_img))

        findViewById<TextView>(R.id.tv_name).text = userDriverLicense.name
        findViewById<TextView>(R.id.tv_number).text = userDriverLicense.licenseNo
        val sex = userDriverLicense.sex
        // A sex of 0 shows the female label, and any other value, 1 included, shows the male
        // label. The raw number is kept as the view's tag.
        findViewById<TextView>(R.id.tv_sex).text = if (sex == 0) {"女"} else {"男"}
        findViewById<TextView>(R.id.tv_sex).setTag(sex)
        var birthday = userDriverLicense.birthday
        val format = "yyyy-MM-dd HH:mm:ss"
        val targetFormat = "yyyy-MM-dd"
        // An empty or null birthday falls back to today's date in yyyy-MM-dd form. Otherwise the
        // text is whatever DateUtils.convert returns from the yyyy-MM-dd HH:mm:ss source pattern,
        // null included.
        if (birthday.isNullOrEmpty()) {
            birthday = DateUtils.format(Date(), targetFormat)
        } else {
            birthday = DateUtils.convert(birthday, format, targetFormat)
        }
        findViewById<TextView>(R.id.tv_birthday).text = birthday

        val firstReceiveTime = userDriverLicense.firstReceiveTime
        // An empty value clears the field. If convert returns null, the let block is skipped and
        // the field keeps whatever text it already had.
        if (firstReceiveTime.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_first_receive).text = ""
        } else {
            DateUtils.convert(firstReceiveTime, format, targetFormat)?.let {
                findViewById<TextView>(R.id.tv_first_receive).text = it
            }
        }

        val validUntil = userDriverLicense.validUntil
        // Follows the same rule as the first-receive date: an empty value clears the field, and a
        // null conversion leaves the old text.
        if (validUntil.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_valid_until).text = ""
        } else {
            DateUtils.convert(validUntil, format, targetFormat)?.let {
                findViewById<TextView>(R.id.tv_valid_until).text = it
            }
        }
    }

    override fun onBackPressed() {
        // The stack is finished before the default back handling runs.
        ActivityStack.getInstance().finishAll()
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_back -> {
                // The back icon only calls finishAll. Unlike system back, it does not call super.
                ActivityStack.getInstance().finishAll()
            }
            R.id.tv_option -> {
                // Uses the same route and target as DriverLicenseAuthActivity's shoot button.
                ARouter.getInstance().build("/main/DirverLicenseTakePhotoShearAcitivity")
                        .withSerializable("target", ConfirmDriverLicenseInfoActivity::class.java!!)
                        .navigation()
            }
            else -> {
            }
        }
    }

    override fun showLicenseInfo(driverLicenseInfo: DriverLicenseInfo) {

    }

    /**
     * The presenter's callback after loading. It is the only caller of bindLicense.
     */
    override fun showUserLicense(userDriverLicense: UserDriverLicense) {
        bindLicense(userDriverLicense)
    }

    override fun onLicenseUpdated() {
    }
}
