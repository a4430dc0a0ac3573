/*
 * Collects a licence plate and an insurer in order to bind a device whose IMEI arrives in the
 * intent. initData pre-fills the province and plate from the first stored car and asks
 * InsurancePresenter for insurance data, which arrives in showInsurance. The user can also pick an
 * insurer in InsuranceCompanyListActivity, which returns through onActivityResult with request
 * code 101. The chosen insurer id travels in the insurer TextView's tag, and the submit check
 * requires that tag. On a valid submit the presenter binds the device, and onBindSuccess posts
 * code 1, stops EventManager and opens BindDeviceCompleteActivity with the plate.
 */
package com.zaldalor.pinan.device.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.view.ClearEditText
import com.zaldalor.basemodule.view.popupwindow.ChooseProvincePopupWindow
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.pinan.R
import com.zaldalor.pinan.device.bind.presenter.InsurancePresenter
import com.zaldalor.pinan.device.bind.view.BindContract
import com.zaldalor.pinan.sensor.EventManager
import com.zaldalor.pinan.utils.PinanApplication

/**
 * 绑定输入车牌、选择车险页面
 */
class BindLicensePlateActivity : AbsMvpActivity<InsurancePresenter>(), View.OnClickListener, BindContract.BindView2 {
    //返回键
    private lateinit var mIvBack: ImageView
    //标题
    private lateinit var mTvTitle: TextView

    /**
     * Holds the first car from CarStore and is read only to pre-fill the form.
     */
    private var mCar: Car? = null

    /**
     * Built on submit as the province text plus the typed number, then handed to the completion
     * screen.
     */
    private var mLicensePlate: String = ""
    /**
     * Holds the raw IMEI extra; on submit a fixed word is stripped from it so that the rest can be
     * parsed as a Long.
     */
    private var mImei: String = ""

    override fun newPresenter(): InsurancePresenter = InsurancePresenter(this)

    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.activity_bind_license_plate

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = "完善信息"

        mIvBack.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_province).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_insurance_company).setOnClickListener(this)
        findViewById<Button>(R.id.btn_complete_bind).setOnClickListener(this)
    }

    override fun initData() {
        (application as PinanApplication).registerActivity(this)
        mImei = intent.getStringExtra("imei")
        mCar = CarStore().getFirstCar()
        Logger.d("nanTag：【imei-->$mImei】")
        mCar?.run {
            // The fields are filled only when the stored car has a non-empty licensePlate, and
            // they then take the car's separate province and plate properties.
            if (!licensePlate.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_province).text = province
                findViewById<ClearEditText>(R.id.et_plate_number).setText(plate)
            }
        }


        // The result comes back through showInsurance, which may pre-select an insurer.
        presenter.loadInsurances(0)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_province -> {
                // A new popup is created on each tap, and the picked name replaces the province
                // text that later begins mLicensePlate.
                var window = ChooseProvincePopupWindow(mContext)
                window.showAtLocation(findViewById<ConstraintLayout>(R.id.cl_root), Gravity.BOTTOM, 0, 0)
                window.setListener(object : ChooseProvincePopupWindow.onChooseProvinceResultListener {
                    override fun onResult(name: String) {
                        findViewById<TextView>(R.id.tv_province).text = name
                    }
                })
            }

            R.id.btn_complete_bind -> {
                // The text is upper-cased and then trimmed, so " ab123 " becomes "AB123"; an empty
                // result stops the submit here.
                val plateNumber = findViewById<ClearEditText>(R.id.et_plate_number).text.toString().toUpperCase().trim()
                if (plateNumber.isEmpty()) {
                    showToast("车牌号码不能为空")
                    return
                }

                val insuranceCompany = findViewById<TextView>(R.id.tv_insurance_company).text.toString()
                // Both the text and the tag are checked, because the text can be non-empty while
                // no tag is set, and the tag supplies the id sent to the presenter.
                if (insuranceCompany.trim().isEmpty() || findViewById<TextView>(R.id.tv_insurance_company).tag == null) {
                    showToast("投保公司不能为空")
                    return
                }

                val province = findViewById<TextView>(R.id.tv_province).text.toString()
                // For example, province text "X" and number "AB123" give "XAB123", which
                // PlateValidator must accept before binding continues.
                mLicensePlate = province + plateNumber

                // The cast expects a Long in the tag, which is what onActivityResult stores
                // through getLongExtra.
                val companyId: Long = findViewById<TextView>(R.id.tv_insurance_company).tag as Long

                if (!PlateValidator.isValidPlate(mLicensePlate)) {
                    showToast("车牌号有误,请核对")
                    return
                }
                // Only one case form is removed: the lower-case one if present, otherwise the
                // capitalised one. toLong below throws NumberFormatException if anything other
                // than an optional sign and digits remains.
                if (mImei.contains("zaldalor", false)) {
                    mImei = mImei.replace("zaldalor", "", false)
                } else if (mImei.contains("Zaldalor", false)) {
                    mImei = mImei.replace("Zaldalor", "", false)
                }

                // A successful bind is reported back through onBindSuccess.
                presenter.bindDevice(mImei.toLong(), mLicensePlate, companyId)

            }

            R.id.tv_insurance_company -> {
                var postcard = ARouter.getInstance().build("/base/InsuranceCompanyListActivity")
                // The current id is passed to the list screen when one is set, and 101 is the
                // request code that onActivityResult matches.
                if (findViewById<TextView>(R.id.tv_insurance_company).tag != null) {
                    postcard.withLong("id", findViewById<TextView>(R.id.tv_insurance_company).tag as Long)
                }
                postcard.navigation(this, 101)
            }
        }
    }

    override fun showInsurance(trafficInsurance: UserInsurance) {
        // An empty company name leaves both the text and the tag as they were, so the submit check
        // still depends on a later pick.
        if (!trafficInsurance.companyName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_insurance_company).text = trafficInsurance.companyName
            findViewById<TextView>(R.id.tv_insurance_company).tag = trafficInsurance.inCompanyId
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                data?.let {
                    when (requestCode) {

                        101 -> {
                            val name = data.getStringExtra("name")
                            // A missing id falls back to 0, which still sets a non-null tag and
                            // lets the submit check pass.
                            val id = data.getLongExtra("id", 0)
                            findViewById<TextView>(R.id.tv_insurance_company).text = name
                            findViewById<TextView>(R.id.tv_insurance_company).setTag(id)
                        }
                    }
                }

            }
        }
    }

    override fun onBindSuccess() {
        // Posts code 1, the same code that BindDeviceCompleteActivity posts when it is destroyed.
        EventBusUtils.postEvent(EventMessage2<Any>(1))
        EventManager.getInstance(mContext).stopAll()
        var intent = Intent(mContext, BindDeviceCompleteActivity::class.java)

        if (!TextUtils.isEmpty(mLicensePlate)) {
            intent.putExtra("licensePlate", mLicensePlate)
        }
        // CLEAR_TOP reuses an existing BindDeviceCompleteActivity in the task and closes the
        // activities above it, instead of stacking a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

}
