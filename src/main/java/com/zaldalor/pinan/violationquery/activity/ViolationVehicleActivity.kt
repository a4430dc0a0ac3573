/*
 * Lets the user add or edit a vehicle for violation queries and submit it through the presenter.
 * The plate, frame and engine fields are prefilled from a routed-in VehicleBean, or else from the
 * first stored Car. On save they are validated and passed to the presenter's edit or add submit. A
 * photo of the vehicle licence is taken on a routed screen with request code 100; the picture is
 * uploaded, the first URL goes to parseLicense, and the parsed result returns through
 * showVehicleLicense to fill the fields. The query city text is reloaded from preferences on every
 * onResume.
 */
package com.zaldalor.pinan.violationquery.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.basemodule.view.popupwindow.ChooseProvincePopupWindow
import com.zaldalor.commonlibrary.dialog.SampleDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.PlateValidator
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.violationquery.VehicleBean
import com.zaldalor.pinan.violationquery.contract.VehicleLicenseContract
import com.zaldalor.pinan.violationquery.presenter.VehicleSubmitPresenter

@Route(path = "/main/ViolationVehicleActivity")
class ViolationVehicleActivity : AbsMvpActivity<VehicleSubmitPresenter>() , View.OnClickListener,VehicleLicenseContract.View{
    /**
     * First stored Car. It is loaded only when no VehicleBean was routed in, and it is read only
     * inside initData.
     */
    private var car: Car? = null
    @Autowired(name = "vehicle")
    @JvmField
    var mVehicleBean:VehicleBean? = null

    private lateinit var mTvTitle: TextView
    private lateinit var mIvOption:ImageView

    /**
     * Builds the presenter with this activity as its contract view.
     */
    override fun newPresenter(): VehicleSubmitPresenter {
        return buildPresenter()
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Injecting here fills mVehicleBean from the intent extras, which initView and initData
        // both read.
        ARouter.getInstance().inject(this)
        return R.layout.activity_violation_vehicle
    }

