/*
 * Screen for adding a new consignee address or editing the one currently selected in
 * ConsigneeCache, with the mode taken from the TYPE_KEY intent extra. initView wires the back
 * button, the area field, a length warning and the submit button, then creates the CityPicker.
 * initData fetches the area list and, in edit mode, fills the inputs from the cached bean. The
 * area field does nothing until that fetch succeeds and hands the list to the picker. Picking an
 * area writes "province/city/town" text and the district id, submit validates the inputs into the
 * shared consignee bean and passes it to the presenter, and onSuccess closes the screen.
 */
package com.zaldalor.shopmodule.consignee

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpManager
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.api.ShopApi
import com.zaldalor.shopmodule.bean.ConsigneeBean
import com.zaldalor.shopmodule.bean.SsqCity
import com.zaldalor.shopmodule.cache.ConsigneeCache
import com.zaldalor.shopmodule.consignee.contract.ConsigneeContract
import com.zaldalor.shopmodule.consignee.presenter.ConsigneePresenter
import com.zaldalor.shopmodule.weight.CityPicker
import com.zaldalor.shopmodule.weight.wheelview.AreaSelection
import com.zaldalor.shopmodule.weight.wheelview.OnAddressSelectedListener
import kotlinx.android.synthetic.main.activity_add_consignee.*

class AddConsigneeActivity : AbsMvpActivity<ConsigneePresenter>(), ConsigneeContract.ConsigneeView, OnAddressSelectedListener {

    companion object {

        /**
         * Intent extra key holding EDIT_TYPE or ADD_TYPE; initData reads it as an Int.
         */
        val TYPE_KEY = "type"

        val EDIT_TYPE = 0

        val ADD_TYPE = 1

    }


    // Bean filled on submit; in edit mode it is replaced by the cached selected consignee, so
    // submitted changes land on that object.
    private var consignee = ConsigneeBean()

    // Set only after a successful area fetch; while it is null or empty, tapping the area field
    // does nothing.
    private var areaList: List<SsqCity>? = null

    private var areaPicker: CityPicker? = null

    // Stays -1 until initData reads the mode; while it is -1, submit calls neither presenter
    // method.
    private var consigneeType = -1

    override fun newPresenter(): ConsigneePresenter {
        return ConsigneePresenter(this)
    }

    override fun getLayoutView(saveInstanceState: Bundle?): Int {
        return R.layout.activity_add_consignee
    }

    override fun initView(saveInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "添加地址"
        tv_area.setOnClickListener {
            if (null == areaList || areaList.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // Reopening after a choice preselects it: "A/B/C" splits into A, B and C with trailing
            // empty pieces dropped, so the text must hold three parts.
            val tvArea = tv_area.text.toString()
            if (!TextUtils.isEmpty(tvArea)) {
                val areaSelected = tvArea.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                areaPicker?.selectByName(areaSelected[0], areaSelected[1], areaSelected[2])
            }
            areaPicker?.show(tv_area)
        }
        et_consignee_district.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This only warns and does not block input; the toast repeats on every change
                // while the text stays over 40 characters.
                if (s.toString().length > 40) {
                    showToast("小区、街道、门牌等信息不能多于40个字符")
                }
            }

        })
        btn_add_address.setOnClickListener {
            val name = et_consignee_name.text.toString().trim()
            val phone = et_consignee_phone.text.toString().trim()
            val area = tv_area.text.toString()
            val district = et_consignee_district.text.toString().trim()
            // Checks run in order and stop at the first failure, each with its own toast; the
            // phone must be non-empty before its format is checked.
            if (TextUtils.isEmpty(name)) {
                showToast("收货人不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空")
                return@setOnClickListener
            }
            if (!PlateValidator.isPhoneNumber(phone)) {
                showToast("手机号格式不正确")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(area)) {
                showToast("请选择省/市/区")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(district)) {
                showToast("请填写小区、街道、门牌等信息")
                return@setOnClickListener
            }
            consignee.name = name
            consignee.phone = phone
            // The free-text street goes into address, while the picked "province/city/town" text
            // goes into district.
            consignee.address = district
            consignee.district = area
            // compareTo(false) turns the switch state into an Int: checked gives 1 and unchecked
            // gives 0, matching the getIsDefault() == 1 test in initData.
            consignee.setIsDefault(switch_default_consignee.isChecked.compareTo(false))
            // Edit commits the existing bean with index -1 and flag true, add saves a new one, and
            // the result arrives through onSuccess.
            if (consigneeType == EDIT_TYPE) {
                presenter.commitConsignee(-1, consignee, true)
            } else if (consigneeType == ADD_TYPE) {
                presenter.saveConsignee(consignee)
            }
        }
        initAreaPicker()
    }

    private fun initAreaPicker() {
        areaPicker = CityPicker(this)
        areaPicker?.setListener(this)
    }

    override fun initData() {
        loadAreas()
        consigneeType = intent.extras[TYPE_KEY] as Int
        // -1 matches neither mode, so the screen is closed.
        if (consigneeType == -1) {
            Logger.e("addConsigneeActivity type is -1,error!!")
            finish()
        }
        if (consigneeType == ADD_TYPE) {
        } else if (consigneeType == EDIT_TYPE) {
            // Reuses the cached selected bean as the one to edit, then resets the cache's selected
            // index to -1.
            consignee = ConsigneeCache.getInstance().getSelectedConsignee()
            ConsigneeCache.getInstance().setSelectedIndex(-1)
            //编辑模式初始化
            et_consignee_name.setText(consignee.name)
            et_consignee_phone.setText(consignee.phone)
            tv_area.text = consignee.district
            et_consignee_district.setText(consignee.address)
            val clickable = consignee.getIsDefault()
            switch_default_consignee.isChecked = clickable == 1
        }
    }

    override fun onAddressSelected(province: String?, city: String?, town: String?, position: Int) {
        // The picker's position is stored as districtId; the text uses the same slash format that
        // the area click handler splits.
        consignee.districtId = position
        tv_area.text = "$province/$city/$town"
    }

    // Called through the view contract when saving or committing succeeds; closing returns to the
    // calling screen.
    override fun onSuccess() {
        showToast("操作成功")
        finish()
    }

    // Hands the loaded list to the picker and preselects the names held by a new AreaSelection
    // whose cities are set to the same list.
    private fun showAreaPicker() {
        val area = AreaSelection()
        area.cities = areaList
        areaPicker?.setCities(areaList)
        areaPicker?.selectByName(area.province, area.city, area.district)
    }

    /**
     * 加载地址数据
     */
    fun loadAreas() {
        // Fetches areas through ShopApi, composed with bindToLifecycle and the IO schedulers. On
        // success it stores the list and configures the picker; otherwise it toasts the server's
        // errorMsg, and "" + keeps that a String even when it is null.
        HttpManager.getInstance().create(ShopApi::class.java).getAreaList()
                .compose(bindToLifecycle<BaseResponse<List<SsqCity>>>())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(object : BaseObserver<List<SsqCity>>() {
                    override fun handleResult(baseResponse: BaseResponse<List<SsqCity>>) {
                        if (baseResponse.isSuccess()) {
                            this@AddConsigneeActivity.areaList = baseResponse.data
                            showAreaPicker()
                        } else {
                            showToast("" + baseResponse.errorMsg)
                        }
                    }
                })
    }

}
