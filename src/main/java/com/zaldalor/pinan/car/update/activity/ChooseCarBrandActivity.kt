/*
 * The first screen of the car-choosing chain: it lists brand groups in a pinned-header list with a
 * letter side bar. Brands come from VehiclePresenter.loadBrands and return through showBrands,
 * which fills both the adapter and the side bar from the same groups. Tapping a brand either hands
 * its id and name back to the caller (type 1) or opens the series screen, forwarding the type and
 * brand id. The route extras must be injected before initData reads selectType and brandName. The
 * screen also registers with ActivityStack so a later screen can close the whole chain.
 */
package com.zaldalor.pinan.car.update.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.car.BrandGroupBean
import com.zaldalor.pinan.bean.car.VehicleSeriesBean
import com.zaldalor.pinan.bean.car.VehicleTypeBean
import com.zaldalor.pinan.car.update.adapter.BrandAdapter
import com.zaldalor.pinan.car.update.util.ActivityStack
import com.zaldalor.pinan.car.update.contract.CarUpdateContract
import com.zaldalor.pinan.car.update.presenter.VehiclePresenter
import com.zaldalor.pinan.view.SideBar
import kotlinx.android.synthetic.main.activity_choose_car_brand.*

/**
 * 选择品牌
 */
@Route(path = "/main/ChooseBrandActivity")
class ChooseCarBrandActivity : AbsMvpActivity<VehiclePresenter>(), CarUpdateContract.View2, SideBar.OnTouchingLetterChangedListener {
    // Set from the "type" extra; 1 returns the tapped brand as a result, and any other value
    // continues to the series screen.
    @JvmField
    var selectType: Int = 0
    // Set from the "brandName" extra and given to the adapter to mark the current brand; may be
    // null.
    @JvmField
    var brandName: String? = null
    // Created in initData; showBrands and onLetterTouched dereference it with !!, so they rely on
    // initData having run first.
    private var brandAdapter: BrandAdapter? = null

    private lateinit var ivBack: ImageView
    private lateinit var ivTitle: ImageView

    override fun newPresenter(): VehiclePresenter = createPresenter()

    protected fun createPresenter(): VehiclePresenter {
        return VehiclePresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Fills selectType and brandName from the intent extras before initData uses them.
        ARouter.getInstance().inject(this)
        return R.layout.activity_choose_car_brand
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registers this screen with the shared ActivityStack, which ChooseCarModelActivity clears
        // with finishAll.
        ActivityStack.getInstance().push(this)
        ivBack = findViewById(R.id.iv_back)
        ivTitle = findViewById(R.id.iv_title)
        ivBack.setOnClickListener { finish() }
        ivTitle.setImageResource(R.drawable.ic_brand_title)
    }

    override fun initData() {
        brandAdapter = BrandAdapter(mContext)
        plv_brand.adapter = brandAdapter
        brandAdapter?.setSelectedBrand(brandName)

        plv_brand.setOnItemClickListener(object : PinnedHeaderListView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, section: Int, position: Int, id: Long) {
                // The adapter maps the section and row to a brand; if it yields null, the result
                // extras are null and the forwarded brand id becomes 0.
                val bean = brandAdapter?.getBrand(section, position)
                // The chosen brand is written into this activity's own intent, which is then
                // returned to the caller as the RESULT_OK data.
                if (selectType == 1) {
                    intent.putExtra("brand_id", bean?.id)
                    intent.putExtra("brand_name", bean?.name)
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                } else
                // 到选车系页面
                    ARouter.getInstance().build("/main/ChooseSeriesActivity")
                            .withInt("type", selectType)
                            .withLong("brandId", bean?.id ?: 0L)
                            .navigation()
            }

            // Clicks on section headers are ignored.
            override fun onSectionClick(parent: AdapterView<*>, view: View, section: Int, id: Long) {

            }
        })

        // The side bar shows the touched letter in tv_overlay and reports the section index to
        // onLetterTouched.
        sidebar.setTextView(tv_overlay)
        sidebar.setOnTouchingLetterChangedListener(this)
        // The loaded groups arrive in showBrands.
        getPresenter().loadBrands()
    }

    // Brands are the only data this screen shows, so this callback and the other unused ones stay
    // empty.
    override fun showCar(car: Car) {

    }

    override fun showMessage(data: String) {

    }

    // Converts a section index into a flat list position: each earlier section takes its item
    // count plus one header row. With sections of 3 and 5 items, touching section 2 gives
    // (3+1)+(5+1)=10, the header row of the third section.
    override fun onLetterTouched(section: Int, letter: String) {
        var position = 0
        for (i in 0 until section) {
            position += brandAdapter!!.getCountForSection(i) + 1
        }
        plv_brand.setSelection(position)
    }

    // The letters are built one per group in the same order as the adapter's sections, so the
    // index the side bar reports matches the adapter section.
    override fun showBrands(data: List<BrandGroupBean>) {
        brandAdapter!!.setBrandGroups(data)
        sidebar.setLetters(Array(data.size) { data[it].initial })
    }

    override fun showSeries(data: List<VehicleSeriesBean>) {

    }

    override fun showTypes(data: List<VehicleTypeBean>) {

    }

}
