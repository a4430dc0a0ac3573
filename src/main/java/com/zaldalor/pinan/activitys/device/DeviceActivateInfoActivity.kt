/*
 * Runs the device activation screen, where the user must have a vehicle licence, a driver licence
 * and a traffic insurance record (type 0) verified, with a commercial insurance slot (type 1) also
 * shown, before finishing or paying a deposit through WeChat Pay. Each onResume asks the presenter
 * for the activation info, and showActivateInfo stores it and paints the four photo slots. When
 * the bean has no deposit, showActivateInfo also requests the deposit charge, which showDeposit
 * writes into the amount view and whose seqId it keeps in that view's tag. onPayClick checks the
 * stored bean, then either opens the success screen or asks for a prepay order with that seqId.
 * showPrepayOrder launches WeChat and sets billNo and waitingPay, so the next onResume queries
 * that order, and showUserDeposit opens the success screen when the order reports paid.
 */
package com.zaldalor.pinan.activitys.device

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.UserDeposit
import com.zaldalor.basemodule.bean.UserDriverLicense
import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.basemodule.wxapi.WechatPrepayOrder
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity
import com.zaldalor.pinan.activitys.device.contract.DeviceContract
import com.zaldalor.pinan.activitys.device.presenter.DevicePresenter
import com.zaldalor.pinan.activitys.device.view.DriverLicenseDialog
import com.zaldalor.pinan.activitys.device.view.TakePhotoLinearLayout
import com.zaldalor.pinan.bean.device.activate.DeviceActivateInfoBean
import com.zaldalor.pinan.bean.device.activate.DeviceDepositBean
import com.zaldalor.pinan.home.activity.HomeActivity
import com.zaldalor.pinan.mine.authentication.driverlicense.activity.ConfirmDriverLicenseInfoActivity
import com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.ConfirmVehicleLicenseInfoActivity
import com.zaldalor.pinan.mine.insurance.update.InsuranceUpdateActivity
import com.umeng.analytics.MobclickAgent
import android.content.Intent
import java.io.Serializable

/**
 * Reached through ARouter by this path. As DeviceContract.ActivateInfoView it receives the
 * presenter's show* callbacks, and as the slot click listener it receives every photo-slot tap in
 * onTakePhotoClick.
 */
@Route(path = "/main/DeviceActivateInfoActivity")
class DeviceActivateInfoActivity : AbsMvpActivity<DevicePresenter>(), DeviceContract.ActivateInfoView, TakePhotoLinearLayout.OnTakePhotoClickListener {
    /**
     * Both lateinit views are bound in initView, so reading them before that throws.
     */
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    /**
     * Read from the "intentFlow" extra in initData, default 0. Only the value 1 makes
     * finishAndGoHome open HomeActivity before closing.
     */
    private var intentFlow: Int = 0
    /**
     * Set to 1 when the loaded bean has no deposit, so one must be paid, and to 0 when it has one.
     * onPayClick skips payment only on 0. The initial 0 is never acted on, because onPayClick
     * returns early while activateInfo is null.
     */
    private var needDeposit: Int = 0
    /**
     * Latest bean from the presenter, null until the first showActivateInfo. onPayClick refuses to
     * continue while it is null, and getInsuranceByType reads the insurance list from it.
     */
    private var activateInfo: DeviceActivateInfoBean? = null
    /**
     * Bill number of the last WeChat prepay order. onResume uses it to look the order up after the
     * user returns.
     */
    private var billNo: String? = null
    /**可能用户会去微信页面支付*/
    private var waitingPay = false
    /**
     * End date of the type 0 insurance, passed as the "endTime" extra to the success screen. It is
     * written by showTrafficInsuranceStatus and again by onPayClick, and stays "" when no type 0
     * record was ever seen.
     */
    private var endTime = ""

    /**
     * The base class obtains its presenter through this hook. The presenter is built with this
     * activity as its view.
     */
    override fun newPresenter(): DevicePresenter {
        return createPresenter()
    }

    protected fun createPresenter(): DevicePresenter {
        return DevicePresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_device_activate_info
    }

    /**
     * Binds the header and titles it "激活设备". The back arrow goes through leaveActivity, so it may
     * open home, and the pay button runs onPayClick.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "激活设备"
        initTakePhotoViews()
        ivBack.setOnClickListener { leaveActivity() }
        findViewById<Button>(R.id.btn_pay_activate).setOnClickListener { onPayClick() }
    }

    /**
     * The null check keeps intentFlow at 0 when the activity has no intent.
     */
    override fun initData() {
        if (intent != null) {
            intentFlow = intent.getIntExtra("intentFlow", 0)
        }
    }

