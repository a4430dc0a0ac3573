/*
 * Shows the certification state of the user's driver's license and vehicle and routes each row to
 * an upload or an info screen. Every onResume asks the presenter to load user info; the presenter
 * calls back showDriverLicense and showCar, which make the row clickable and hand the record to
 * renderDriverLicense or renderCar. Those map the numeric certified field to an indicator icon, a
 * failure text and a state constant kept in the row view's tag. onClick later reads that tag to
 * choose the ARouter route, so the tag carries the state from rendering to clicks.
 */
package com.zaldalor.pinan.mine.authentication.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.UserDriverLicense
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.authentication.contract.AuthenticationContract
import com.zaldalor.pinan.mine.authentication.presenter.AuthenticationPresenter
import kotlinx.android.synthetic.main.activity_authentication.*

/**
 * 用户认证
 */
@Route(path = "/main/AuthenticationActivity")
class AuthenticationActivity : AbsMvpActivity<AuthenticationPresenter>(), View.OnClickListener, AuthenticationContract.AuthenticationView {

    private lateinit var mTvTitle: TextView
    private lateinit var mIvBack: ImageView

    // State constants stored as view tags by the render methods and compared in onClick.
    companion object {
        const val NOT_UPLOAD_AUTHENTICATION = 100 //未上传认证信息
        const val WAITING_AUTHENTICATION = 200 //等待认证
        const val SUCCESS_AUTHENTICATION = 300 //认证成功
        const val FAILED_AUTHENTICATION = 200 //认证失败
        const val EXPIRE_AUTHENTICATION = 400 //认证过期
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_authentication
    }

    override fun newPresenter() = createPresenter()

    protected fun createPresenter(): AuthenticationPresenter {
        return AuthenticationPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTvTitle = findViewById(R.id.tv_title)
        mIvBack = findViewById(R.id.iv_back)

        mTvTitle.text = "认证"
        cl_driver_root.isClickable = false
        cl_vehicle_root.isClickable = false

        mIvBack.setOnClickListener(this)
        cl_driver_root.setOnClickListener(this)
        cl_vehicle_root.setOnClickListener(this)
    }

    override fun initData() {
    }

