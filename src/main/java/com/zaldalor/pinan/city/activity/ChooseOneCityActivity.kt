/*
 * Picks exactly one city and returns it, closing the screen on the first choice. Rows, header
 * cells and search results all feed returnCity, which uses the "type" extra to choose the route.
 * Type 0 posts an EventMessage2 with code 101 through EventBusUtils; any other value returns the
 * launching intent with "city_name" as RESULT_OK. initData wires the adapter and starts the
 * presenter requests, and showCities adds a hot-city group and a location group before the fetched
 * groups. Back closes an open search fragment before finishing.
 */
package com.zaldalor.pinan.city.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDLocation
import com.zaldalor.basemodule.bean.city.City
import com.zaldalor.basemodule.bean.city.CityGroupBean
import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.pinan.R
import com.zaldalor.pinan.city.adapter.CityListAdapter
import com.zaldalor.pinan.city.contract.CityContract
import com.zaldalor.pinan.city.presenter.CityPresenter
import com.zaldalor.pinan.view.SideCityBar
import com.zaldalor.pinan.violationquery.fragment.SearchCityFragment
import kotlinx.android.synthetic.main.activity_choose_one_city.*

@Route(path = "/main/ChooseOneCityActivity")
class ChooseOneCityActivity : AbsMvpActivity<CityPresenter>(), View.OnClickListener, CityContract.CityView,
        CityListAdapter.OnCityClickListener, SideCityBar.OnLetterChangedListener,
        SearchCityFragment.OnCitySelectedListener {

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_choose_one_city
    }

    // Read from the "type" extra in initView, defaulting to 0 when it is absent; only returnCity
    // uses it.
    private var selectType: Int = 0

    override fun newPresenter(): CityPresenter = createPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = "选择城市"
        side_letter_bar.setOverlay(tv_overlay)
        side_letter_bar.setOnLetterChangedListener(this)
        search_view.setOnClickListener(this)

        selectType = intent.getIntExtra("type", 0)
    }

    private var cityAdapter: CityListAdapter? = null
    // These fixed names make up the hot-city group; they are not looked up in the fetched list.
    private val hotCities: Array<String> = arrayOf("北京市", "宁波市", "武汉市", "哈尔滨市")
    // Every fetched city, flattened in showCities, serves as the search pool; it stays empty until
    // the list arrives.
    private val selectedCities = mutableListOf<City>()

    override fun initData() {
        //初始化城市列表
        cityAdapter = CityListAdapter(mContext)
        lv_city_list.setAdapter(cityAdapter)

        cityAdapter!!.setOnCityClickListener(this)

        lv_city_list.setOnItemClickListener(object : PinnedHeaderListView.OnItemClickListener {

            override fun onItemClick(parent: AdapterView<*>, view: View, section: Int, position: Int, id: Long) {
                //返回点击数据
                val city = cityAdapter!!.getCity(section, position)
                returnCity(city.name)
            }

            override fun onSectionClick(parent: AdapterView<*>, view: View, section: Int, id: Long) {
            }
        })

        presenter.requestCityList()

        presenter.requestLocation()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> handleBack()
            R.id.search_view -> {
                val searchFragment = SearchCityFragment.newInstance(this)
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction.add(R.id.fl_content, searchFragment, "search")
                transaction.addToBackStack("search")
                transaction.commit()
                // Gives the fragment the pool from the last showCities, which is an empty list if
                // the city list has not arrived.
                searchFragment.setCities(selectedCities)
            }
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    // Closes the search fragment first if it is on the back stack; otherwise it finishes without
    // returning any city.
    private fun handleBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            PlateValidator.hideSoftInput(mContext, lv_city_list)
            return
        }
        finish()
    }

    override fun onLetterChanged(letter: String) {
        val position = cityAdapter!!.getPositionForInitial(letter)
        if (position != -1) lv_city_list.setSelection(position)
    }

    // In the event path, overridePendingTransition is called after finish so the push_up_out exit
    // animation replaces the default one. The result path reuses getIntent, so the caller gets
    // back every extra it sent, including "type", plus "city_name".
    private fun returnCity(city: String) {
        if (selectType == 0) {
            EventBusUtils.postEvent(EventMessage2(101, city))
            finish()
            overridePendingTransition(0, R.anim.push_up_out)
        } else {
            val intent = intent
            intent.putExtra("city_name", city)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCityClick(section: Int, position: Int) {
        //返回点击数据
        val city = cityAdapter!!.getCity(section, position)
        returnCity(city.name)
    }

    override fun onLocateClick() {
        presenter.requestLocation()
    }

    override fun onCitySelected(city: String) {
        returnCity(city)
    }

    // The pool is filled before any groups are added, so hot names and the location placeholder
    // stay out of search. Both inserts go to index 0, and the location group lands in front of the
    // hot group. The final order is location, hot cities, then the fetched groups.
    override fun showCities(cityGroupList: MutableList<CityGroupBean>) {
        selectedCities.clear()
        cityGroupList.forEach {
            selectedCities.addAll(it.list)
        }
        //热门城市
        val hotCityGroupBean = CityGroupBean()
        hotCityGroupBean.initial = "热门城市"
        val list = mutableListOf<City>()
        for (item in hotCities) {
            list.add(City(item))
        }
        hotCityGroupBean.list = list
        cityGroupList.add(0, hotCityGroupBean)

        //当前定位城市
        val currCity = CityGroupBean()
        currCity.initial = "当前定位"
        val locationList = mutableListOf<City>()
        locationList.add(City().apply { name = "定位" })
        currCity.list = locationList
        cityGroupList.add(0, currCity)

        cityAdapter!!.setCities(cityGroupList)
    }

    override fun showLocation(location: BDLocation) {
        // The status code and city name are passed straight to the adapter, which draws the
        // location cell.
        cityAdapter!!.setLocationStatus(888, location.city)
    }

    override fun showLocating() {
        cityAdapter!!.setLocationStatus(666, "")
    }

    protected fun createPresenter(): CityPresenter = CityPresenter(this)

}
