/*
 * Shows a surveyor applicant four verification cards (driver's licence, vehicle licence, ID card
 * and a photo with the car) and routes each tap either to an info screen or to an auth flow,
 * depending on that card's certified code. On every resume it asks UserPresenter to load the user
 * with all four sections requested. showUser stores that user and repaints each card's status icon
 * and failure text, and the click handlers read the stored user. The car-photo card alone launches
 * the camera from here, writing to a timestamped file whose path survives recreation through the
 * saved-state bundle and is checked in onActivityResult. Next validates all four codes before
 * presenter.submitSurveyor, and showSurveyor moves on to the state screen.
 */
package com.zaldalor.survey.join

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.util.Constant
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.dialog.SampleDialog
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyorBean
import com.zaldalor.survey.join.contract.UserContract
import com.zaldalor.survey.join.presenter.UserPresenter

import java.io.File
import java.util.HashMap

/**
 * Registered under this ARouter path so other modules can open the screen by string instead of by
 * class reference.
 */
@Route(path = "/survey/SurveyorAuthenticationInfoActivity")
class SurveyorAuthenticationInfoActivity : AbsMvpActivity<UserPresenter>(), View.OnClickListener, UserContract.UserView {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    /**
     * Null until showUser runs. Every card click treats a null user the same as an uncertified
     * section, and Next refuses to submit while it is null.
     */
    private var user: User? = null
    /**
     * Absolute path of the file the camera was told to write the car photo into. It stays empty
     * until the car-photo card starts a capture.
     */
    private var mTempImagePath: String = ""

    /**
     * Keeps the pending capture path across recreation. The activity can be destroyed while the
     * camera app is in front, and onActivityResult would otherwise open an empty path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tempImagePath", mTempImagePath)
    }

    /**
     * Falls back to an empty string when the key is absent, so the field stays non-null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mTempImagePath = savedInstanceState.getString("tempImagePath") ?: ""
    }

    /**
     * Hook AbsMvpActivity uses to obtain the presenter. It delegates to createPresenter, which
     * binds a UserPresenter to this activity as its view.
     */
    override fun newPresenter(): UserPresenter {
        return createPresenter()
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_surveyor_authentication_info
    }

