/*
 * Lets the user pick a region by drilling from provinces to cities to districts inside the single
 * rv_provinces list, swapping in a new adapter at each step. The province list comes from the
 * server, and cities and districts come nested in the tapped item. level and the cached provinces
 * and cities let onBackPressed rebuild the previous list. Tapping a district, or a province or
 * city with no children, sends that item's id as updateUser's fifth argument. showUser then closes
 * the screen.
 */
package com.zaldalor.pinan.mine.modify.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.basemodule.bean.city.City
import com.zaldalor.basemodule.bean.city.District
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.R
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.mine.modify.adapter.CityDistrictAdapter
import com.zaldalor.pinan.mine.modify.adapter.ProvincesAdapter
import com.zaldalor.pinan.mine.modify.adapter.RegionCityAdapter
import com.zaldalor.pinan.mine.modify.bean.ProvinceBean
import com.zaldalor.pinan.mine.modify.contract.ModifyContract
import com.zaldalor.pinan.mine.modify.presenter.ModifyPresenter
import kotlinx.android.synthetic.main.activity_region_mine.*

@Route(path = "/main/MineRegionActivity")
class MineRegionActivity : AbsMvpActivity<ModifyPresenter>(), ModifyContract.View {

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    // Each show method builds a fresh adapter and click listener, so returning to a level starts
    // from a new list.
    private var provincesAdapter: ProvincesAdapter? = null
    private var regionCityAdapter: RegionCityAdapter? = null
    private var cityDistrictAdapter: CityDistrictAdapter? = null
    // List currently shown: 0 provinces, 1 cities, 2 districts
    private var level: Int = 0
    // Back-navigation caches: provinces is set once loading succeeds, and cities is set whenever a
    // province with cities is tapped. districts is set before the district list is shown.
    private var provinces: List<ProvinceBean>? = null
    private var cities: List<City>? = null
    private var districts: List<District>? = null
    override fun newPresenter() = createPresenter()

    protected fun createPresenter(): ModifyPresenter {
        return ModifyPresenter(this)
    }

    override fun initView(bundle: Bundle?) {
        tvTitle = findViewById(R.id.tv_title)
        ivBack = findViewById(R.id.iv_back)
        tvTitle.text = resources.getString(R.string.region)
        ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
        loadProvinces()
    }

    private fun showProvinces(
        provinces: List<ProvinceBean>
    ) {
        // Switches state_layout to its content view only when it is showing something else, such
        // as the empty view.
        if (!state_layout.isContent) {
            state_layout.showContent()
        }
        level = 0
        provincesAdapter = ProvincesAdapter()
        provincesAdapter?.setNewData(provinces)
        rv_provinces.adapter = provincesAdapter


        provincesAdapter?.setOnItemChildClickListener { _, _, position ->
            (provincesAdapter!!.data[position] as ProvinceBean).also {
                // A province with null or empty cities is itself the selection. For example, one
                // with no city list sends its own id and skips the lower levels.
                if (it.cities != null && !it.cities.isEmpty()) {
                    cities = it.cities
                    showCities(cities!!)
                } else {
                    selectRegion(it.id)
                }
            }

        }
    }

    private fun showCities(cities: List<City>) {
        level = 1
        regionCityAdapter = RegionCityAdapter()
        regionCityAdapter?.setNewData(cities)
        rv_provinces.adapter = regionCityAdapter


        regionCityAdapter?.setOnItemChildClickListener { _, _, position ->
            (regionCityAdapter!!.data[position] as City).also {
                // Same rule one level down: a city without districts is selected directly.
                if (it.districts != null && !it.districts.isEmpty()) {
                    districts = it.districts
                    showDistricts(districts!!)
                } else {
                    selectRegion(it.id)
                }
            }

        }
    }

    private fun showDistricts(districts: List<District>) {
        level = 2
        cityDistrictAdapter = CityDistrictAdapter()
        cityDistrictAdapter?.setNewData(districts)
        rv_provinces.adapter = cityDistrictAdapter


        cityDistrictAdapter?.setOnItemChildClickListener { _, _, position ->
            (cityDistrictAdapter!!.data[position] as District).also {
                selectRegion(it.id)
            }

        }
    }

    private fun selectRegion(id: Long) {
        presenter.updateUser("", "", 0, -1, id, "")
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        ARouter.getInstance().inject(this)
        return R.layout.activity_region_mine
    }

    private fun loadProvinces() {
        showLoadingDialog("加载中...")
        // Here the lifecycle binding is composed before the IO schedulers, the reverse of the
        // industry screen's order.
        HttpUtils.getInstance().create(ApiService::class.java).getProvinces().compose(bindToLifecycle()).compose(
                RxSchedulers.applyIoSchedulers()
        ).subscribe(object : BaseObserver<List<ProvinceBean>>() {
            override fun handleResult(response: BaseResponse<List<ProvinceBean>>) {
                if (response.isOk) {
                    (response.data as List<ProvinceBean>?)?.also {
                        provinces = it
                        showProvinces(provinces!!)
                    } ?: let {
                        state_layout.showEmpty()
                    }

                } else {
                    showErrorTip(response.msg)
                    state_layout.showEmpty()
                }

            }

            override fun onComplete() {
                super.onComplete()
                dismissLoadingDialog()
            }
        })
    }

    // Back steps up one level instead of leaving: from districts to cities and from cities to
    // provinces, and it closes the screen only at the province level. The !! holds because level 1
    // and 2 are set only after provinces and cities were assigned.
    override fun onBackPressed() {
        when (level) {
            0 -> super.onBackPressed()
            1 -> showProvinces(provinces!!);
            2 -> showCities(cities!!);
            else -> super.onBackPressed()
        }
    }

    override fun showUser(user: User?) {
        finish()
    }

    override fun showWxUser(user: WXUser?) {
    }

    override fun showUpdatedUser(user: User?) {
    }
}