    /**
     * Runs on every return to the screen, including after a photo or insurance screen closes, so
     * the slot states are refetched each time. Example: pay tapped, showPrepayOrder sets
     * waitingPay=true and billNo="B1", WeChat opens, and on return this calls
     * loadDepositOrder("B1"), whose answer goes to showUserDeposit.
     */
    override fun onResume() {
        super.onResume()
        if (waitingPay && !TextUtils.isEmpty(billNo)) {//可能去微信页面支付了
            (presenter as DevicePresenter).loadDepositOrder(billNo!!)
            // The flag is cleared before the order answer arrives, so any later resume reloads the
            // activation info instead of the order.
            waitingPay = false
        } else {
            (presenter as DevicePresenter).loadActivateInfo()
        }
    }

    /**
     * Only logs. The new intent is not passed to setIntent, so intentFlow keeps the value read
     * from the first intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("BindDeviceTakePhotoActi", "onNewIntent")
    }

    /**
     * Slots 1 to 3 each get an example dialog with their own drawable, and slot 4 has none. All
     * four report taps to this activity, and positions 1 to 4 are the photoType values handled in
     * onTakePhotoClick.
     */
    private fun initTakePhotoViews() {
        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).setOnClickExampleListener {
            DriverLicenseDialog(mContext, R.drawable.base_ic_driver_license_mode2).show()
        }
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2)).setOnClickExampleListener {
            DriverLicenseDialog(mContext, R.drawable.base_ic_driver_license_demo_img).show()
        }
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3)).setOnClickExampleListener {
            DriverLicenseDialog(mContext, R.drawable.device_policy).show()
        }
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1)).setOnClickTakePhotoListener(this)
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1)).position=1
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2)).setOnClickTakePhotoListener(this)
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2)).position=2
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3)).setOnClickTakePhotoListener(this)
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3)).position=3
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4)).setOnClickTakePhotoListener(this)
        (findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4)).position=4
    }

    override fun showActivateInfo(deviceActivateInfoBean: DeviceActivateInfoBean) {
        // Must be stored before the status calls below, because getInsuranceByType reads
        // activateInfo.
        activateInfo = deviceActivateInfoBean
        if (activateInfo?.deposit == null) {
            // No deposit on the bean means one must be paid. loadDeposit's answer arrives in
            // showDeposit, which shows the amount row.
            needDeposit = 1
            (presenter as DevicePresenter).loadDeposit()
        } else {
            needDeposit = 0
            // With a deposit already present the amount row is hidden and the button reads "完成".
            // onPayClick then goes straight to the success screen once the checks pass.
            findViewById<RelativeLayout>(R.id.rl_deposit_device).visibility = View.GONE
            findViewById<Button>(R.id.btn_pay_activate).text = "完成"
        }
        showVehicleLicenseStatus(activateInfo?.vehicle)
        showDriverLicenseStatus(activateInfo?.driver)
        // Slot 3 shows insurance type 0 and slot 4 shows type 1. Either gets null when the list
        // has no record of that type.
        showTrafficInsuranceStatus(getInsuranceByType(0))
        showCommercialInsuranceStatus(getInsuranceByType(1))
    }

    /**
     * Shows the amount row and relabels the button. When charge is non-null, its seqId is boxed as
     * a Long into the amount view's tag, which onPayClick casts back. Example: seqId 42 gives tag
     * 42L. When charge is null the tag is untouched, so onPayClick stops at "信息异常".
     */
    override fun showDeposit(deviceDepositBean: DeviceDepositBean) {
        findViewById<RelativeLayout>(R.id.rl_deposit_device).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_pay_activate).text = "支付并激活设备"
        var chargeOrder = deviceDepositBean.charge
        var moneyDeposit: String? = null
        var seqId: Long = 0
        chargeOrder?.let {
            seqId = it.seqId
            moneyDeposit = String.format("%s", it.moneyDeposit)
            findViewById<TextView>(R.id.tv_payment_amount).text = moneyDeposit
            findViewById<TextView>(R.id.tv_payment_amount).tag = seqId
        }
    }

    /**
     * waitingPay and billNo are set before handing the order to wxPay, so they are already in
     * place when onResume runs after the WeChat screen closes.
     */
    override fun showPrepayOrder(wechatPrepayOrder: WechatPrepayOrder) {
        waitingPay = true
        billNo = wechatPrepayOrder.billNo
        val wxPayPrepayOrder = wechatPrepayOrder.wxPayPrepayOrder
        WXAPIManager.getInstance().wxPay(wxPayPrepayOrder)
    }

    override fun showUserDeposit(depositStatusBean: UserDeposit) {
        // Only payStatus 1 acts, with a toast and the success screen. Any other status leaves the
        // user here with no message.
        if (depositStatusBean.payStatus == 1)//已支付成功
        {
            showToast("支付成功")
            navigateToSuccess()
        }
    }

    /**
     * 交强险红色小旗状态
     */
    private fun showTrafficInsuranceStatus(insurance: UserInsurance?) {
        // Fills slot 3. Each state sets only the properties it lists, so anything it skips keeps
        // the value from an earlier refresh.
        if (insurance != null) {
            // endDate is recorded whenever a type 0 record exists, whatever its certified value.
            endTime = insurance.endDate
            when (insurance.certified) {
                0 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.text = "查看示例"
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.isClickable = true
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_4c81ca))
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                }
                // States 1 and 2 both show the verified image, and they are the only values
                // onPayClick accepts for this slot.
                1 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.visibility = View.VISIBLE
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.text = "查看示例"
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.isClickable = true
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_4c81ca))
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.isClickable = false
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.setImageResource(R.drawable.take_photo_verified)
                }
                2->{
                    // With allowEdit 1 the image stays tappable and a red non-clickable "即将过期"
                    // replaces the example link. Otherwise it looks like state 1.
                    if(insurance.allowEdit==1)
                    {
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.isClickable = true
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.text = "即将过期"
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.isClickable=false
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_EF5757))
                    }else {
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.text = "查看示例"
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.isClickable = true
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_4c81ca))
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.isClickable = false
                    }
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.setImageResource(R.drawable.take_photo_verified)
                }
                // The camera image is restored. A non-empty desc replaces the example text in red,
                // and an empty desc leaves the text as it was.
                3 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)

                    if (!TextUtils.isEmpty(insurance.desc)) {
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.text = insurance.desc
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.isClickable = false
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_EF5757))
                    }
                }
                // The image is tappable again and the text reads "已经过期" in red. onPayClick rejects
                // this state.
                4->{//过期
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.isClickable = true
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.text = "已经过期"
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.isClickable=false
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_EF5757))
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                }
            }
        } else {
            // No type 0 record shows only the camera image. onPayClick will then ask for this
            // photo.
            findViewById<TakePhotoLinearLayout>(R.id.tpl_take_3).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
        }
    }

    /**
     * 商业险红色小旗状态
     */
    private fun showCommercialInsuranceStatus(insurance: UserInsurance?) {
        // Slot 4 changes only its image: states 1 and 2 show it verified, and only state 2 also
        // locks taps. This record is not checked by onPayClick.
        if (insurance != null) {
            when (insurance.certified)
            //红色小旗状态
            {
                0 -> findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                1 -> findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4).ivTakePhotoDevice.setImageResource(R.drawable.take_photo_verified)
                2 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4).ivTakePhotoDevice.setImageResource(R.drawable.take_photo_verified)
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4).ivTakePhotoDevice.isClickable=false
                }
                3 -> findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                4 -> findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
            }
        } else {
            findViewById<TakePhotoLinearLayout>(R.id.tpl_take_4).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
        }

    }

    /**
     * 驾驶证红色小旗状态设置
     */
    private fun showDriverLicenseStatus(userDriverLicense: UserDriverLicense?) {
        // Fills slot 2 with the same scheme as slot 3. In state 2 with allowEdit 1 the "即将过期" text
        // stays clickable and the image's clickability is untouched, and state 4 also leaves
        // clickability unchanged.
        if (userDriverLicense != null) {
            Log.d("BindDeviceTakePhotoActi", "userDriverLicense:" + userDriverLicense.toString())
            when (userDriverLicense.certified) {
                0 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.text = "查看示例"
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.isClickable = true
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_4c81ca))
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                }
                1 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.visibility = View.VISIBLE
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.text = "查看示例"
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.isClickable = true
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_4c81ca))
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.isClickable=false
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.setImageResource(R.drawable.take_photo_verified)
                }
                // Certified 1 or 2 is what onPayClick requires for the driver licence.
                2 ->{//认证通过
                    if (userDriverLicense.allowEdit==1) {//即将过期
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.text = "即将过期"
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.isClickable=true
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_EF5757))
                    }else {
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.text = "查看示例"
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.isClickable = true
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_4c81ca))
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.isClickable=false
                    }
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.setImageResource(R.drawable.take_photo_verified)
                }
                3 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                    if (!TextUtils.isEmpty(userDriverLicense.desc)) {//认证失败
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.text = userDriverLicense.desc
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.isClickable = false
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_EF5757))
                    }
                }
                4 -> {//已经过期
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.text = "已经过期"
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.isClickable = false
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_EF5757))
                }
            }
        } else {
            findViewById<TakePhotoLinearLayout>(R.id.tpl_take_2).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
        }
    }

    /**
     * 行驶证红色小旗状态设置
     */
    private fun showVehicleLicenseStatus(car: Car?) {
        // Fills slot 1. Only states 0 to 3 are handled, so any other certified value leaves the
        // slot as the last refresh set it.
        if (car != null) {
            when (car.certified) {
                0 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.text = "查看示例"
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.isClickable = true
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_4c81ca))
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                }
                1 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).ivTakePhotoDevice.visibility = View.VISIBLE
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.text = "查看示例"
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.isClickable = true
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_4c81ca))
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).ivTakePhotoDevice.isClickable = false
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).ivTakePhotoDevice.setImageResource(R.drawable.take_photo_verified)
                }
                // State 2 shows the verified image and locks taps without touching the example
                // text.
                2 ->{
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).ivTakePhotoDevice.setImageResource(R.drawable.take_photo_verified)
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).ivTakePhotoDevice.isClickable=false
                }
                3 -> {
                    findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
                    if (!TextUtils.isEmpty(car.desc)) {
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.text = car.desc
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.isClickable = false
                        findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).tvExample.setTextColor(ContextCompat.getColor(this, R.color.base_color_EF5757))
                    }
                }
            }
        } else {
            findViewById<TakePhotoLinearLayout>(R.id.tpl_take_1).ivTakePhotoDevice.setImageResource(R.drawable.take_photo)
        }
    }

    /**
     * Sends endTime, possibly "", to the success screen and finishes this one. HomeActivity is not
     * opened here, whatever intentFlow holds.
     */
    private fun navigateToSuccess() {
        ARouter.getInstance().build("/main/DeviceActivateSuccessActivity").withString("endTime", endTime).navigation()
        finish()
    }

    /**
     * Checks run in a fixed order and stop at the first failure: info loaded, vehicle certified
     * 1–2, driver certified 1–2, a non-empty insurance list with a type 0 record certified 1–2.
     * Example: vehicle 2, driver 1, type 0 at 3 gives "请拍摄交强险标志". The commercial record is never
     * checked.
     */
    fun onPayClick() {
        if (activateInfo == null) {
            showToast("请退出重新刷新数据")
            return
        }
        if (activateInfo?.vehicle != null) {
            if (activateInfo!!.vehicle.certified !in 1..2) {
                showToast("请拍摄行驶证")
                return
            }
        } else {
            showToast("请拍摄行驶证")
            return
        }
        if (activateInfo?.driver != null) {
            if (activateInfo!!.driver.certified !in 1..2) {
                showToast("请拍摄驾驶证")
                return
            }
        } else {
            showToast("请拍摄驾驶证")
            return
        }
        if (activateInfo?.insurance != null && !activateInfo!!.insurance.isEmpty()) {
            var trafficInsuranceNotSet = false
            val trafficInsurance = getInsuranceByType(0)
            // True when there is no type 0 record or its state is outside 1–2.
            trafficInsuranceNotSet = trafficInsurance == null || trafficInsurance.certified !in 1..2
            if (!trafficInsuranceNotSet) {
                // endTime is refreshed from the checked record, so the success screen gets the
                // current end date.
                endTime = trafficInsurance?.endDate!!
                Log.d("DeviceActivateInfoActiv", "mEndTime:" + endTime)
            }

            if (trafficInsuranceNotSet) {
                showToast("请拍摄交强险标志")
                return
            }
        } else {
            showToast("请拍摄交强险标志")
            return
        }
        // Deposit already present, so the success screen opens with no payment.
        if (needDeposit == 0) //不需要支付押金,直接跳转
        {
            navigateToSuccess()
            return
        }
        // A null tag means showDeposit has not yet stored a seqId, either because the charge
        // answer has not arrived or because it had no charge.
        if (findViewById<TextView>(R.id.tv_payment_amount).tag == null) {
            showToast("信息异常")
            return
        }
        // The cast matches the Long boxed by showDeposit.
        val seqId = findViewById<TextView>(R.id.tv_payment_amount).tag as Long
        MobclickAgent.onEvent(this, "0_3_4_6")
        // The prepay request goes out only when WXAPIManager's check returns true. Otherwise this
        // method ends with no request and no message.
        if (WXAPIManager.getInstance().checkAvaliable()) {
            (presenter as DevicePresenter).loadPrepayOrder(seqId)
        }
    }

    /**
     * Returns the first record whose type equals insuranceType. It returns null when info is not
     * loaded, the list is null or empty, or nothing matches. Example: types [1, 0, 0] with
     * argument 0 return the second record.
     */
    private fun getInsuranceByType(insuranceType: Int): UserInsurance? {
        if (activateInfo == null) {
            return null
        }
        if (activateInfo?.insurance != null && !activateInfo!!.insurance.isEmpty()) {
            activateInfo?.insurance?.forEach {
                if (it.type == insuranceType) {
                    return it
                }
            }
            return null
        }
        return null
    }

    /**
     * 离开当前页面
     */
    private fun leaveActivity() {
        // The back arrow takes the same path as the system back key.
        finishAndGoHome()
    }

    /**
     * finishAndGoHome after super means the back key also opens HomeActivity when intentFlow is 1.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishAndGoHome()
    }

    private fun finishAndGoHome() {
        // Only intentFlow 1 opens HomeActivity. Any other value just closes this screen.
        if (intentFlow == 1) {
            startActivity(Intent(this@DeviceActivateInfoActivity, HomeActivity::class.java))
        }
        finish()
    }


    /**
     * photoType is sent as both "intentType" and "photoType". Types 1 and 2 open the same camera
     * screen and differ only in the analytics event and the confirm activity class sent as
     * "target". Types 3 and 4 go to the insurance update screen, and any other value does nothing.
     * No result is read here, because onResume refreshes the slots afterwards.
     */
    override fun onTakePhotoClick(v: View, photoType: Int) {
        val intent = Intent()
        intent.putExtra("intentType", photoType)
        intent.putExtra("photoType", photoType)
        when (photoType) {
            1 -> {
                MobclickAgent.onEvent(this, "0_3_4_2")
                intent.putExtra("target", ConfirmVehicleLicenseInfoActivity::class.java)
                intent.setClass(this@DeviceActivateInfoActivity, DirverLicenseTakePhotoShearAcitivity::class.java)
                startActivity(intent)
            }
            2 -> {
                MobclickAgent.onEvent(this, "0_3_4_1")
                intent.putExtra("target", ConfirmDriverLicenseInfoActivity::class.java)
                intent.setClass(this@DeviceActivateInfoActivity, DirverLicenseTakePhotoShearAcitivity::class.java)
                startActivity(intent)
            }
            3 -> {
                MobclickAgent.onEvent(this, "0_3_4_3")
                startInsuranceUpdate(photoType, intent)
            }
            4 -> {
                MobclickAgent.onEvent(this, "0_3_4_4")
                startInsuranceUpdate(photoType, intent)
            }
        }
    }

    /**
     * Maps slot 3 to insuranceType 0 and slot 4 to insuranceType 1. The existing record of that
     * type is attached as "insuranceBean" only when one exists, so a first upload opens the screen
     * without it.
     */
    private fun startInsuranceUpdate(photoType: Int, intent: Intent) {
        intent.setClass(this@DeviceActivateInfoActivity, InsuranceUpdateActivity::class.java)
        when (photoType) {
            3 -> {
                intent.putExtra("insuranceType", 0)
                if (getInsuranceByType(0) != null) {
                    intent.putExtra("insuranceBean", getInsuranceByType(0) as Serializable)
                }
            }
            4 -> {
                intent.putExtra("insuranceType", 1)
                if (getInsuranceByType(1) != null) {
                    intent.putExtra("insuranceBean", getInsuranceByType(1) as Serializable)
                }
            }
        }
        startActivity(intent)
    }
}
