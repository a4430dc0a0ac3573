/*
 * Shows the year descriptions for one vehicle series and forwards the tapped year to the
 * model-choice route. The series context comes in as intent extras, which ARouter injects into the
 * public fields. initData attaches the adapter and asks the presenter for data by seriesId. The
 * presenter's reply arrives in showMessage as one comma-separated string, which fills the list. A
 * child-view tap sends the same four extras plus the chosen "year" to the next screen.
 */
package com.zaldalor.pinan.car.update.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.car.BrandGroupBean
import com.zaldalor.pinan.bean.car.VehicleSeriesBean
import com.zaldalor.pinan.bean.car.VehicleTypeBean
import com.zaldalor.pinan.car.update.adapter.ChooseYearAdapter
import com.zaldalor.pinan.car.update.contract.CarUpdateContract
import com.zaldalor.pinan.car.update.util.ActivityStack
import com.zaldalor.pinan.car.update.presenter.VehiclePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Arrays

/**
 * 选择车型年份
 */
@Route(path = "/main/ChooseYearActivity")
class ChooseCarYearActivity : AbsMvpActivity<VehiclePresenter>(), CarUpdateContract.View2, BaseQuickAdapter.OnItemChildClickListener {
    override fun newPresenter(): VehiclePresenter {
        return createPresenter()
    }

    private lateinit var backButton: ImageView
    private lateinit var titleImage: ImageView

    override fun getLayoutView(bundle: Bundle?): Int {
        // Fills vehicleType, brandId, seriesId and seriesName from the intent; @JvmField lets the
        // injector assign them as plain fields.
        ARouter.getInstance().inject(this);
        return R.layout.activity_choose_car_year
    }

    override fun initView(bundle: Bundle?) {
        ActivityStack.getInstance().push(this)
        backButton = findViewById(R.id.iv_back)
        titleImage = findViewById(R.id.iv_title)
        backButton.setOnClickListener {
            finish()
        }
        titleImage.setImageResource(R.drawable.ic_year_title)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_year)
        // Only the layout manager is set here; initData looks up the same RecyclerView again to
        // attach the adapter.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
    }

    protected fun createPresenter() = VehiclePresenter(this)

    override fun initData() {
        yearAdapter = ChooseYearAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.rv_year)
        recyclerView.adapter = yearAdapter
        // Only child views that the adapter registers for clicks reach onItemChildClick; taps
        // elsewhere on a row do nothing.
        yearAdapter!!.onItemChildClickListener = this
        // The result comes back asynchronously through showMessage.
        presenter.loadDescription(seriesId)
    }

    /**
     * Stays null until initData runs; the !! uses in showMessage and onItemChildClick depend on
     * initData having run first.
     */
    private var yearAdapter: ChooseYearAdapter? = null

    @JvmField
    var vehicleType = 0

    @JvmField
    var brandId = 0L

    @JvmField
    var seriesId = 0L

    @JvmField
    var seriesName: String? = ""


    @OnClick()
    public fun onViewClicked() {
        finish()

    }

    override fun showMessage(data: String) {
        // For example, "2018,2019," splits into "2018", "2019", "", and dropLastWhile removes the
        // trailing empty entry. An empty input leaves no items.
        val descriptions = data.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        yearAdapter!!.setNewData(Arrays.asList(*descriptions))
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast holds because showMessage fills the adapter only with split strings.
        var description = yearAdapter!!.data[position] as String
        // Reuses the extra keys this screen received and adds the tapped description as "year".
        ARouter.getInstance().build("/main/ChooseModelActivity")
                .withInt("type", vehicleType)
                .withLong("brandId", brandId)
                .withLong("seriesId", seriesId)
                .withString("seriesName", seriesName)
                .withString("year", description)
                .navigation()
    }


    /**
     * This screen only uses showMessage, so the other View2 callbacks are empty.
     */
    override fun showCar(car: Car) {}
    override fun showBrands(data: List<BrandGroupBean>) {}
    override fun showSeries(data: List<VehicleSeriesBean>) {}
    override fun showTypes(data: List<VehicleTypeBean>) {}
}
