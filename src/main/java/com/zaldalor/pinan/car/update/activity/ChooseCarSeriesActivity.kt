/*
 * The middle screen of the car-choosing chain: it lists the series of brandId, loaded by
 * VehiclePresenter.loadSeries and shown through showSeries. Tapping a series opens the year
 * screen, forwarding the type together with the series' brand id, id and name. The extras must be
 * injected before initData reads brandId. The screen registers with ActivityStack so the last
 * screen can close it.
 */
package com.zaldalor.pinan.car.update.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.car.BrandGroupBean
import com.zaldalor.pinan.bean.car.VehicleSeriesBean
import com.zaldalor.pinan.bean.car.VehicleTypeBean
import com.zaldalor.pinan.car.update.adapter.ChooseSeriesAdapter
import com.zaldalor.pinan.car.update.util.ActivityStack
import com.zaldalor.pinan.car.update.contract.CarUpdateContract
import com.zaldalor.pinan.car.update.presenter.VehiclePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_choose_car_series.*

/**
 * 选择车系
 */
@Route(path = "/main/ChooseSeriesActivity")
class ChooseCarSeriesActivity : AbsMvpActivity<VehiclePresenter>(), CarUpdateContract.View2, BaseQuickAdapter.OnItemChildClickListener {
    // Not used here; it is only forwarded to the year screen.
    @JvmField
    var selectType: Int = 0
    // Selects which series loadSeries fetches; stays 0 if the "brandId" extra is absent.
    @JvmField
    var brandId: Long = 0L

    private var seriesAdapter: ChooseSeriesAdapter? = null

    private lateinit var ivBack: ImageView
    private lateinit var ivTitle: ImageView

    override fun newPresenter(): VehiclePresenter = createPresenter()

    protected fun createPresenter(): VehiclePresenter {
        return VehiclePresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Fills selectType and brandId before initData passes brandId to loadSeries.
        ARouter.getInstance().inject(this)
        return R.layout.activity_choose_car_series
    }

    override fun initView(savedInstanceState: Bundle?) {
        ActivityStack.getInstance().push(this)
        ivBack = findViewById(R.id.iv_back)
        ivTitle = findViewById(R.id.iv_title)
        ivBack.setOnClickListener { finish() }
        ivTitle.setImageResource(R.drawable.ic_series_title)
        // The layout manager is set here, and the adapter is attached later in initData.
        rv_series.layoutManager = LinearLayoutManager(mContext)
    }

    override fun initData() {
        seriesAdapter = ChooseSeriesAdapter()
        rv_series.adapter = seriesAdapter
        // Only clicks on child views inside a row reach onItemChildClick.
        seriesAdapter!!.onItemChildClickListener = this

        // The loaded series arrive in showSeries.
        getPresenter().loadSeries(brandId)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter data last replaced by showSeries.
        val bean : VehicleSeriesBean = seriesAdapter!!.data[position]

        // 到选年款页
        ARouter.getInstance().build("/main/ChooseYearActivity")
                .withInt("type", selectType)
                .withLong("brandId", bean.brandId)
                .withLong("seriesId", bean.id)
                .withString("seriesName", bean.seriesName)
                .navigation()

    }

    override fun showCar(car: Car) {

    }

    override fun showMessage(data: String) {

    }

    override fun showBrands(data: List<BrandGroupBean>) {

    }

    override fun showSeries(data: List<VehicleSeriesBean>) {
        // Replaces the list contents with the loaded series.
        seriesAdapter?.setNewData(data)
    }

    override fun showTypes(data: List<VehicleTypeBean>) {

    }

}
