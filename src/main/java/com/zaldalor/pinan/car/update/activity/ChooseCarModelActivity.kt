/*
 * The last screen of the car-choosing chain: it lists the vehicle types for seriesId and year,
 * fetched through VehiclePresenter.loadTypes and shown by showTypes. Tapping a type with
 * selectType 0 submits an update carrying only the type id; the presenter's reply in showCar posts
 * REQUEST_EVENT_CODE and closes every screen in ActivityStack. With selectType 4, the type is
 * posted with the series name as EventMessage2 code 110, and the stack is closed at once. Any
 * other selectType leaves the tap without effect.
 */
package com.zaldalor.pinan.car.update.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.EventMessage
import com.zaldalor.pinan.bean.car.BrandGroupBean
import com.zaldalor.pinan.bean.car.VehicleSeriesBean
import com.zaldalor.pinan.bean.car.VehicleTypeBean
import com.zaldalor.pinan.car.update.adapter.ChooseModelAdapter
import com.zaldalor.pinan.car.update.util.ActivityStack
import com.zaldalor.pinan.car.update.contract.CarUpdateContract
import com.zaldalor.pinan.car.update.presenter.VehiclePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_choose_car_model.*

/**
 * 选择车型
 */
@Route(path = "/main/ChooseModelActivity")
class ChooseCarModelActivity : AbsMvpActivity<VehiclePresenter>(), CarUpdateContract.View2, BaseQuickAdapter.OnItemChildClickListener {
    // 0 submits a car update, and 4 sends the chosen type by event; other values make a tap do
    // nothing.
    @JvmField
    var selectType: Int = 0
    @JvmField
    var brandId: Long = 0L
    @JvmField
    var seriesId: Long = 0L

    private var modelAdapter: ChooseModelAdapter? = null
    private lateinit var ivBack: ImageView
    private lateinit var ivTitle: ImageView
    // Copied onto the tapped type in the selectType 4 path, so the posted bean carries the series
    // name from the earlier screen.
    @JvmField
    var seriesName: String? = ""
    @JvmField
    var year = ""

    companion object {
        private const val TAG = "VehicleTypeChoose"
        /**
         * Sent as the EventMessage code once showCar reports a finished update.
         */
        private val REQUEST_EVENT_CODE = 9821
    }

    override fun newPresenter(): VehiclePresenter = createPresenter()

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_choose_car_model
    }

    protected fun createPresenter(): VehiclePresenter {
        return VehiclePresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ActivityStack.getInstance().push(this)
        ActivityStack.getInstance().push(this)
        ivBack = findViewById(R.id.iv_back)
        ivTitle = findViewById(R.id.iv_title)
        ivBack.setOnClickListener { finish() }
        ivTitle.setImageResource(R.drawable.ic_type_title)
    }

    override fun initData() {
        rv_models.layoutManager = LinearLayoutManager(mContext)
        modelAdapter = ChooseModelAdapter()
        rv_models.adapter = modelAdapter
        // Only clicks on child views inside a row reach onItemChildClick.
        modelAdapter?.onItemChildClickListener = this

        // seriesId and year come from the injected extras; the results arrive in showTypes.
        getPresenter().loadTypes(seriesId, year)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter data last replaced by showTypes.
        val bean: VehicleTypeBean = modelAdapter!!.data[position]
        if (selectType == 0) {
            // Only the type id is sent; the four leading arguments are empty strings. The
            // presenter's answer comes back through showCar.
            getPresenter().submitUpdate("", "", "", "", bean.id)
        } else if (selectType == 4) {
            bean.seriesName = seriesName
            EventBusUtils.postEvent(EventMessage2(110, bean))
            // Closes the screens that registered with ActivityStack during the chain.
            ActivityStack.getInstance().finishAll()
        }
    }

    override fun showCar(car: Car) {
        // Signals the completed update with REQUEST_EVENT_CODE, then closes the whole chain.
        EventBusUtils.post(EventMessage(REQUEST_EVENT_CODE))
        ActivityStack.getInstance().finishAll()
    }

    override fun showMessage(data: String) {

    }

    override fun showBrands(data: List<BrandGroupBean>) {

    }

    override fun showSeries(data: List<VehicleSeriesBean>) {

    }

    override fun showTypes(data: List<VehicleTypeBean>) {
        // Replaces the list contents with the loaded types.
        modelAdapter!!.setNewData(data)
    }

}