    // Reloading on every resume refreshes both rows after the user returns from one of the routed
    // auth or info screens.
    override fun onResume() {
        super.onResume()
        presenter.loadUserInfo()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.cl_driver_root -> {
                // A null tag means no driver's license data has been rendered yet, so the click
                // opens the upload screen.
                if (cl_driver_root.tag == null) {
                    ARouter.getInstance().build("/main/DriverLicenseAuthActivity").navigation()
                } else {
                    // The tag is set only by renderDriverLicense and always to an Int constant, so
                    // the cast holds; for example certified 2 stores 300 and this branch opens
                    // DriverLicenseInfoActivity.
                    val authenticationState = cl_driver_root.tag as Int
                    if (authenticationState == WAITING_AUTHENTICATION || authenticationState == SUCCESS_AUTHENTICATION
                        || authenticationState == EXPIRE_AUTHENTICATION) {
                        ARouter.getInstance().build("/main/DriverLicenseInfoActivity").navigation()
                    } else {
                        ARouter.getInstance().build("/main/DriverLicenseAuthActivity").navigation()
                    }
                }

            }
            R.id.cl_vehicle_root -> {
                // Same rule as the driver row, but the expired state is not in the info list here;
                // vehicle data never produces it because renderCar has no case for 4.
                if (cl_vehicle_root.tag == null) {
                    ARouter.getInstance().build("/main/DrivingLicenseAuthActivity").navigation()
                } else {
                    val authenticationState = cl_vehicle_root.tag as Int
                    if (authenticationState == WAITING_AUTHENTICATION || authenticationState == SUCCESS_AUTHENTICATION) {
                        ARouter.getInstance().build("/main/DrivingLicenseInfoActivity").navigation()
                    } else {
                        ARouter.getInstance().build("/main/DrivingLicenseAuthActivity").navigation()
                    }
                }
            }
        }
    }

    // Maps driverLicense.certified to the row's icon and tag: 0 not uploaded, 1 waiting, 2
    // success, 3 failed with desc shown, 4 expired; any other value is treated like 0. Only the
    // failed case shows tv_driver_license_fail, and every other case hides it so an old reason
    // does not stay visible after the state changes.
    private fun renderDriverLicense(driverLicense: UserDriverLicense) {
        val certificationState = driverLicense.certified

        when (certificationState) {
            0 -> {
                iv_driver_license_state.setImageResource(R.drawable.ic_uncertified_indicator)
                cl_driver_root.tag = NOT_UPLOAD_AUTHENTICATION
                tv_driver_license_fail.visibility = View.GONE
            }
            1 -> {
                iv_driver_license_state.setImageResource(R.drawable.ic_certification_indicator)
                cl_driver_root.tag = WAITING_AUTHENTICATION
                tv_driver_license_fail.visibility = View.GONE
            }
            2 -> {
                iv_driver_license_state.setImageResource(R.drawable.ic_certified_success_indicator)
                cl_driver_root.tag = SUCCESS_AUTHENTICATION
                tv_driver_license_fail.visibility = View.GONE
            }
            3 -> {
                iv_driver_license_state.setImageResource(R.drawable.ic_certified_fail_indicator)
                cl_driver_root.tag = FAILED_AUTHENTICATION
                tv_driver_license_fail.visibility = View.VISIBLE
                tv_driver_license_fail.text = driverLicense.desc
            }
            4 -> {
                iv_driver_license_state.setImageResource(R.drawable.ic_certified_expire_indicator)
                cl_driver_root.tag = EXPIRE_AUTHENTICATION
                tv_driver_license_fail.visibility = View.GONE
            }
            else -> {
                iv_driver_license_state.setImageResource(R.drawable.ic_uncertified_indicator)
                cl_driver_root.tag = NOT_UPLOAD_AUTHENTICATION
                tv_driver_license_fail.visibility = View.GONE
            }
        }
    }

    // Same mapping as renderDriverLicense for 0 to 3, but there is no expired case, so certified 4
    // falls into else and the row is tagged NOT_UPLOAD_AUTHENTICATION, routing clicks to
    // DrivingLicenseAuthActivity.
    private fun renderCar(car: Car) {
        val certificationState = car.certified

        when (certificationState) {
            0 -> {
                iv_vehicle_license_state.setImageResource(R.drawable.ic_uncertified_indicator)
                cl_vehicle_root.tag = NOT_UPLOAD_AUTHENTICATION
                tv_vehicle_fail.visibility = View.GONE
            }
            1 -> {
                iv_vehicle_license_state.setImageResource(R.drawable.ic_certification_indicator)
                cl_vehicle_root.tag = WAITING_AUTHENTICATION
                tv_vehicle_fail.visibility = View.GONE
            }
            2 -> {
                iv_vehicle_license_state.setImageResource(R.drawable.ic_certified_success_indicator)
                cl_vehicle_root.tag = SUCCESS_AUTHENTICATION
                tv_vehicle_fail.visibility = View.GONE
            }
            3 -> {
                iv_vehicle_license_state.setImageResource(R.drawable.ic_certified_fail_indicator)
                cl_vehicle_root.tag = FAILED_AUTHENTICATION
                tv_vehicle_fail.visibility = View.VISIBLE
                tv_vehicle_fail.text = car.desc
            }
            else -> {
                iv_vehicle_license_state.setImageResource(R.drawable.ic_uncertified_indicator)
                cl_vehicle_root.tag = NOT_UPLOAD_AUTHENTICATION
                tv_vehicle_fail.visibility = View.GONE
            }
        }
    }

    // Called by the presenter once driver's license data arrives; enables clicks on the row before
    // rendering its state.
    override fun showDriverLicense(driverLicense: UserDriverLicense) {
        cl_driver_root.isClickable = true
        renderDriverLicense(driverLicense)

    }

    // Vehicle counterpart of showDriverLicense, feeding renderCar.
    override fun showCar(car: Car) {
        cl_vehicle_root.isClickable = true
        renderCar(car)
    }
}