    protected fun buildPresenter(): VehicleSubmitPresenter {
        return VehicleSubmitPresenter(this)
    }



    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        mTvTitle = findViewById(R.id.tv_title)
        mIvOption = findViewById(R.id.iv_option)
        // The title reads "edit vehicle" in edit mode and "add vehicle" otherwise.
        mTvTitle.text = if (mVehicleBean != null) "编辑车辆" else "添加车辆"
        // iv_option acts as a camera button that opens licence photo capture.
        mIvOption.visibility = View.VISIBLE
        mIvOption.setBackgroundResource(R.drawable.take_pic)
        mIvOption.setOnClickListener(this)
        mIvOption.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_province).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_frame_sample).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_engine_sample).setOnClickListener(this)
        findViewById<Switch>(R.id.switch_remind).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_province).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_city).setOnClickListener(this)
        findViewById<Button>(R.id.btn_save).setOnClickListener(this)
    }

    /**
     * In edit mode the bean's values are copied in and the method returns early, so the stored-car
     * fallback and the switch reset below never run.
     */
    override fun initData() {
        mVehicleBean?.let {
            findViewById<TextView>(R.id.tv_province).text = mVehicleBean!!.province
            findViewById<ClearEditText>(R.id.et_license_plate).setText(mVehicleBean!!.plate)
            findViewById<ClearEditText>(R.id.et_frame_num).setText(mVehicleBean!!.vin)
            findViewById<ClearEditText>(R.id.et_engine_num).setText(mVehicleBean!!.engineNo)
            // An autoQuery of 1 checks the reminder switch; any other value leaves it unchecked.
            findViewById<Switch>(R.id.switch_remind).isChecked = it.autoQuery == 1
            return
        }
        val carStore = CarStore()
        car = carStore.getFirstCar()
        car?.let {
            findViewById<TextView>(R.id.tv_province).setText(car?.province)
            findViewById<ClearEditText>(R.id.et_license_plate).setText(car?.plate)
            findViewById<ClearEditText>(R.id.et_frame_num).setText(car?.framenumber)
            findViewById<ClearEditText>(R.id.et_engine_num).setText(car?.engineNo)
        }
        // In add mode the reminder always starts off, even when a stored car was found.
        findViewById<Switch>(R.id.switch_remind).isChecked = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_option -> {
                // 跳转去拍照
                ARouter.getInstance().build("/main/DirverLicenseTakePhotoShearAcitivity").withBoolean("forResult", true).navigation(this, 100)

            }
            com.zaldalor.car.R.id.tv_province -> {
                // The popup is shown at the bottom of csl_root. The chosen province goes into
                // tv_province and is later prefixed to the plate on save.
                val provincePopupWindow = ChooseProvincePopupWindow(mContext)
                provincePopupWindow.setListener(
                    object : ChooseProvincePopupWindow.onChooseProvinceResultListener {
                        override fun onResult(province: String?) {
                            findViewById<TextView>(R.id.tv_province).setText(province)
                        }
                    })
                provincePopupWindow.showAtLocation(findViewById<RelativeLayout>(R.id.csl_root), Gravity.BOTTOM, 0, 0)
            }
            R.id.iv_frame_sample, R.id.iv_engine_sample -> {
                // Both sample buttons show the same driving licence sample image.
                SampleDialog(mContext, R.mipmap.ic_driving_license_sample).show()
            }
            R.id.tv_choose_city -> {
                //跳转去自定义城市
                ARouter.getInstance().build("/main/ChooseMoreCityActivity").navigation()
            }
            R.id.switch_remind -> {
                // The switch has already toggled when this click arrives. If the first user's
                // driver or vehicle certification is not 2, the switch is forced back off and a
                // dialog offers to go to authentication.
                val first = UserStore().getFirstUser()
                if (first.driverCertified!= 2||first.vehicleCertified!=2) {
                    findViewById<Switch>(R.id.switch_remind).isChecked = false
                    AlertDialog.Builder(mContext).setMessage("完成驾驶证和行驶证才能开启违章主动提醒")
                            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                            .setPositiveButton("去认证") { dialog, _ ->
                                ARouter.getInstance().build("/main/AuthenticationActivity").navigation()
                                dialog.dismiss()
                            }.show()
                }
            }
            R.id.btn_save -> {
                //提交
                val vehicleLicense = findViewById<ClearEditText>(R.id.et_license_plate).text.toString().toUpperCase().trim()
                if (TextUtils.isEmpty(vehicleLicense)) {
                    showToast("请填写车牌号码")
                    return
                }

                //车架号
                val frameNum = findViewById<ClearEditText>(R.id.et_frame_num).text.toString().toUpperCase().trim()
                if (TextUtils.isEmpty(frameNum)) {
                    showToast("请填写车架号码")
                    return
                }
                //发动机号
                val engineNum = findViewById<ClearEditText>(R.id.et_engine_num).text.toString().toUpperCase().trim()
                if (TextUtils.isEmpty(engineNum)) {
                    showToast("请填写发动机号码")
                    return
                }

                val trafficCity = findViewById<TextView>(R.id.tv_choose_city).text.toString()
                if (TextUtils.isEmpty(trafficCity.trim())) {
                    showToast("请填写查询城市")
                    return
                }
                // Converts the display separator back for submission, so "A  B" becomes "A,B".
                var city = findViewById<TextView>(R.id.tv_choose_city).text.toString().trim()
                if (city.contains("  ")) {
                    city = city.replace("  ", ",")
                }
                //车牌号
                val plateVal = findViewById<TextView>(R.id.tv_province).text.toString().trim() + vehicleLicense
                if (!PlateValidator.isValid(plateVal)) {
                    //车牌号码不对
                    showToast("车牌号码填写有误")
                    return
                }
                // The frame number must be exactly 17 characters after trimming, and the engine
                // number must be at least 6.
                if (frameNum.length != 17) {
                    showToast("车架号码填写有误")
                    return
                }
                if (engineNum.length < 6) {
                    showToast("发动机号码填写有误")
                    return
                }
                //是自动查询
                val isAutoQueryInt = if (findViewById<Switch>(R.id.switch_remind).isChecked) 1 else 0
                // Edit mode calls submitVehicleAlternate and add mode calls submitVehicle; both
                // receive the same five values.
                if(mVehicleBean!=null){
                    (presenter as VehicleSubmitPresenter).submitVehicleAlternate(city,plateVal,
                            frameNum,engineNum,isAutoQueryInt)
                }else {
                    (presenter as VehicleSubmitPresenter).submitVehicle(city,plateVal,
                            frameNum,engineNum,isAutoQueryInt)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //选择查询城市
        var citys = PreferenceUtils2.getString("traffic_city", "")

        if (citys.contains(",")) {
            citys = citys.replace(",", "  ")
        }
        if (TextUtils.isEmpty(citys)) {
            // When no traffic city is stored, the service city preference is used, defaulting to
            // Beijing.
            citys = PreferenceUtils2.getString("service_city_name", "北京市")
        }
        findViewById<TextView>(R.id.tv_choose_city).setText(citys)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled photo, is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            100 -> { // 行驶证
                // data is asserted non-null, and an empty "picture" path skips recognition.
                val picPath = data!!.getStringExtra("picture")
                if (picPath.isNotEmpty()) {
                    recognizeDrivingLicense(picPath)
                }
            }
            else -> {}
        }
    }

    /**
     * 识别行驶证
     */
    private fun recognizeDrivingLicense(picPath: String) {
        // On a successful upload only the first image's filePath is sent to parseLicense; an
        // upload failure shows its message as a toast.
        val uploadDialog = UploadDialog(this)
        uploadDialog.uploadFile(picPath, true, object : UploadDialog.UploadCallback {
            override fun onSuccess(imageList: MutableList<ImageBean>) {
                val picUrl = imageList[0].filePath
                (presenter as VehicleSubmitPresenter).parseLicense(picUrl!!)
            }

            override fun onFail(errorMsg: String) {
                showToast(errorMsg)
            }
        })
    }

    override fun showEmpty() {
        // Reuses the launching intent as the result data, adds refresh=true to it, and closes the
        // screen.
        var intent = intent
        intent.putExtra("refresh",true)
        setResult(Activity.RESULT_OK,intent);
        finish()
    }

    /**
     * Splits the recognised plate: the first character goes into tv_province and the rest into the
     * plate field, so a 7-character plate gives 1 + 6. Empty recognised values leave the existing
     * fields unchanged.
     */
    override fun showVehicleLicense(drivingLicenseInfo: VehicleLicenseInfo) {
        val plateNum = drivingLicenseInfo.plateNum
        if (!TextUtils.isEmpty(plateNum)) {
            if (plateNum.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_province).text = plateNum.substring(0, 1)
            }
            if (plateNum.length > 1) {
                findViewById<ClearEditText>(R.id.et_license_plate).setText(plateNum.substring(1))
            }
        }

        val vin = drivingLicenseInfo.vin
        if (!TextUtils.isEmpty(vin)) {
            findViewById<ClearEditText>(R.id.et_frame_num).setText(vin)
        }
        //引擎号
        val engineNum = drivingLicenseInfo.engineNum
        if (!TextUtils.isEmpty(engineNum)) {
            findViewById<ClearEditText>(R.id.et_engine_num).setText(engineNum)
        }
    }
}