    /**
     * Only the header is bound to fields here. The card roots and the button are looked up again
     * with findViewById in initData and showUser rather than cached.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)!!
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvTitle.text = "完善信息"
    }

    /**
     * One listener, this activity, serves all seven views, and onClick tells them apart by view
     * id.
     */
    override fun initData() {
        mIvBack.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_driver_root)!!.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_driving_root)!!.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_id_card_root)!!.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_car_photo_root)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_car_photo_example)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_next)!!.setOnClickListener(this)
    }

    /**
     * Loading in onResume rather than once in initData means that returning from any auth or info
     * screen refreshes the four statuses. All four require flags are set to "1".
     */
    override fun onResume() {
        super.onResume()
        val params = HashMap<String, String>()
        params["requireDriver"] = "1"
        params["requireVehicle"] = "1"
        params["requireIdCard"] = "1"
        params["requireCarPhoto"] = "1"
        presenter.loadUser(params)
    }

    protected fun createPresenter(): UserPresenter {
        return UserPresenter(this)
    }

    /**
     * The four cards share one rule: certified 1 or 2 opens the info screen, and anything else (0,
     * 3, 4, a null section, or no user loaded yet) opens the auth flow. For example,
     * driverLicense.certified = 3 falls to else and opens DriverLicenseAuthActivity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.cl_driver_root -> {
                //1:认证中 2:认证成功
                when (user?.driverLicense?.certified) {
                    in 1..2 -> {
                        ARouter.getInstance().build("/main/DriverLicenseInfoActivity").navigation()
                    }
                    else -> {
                        ARouter.getInstance().build("/main/DriverLicenseAuthActivity").navigation()
                    }
                }
            }
            R.id.cl_driving_root -> {
                //1:认证中 2:认证成功
                when (user?.car?.certified) {
                    in 1..2 -> {
                        ARouter.getInstance().build("/main/DrivingLicenseInfoActivity").navigation()
                    }
                    else -> {
                        ARouter.getInstance().build("/main/DrivingLicenseAuthActivity").navigation()
                    }
                }
            }
            R.id.cl_id_card_root -> {
                //1:认证中 2:认证成功
                when (user?.idCard?.certified) {
                    in 1..2 -> {
                        ARouter.getInstance().build("/main/IDCardInfoActivity").navigation()
                    }
                    else -> {
                        // The ID card flow starts at the photo-crop screen and passes the edit
                        // screen's route in the targetPath extra.
                        ARouter.getInstance().build("/main/DirverLicenseTakePhotoShearAcitivity")
                                .withString("targetPath", "/main/IDCardEditActivity")
                                .navigation()
                    }
                }
            }
            R.id.tv_car_photo_example -> {
                //人车合影示例图
                SampleDialog(this, R.mipmap.survey_car_photo_example).show()
            }
            // Unlike the other three cards, an uncertified car photo is captured right here with
            // the system camera instead of by routing to another screen.
            R.id.cl_car_photo_root -> {
                //1:认证中 2:认证成功
                when (user?.carPhoto?.certified) {
                    in 1..2 -> {
                        ARouter.getInstance().build("/main/CarPhotoInfoActivity").navigation()
                    }
                    else -> {
                        //设置照片储存路径
                        mTempImagePath = Constant.IMAGE_FILE_PATH + System.currentTimeMillis() + ".jpg"
                        // The path is stored in the field before launch because onActivityResult
                        // reads it back. With currentTimeMillis 12345 the file is IMAGE_FILE_PATH
                        // followed by "12345.jpg", so each capture gets a fresh name.
                        val file = File(mTempImagePath)
                        // Creates the image directory on first use, since the camera cannot write
                        // into a folder that does not exist.
                        if (!file.parentFile.exists()) {
                            file.parentFile.mkdirs()
                        }
                        // A FileProvider content URI is handed to the camera instead of a file
                        // URI, which newer Android versions refuse to expose to another app. The
                        // authority string must match a provider declared in the manifest.
                        val photoUri: Uri = FileProvider.getUriForFile(mContext, "com.zaldalor.pinan.fileProvider", file)
                        //启动相机
                        val intent = Intent()
                        // Lets the camera app read the URI it receives through this intent.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//读权限
                        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        // Request code 1001 is the value onActivityResult matches to pick up this
                        // photo.
                        startActivityForResult(intent, 1001)
                    }
                }
            }
            // The checks run in a fixed order and stop at the first failure, so the user sees one
            // toast naming the earliest missing section. Only when all four codes are 1 or 2 is
            // submitSurveyor called. For example, driver 2, vehicle 1 and ID card 3 stops at the
            // ID card toast. The local val shadows the field so that the later checks work on a
            // non-null snapshot.
            R.id.btn_next -> {
                //用户信息
                val user = user ?: run {
                    showToast("用户信息为空")
                    return
                }
                //1:认证中 2:认证成功
                //是否已完成驾驶证认证
                user.driverLicense?.certified?.takeIf { it in 1..2 } ?: run {
                    // takeIf yields null for any code outside 1..2, and a null section or code
                    // also lands in run. The return there leaves onClick without submitting.
                    showToast("请完成驾驶证认证")
                    return
                }
                //是否已完成行驶证认证
                user.car?.takeIf { it.certified in 1..2 } ?: run {
                    showToast("请完成行驶证认证")
                    return
                }
                //是否已完成身份证认证
                user.idCard?.takeIf { it.certified in 1..2 } ?: run {
                    showToast("请完身份证认证")
                    return
                }
                //是否已完成人车合影认证
                user.carPhoto?.takeIf { it.certified in 1..2 } ?: run {
                    showToast("请完人车合影认证")
                    return
                }
                //提交认证
                presenter.submitSurveyor()
            }
        }
    }

    /**
     * Stores the user first so the click handlers act on the latest data, then repaints each of
     * the four cards from its own certified code. A missing section is painted as uncertified.
     */
    override fun showUser(user: User) {
        this.user = user
        // Icon resources for the five states, shared by all four cards.
        val certificationIndicator = R.mipmap.survey_certification_indicator
        val certifiedSuccessIndicator = R.mipmap.survey_certified_success_indicator
        val certifiedFailIndicator = R.mipmap.survey_certified_fail_indicator
        val uncertifiedIndicator = R.mipmap.survey_uncertified_indicator
        val certifiedExpireIndicator = R.mipmap.survey_certified_expire_indicator
        //驾驶证信息
        user.driverLicense?.let {
            // Codes 3 and 4 put the section's desc under the card and show it. Codes 0 to 2 hide
            // that text, so a reason shown by an earlier load is cleared when the status changes
            // on a later resume.
            when (it.certified) {
            //0:未认证 1:认证中 2:认证成功 3:认证失败 4:认证过期
                0 -> {
                    //未认证
                    findViewById<ImageView>(R.id.iv_driver_license_state)!!.setImageResource(uncertifiedIndicator)
                    findViewById<ConstraintLayout>(R.id.cl_driver_root)!!.isClickable = true
                    findViewById<TextView>(R.id.tv_driver_license_fail)!!.visibility = View.GONE
                }
                1 -> {
                    //认证中
                    findViewById<ImageView>(R.id.iv_driver_license_state)!!.setImageResource(certificationIndicator)
                    findViewById<ConstraintLayout>(R.id.cl_driver_root)!!.isClickable = true
                    findViewById<TextView>(R.id.tv_driver_license_fail)!!.visibility = View.GONE
                }
                2 -> {
                    //认证成功
                    findViewById<ImageView>(R.id.iv_driver_license_state)!!.setImageResource(certifiedSuccessIndicator)
                    findViewById<ConstraintLayout>(R.id.cl_driver_root)!!.isClickable = true
                    findViewById<TextView>(R.id.tv_driver_license_fail)!!.visibility = View.GONE
                }
                3 -> {
                    //认证失败
                    findViewById<ImageView>(R.id.iv_driver_license_state)!!.setImageResource(certifiedFailIndicator)
                    findViewById<ConstraintLayout>(R.id.cl_driver_root)!!.isClickable = true
                    findViewById<TextView>(R.id.tv_driver_license_fail)!!.text = it.desc
                    findViewById<TextView>(R.id.tv_driver_license_fail)!!.visibility = View.VISIBLE
                }
                4 -> {
                    //认证过期
                    findViewById<ImageView>(R.id.iv_driver_license_state)!!.setImageResource(certifiedExpireIndicator)
                    findViewById<ConstraintLayout>(R.id.cl_driver_root)!!.isClickable = true
                    findViewById<TextView>(R.id.tv_driver_license_fail)!!.text = it.desc
                    findViewById<TextView>(R.id.tv_driver_license_fail)!!.visibility = View.VISIBLE
                }
                else -> {
                    //其他
                }
            }
        } ?: run {
            //未认证
            findViewById<ImageView>(R.id.iv_driver_license_state)!!.setImageResource(uncertifiedIndicator)
            findViewById<ConstraintLayout>(R.id.cl_driver_root)!!.isClickable = true
            findViewById<TextView>(R.id.tv_driver_license_fail)!!.visibility = View.GONE
        }
        //行驶证信息
        user.car?.let {
            // The vehicle card has no branch for code 4. That code, like any other unlisted value,
            // leaves the icon and the failure text as they were.
            when (it.certified) {
            //0:未认证 1:认证中 2:认证成功 3:认证失败
                0 -> {
                    //未认证
                    findViewById<ImageView>(R.id.iv_driving_license_state)!!.setImageResource(uncertifiedIndicator)
                    findViewById<TextView>(R.id.tv_driving_license_fail)!!.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_driving_root)!!.isClickable = true
                }
                1 -> {
                    //认证中
                    findViewById<ImageView>(R.id.iv_driving_license_state)!!.setImageResource(certificationIndicator)
                    findViewById<TextView>(R.id.tv_driving_license_fail)!!.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_driving_root)!!.isClickable = true
                }
                2 -> {
                    //认证成功
                    findViewById<ImageView>(R.id.iv_driving_license_state)!!.setImageResource(certifiedSuccessIndicator)
                    findViewById<TextView>(R.id.tv_driving_license_fail)!!.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_driving_root)!!.isClickable = true
                }
                3 -> {
                    //认证失败
                    findViewById<ImageView>(R.id.iv_driving_license_state)!!.setImageResource(certifiedFailIndicator)
                    findViewById<TextView>(R.id.tv_driving_license_fail)!!.text = it.desc
                    findViewById<TextView>(R.id.tv_driving_license_fail)!!.visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_driving_root)!!.isClickable = true
                }
                else -> {
                //其他
                }
            }
        } ?: run {
            //未认证
            findViewById<ImageView>(R.id.iv_driving_license_state)!!.setImageResource(uncertifiedIndicator)
            findViewById<TextView>(R.id.tv_driving_license_fail)!!.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_driving_root)!!.isClickable = true
        }
        //身份证信息
        user.idCard?.let {
            // In the ID card and car photo branches only the icon and the failure text change. The
            // clickable flag for these two cards is set only when the section is null.
            when (it.certified) {
            //0:未认证 1:认证中 2:认证成功 3:认证失败
                0 -> {
                    //未认证
                    findViewById<ImageView>(R.id.iv_id_card_state)!!.setImageResource(uncertifiedIndicator)
                    findViewById<TextView>(R.id.tv_id_card_fail)!!.visibility = View.GONE
                }
                1 -> {
                    //认证中
                    findViewById<ImageView>(R.id.iv_id_card_state)!!.setImageResource(certificationIndicator)
                    findViewById<TextView>(R.id.tv_id_card_fail)!!.visibility = View.GONE
                }
                2 -> {
                    //认证成功
                    findViewById<ImageView>(R.id.iv_id_card_state)!!.setImageResource(certifiedSuccessIndicator)
                    findViewById<TextView>(R.id.tv_id_card_fail)!!.visibility = View.GONE
                }
                3 -> {
                    //认证失败
                    findViewById<ImageView>(R.id.iv_id_card_state)!!.setImageResource(certifiedFailIndicator)
                    findViewById<TextView>(R.id.tv_id_card_fail)!!.text = it.desc
                    findViewById<TextView>(R.id.tv_id_card_fail)!!.visibility = View.VISIBLE
                }
                else -> {
                //其他
                }
            }
        } ?: run {
            //未认证
            findViewById<ImageView>(R.id.iv_id_card_state)!!.setImageResource(uncertifiedIndicator)
            findViewById<TextView>(R.id.tv_id_card_fail)!!.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_id_card_root)!!.isClickable = true
        }
        //人车合影信息
        user.carPhoto?.let {
            when (it.certified) {
            //0:未认证 1:认证中 2:认证成功 3:认证失败
                0 -> {
                    //未认证
                    findViewById<ImageView>(R.id.iv_car_photo_state)!!.setImageResource(uncertifiedIndicator)
                    findViewById<TextView>(R.id.tv_car_photo_fail)!!.visibility = View.GONE
                }
                1 -> {
                    //认证中
                    findViewById<ImageView>(R.id.iv_car_photo_state)!!.setImageResource(certificationIndicator)
                    findViewById<TextView>(R.id.tv_car_photo_fail)!!.visibility = View.GONE
                }
                2 -> {
                    //认证成功
                    findViewById<ImageView>(R.id.iv_car_photo_state)!!.setImageResource(certifiedSuccessIndicator)
                    findViewById<TextView>(R.id.tv_car_photo_fail)!!.visibility = View.GONE
                }
                3 -> {
                    //认证失败
                    findViewById<ImageView>(R.id.iv_car_photo_state)!!.setImageResource(certifiedFailIndicator)
                    findViewById<TextView>(R.id.tv_car_photo_fail)!!.text = it.desc
                    findViewById<TextView>(R.id.tv_car_photo_fail)!!.visibility = View.VISIBLE
                }
                else -> {
                //其他
                }
            }
        } ?: run {
            //未认证
            findViewById<ImageView>(R.id.iv_car_photo_state)!!.setImageResource(uncertifiedIndicator)
            findViewById<TextView>(R.id.tv_car_photo_fail)!!.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_car_photo_root)!!.isClickable = true
        }
    }

    /**
     * Opens the state screen and finishes this one, so Back from the state screen does not return
     * to this form.
     */
    override fun showSurveyor(surveyor: SurveyorBean) {
        startActivity(Intent(this, SurveyorAuthenticationStateActivity::class.java))
        finish()
    }

    /**
     * Only RESULT_OK is acted on. A cancelled capture does nothing here, and no screen opens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    //人车合影拍照返回
                    val file = File(mTempImagePath)
                    println("onActivityResult:mTempImagePath:$mTempImagePath")
                    // An OK result alone does not show that the image was written. The file must
                    // exist and be non-empty before its path goes to CarPhotoEditActivity as the
                    // picture extra; otherwise the user is asked to shoot again.
                    if (file.exists() && file.length() > 0)
                        ARouter.getInstance().build("/main/CarPhotoEditActivity")
                                .withString("picture", mTempImagePath)
                                .navigation()
                    else showToast("照片保存失败,请重新拍摄")
                }
            }
        }
    }

}
