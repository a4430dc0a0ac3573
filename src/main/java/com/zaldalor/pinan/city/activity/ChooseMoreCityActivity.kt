/*
 * Lets the user build a list of several cities and saves it as one comma-joined string under the
 * "traffic_city" preference. initData sets up the grouped city list and the selected-city list,
 * restores the saved selection, then asks the presenter for the city list and location; the
 * CityView callbacks fill the list adapter. Taps on list rows, header cells and search-fragment
 * results all go through addCity, which enforces the size cap. Leaving by the back icon or back
 * key first closes an open search fragment, and otherwise saves the selection and finishes.
 */
package com.zaldalor.pinan.city.activity

import android.os.Bundle
import android.text.TextUtils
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
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import com.zaldalor.pinan.R
import com.zaldalor.pinan.city.adapter.CityListAdapter
import com.zaldalor.pinan.city.adapter.RecentCityAdapter
import com.zaldalor.pinan.city.contract.CityContract
import com.zaldalor.pinan.city.presenter.CityPresenter
import com.zaldalor.pinan.view.SideCityBar
import com.zaldalor.pinan.violationquery.fragment.SearchCityFragment
import kotlinx.android.synthetic.main.activity_choose_more_city.*

@Route(path = "/main/ChooseMoreCityActivity")
class ChooseMoreCityActivity : AbsMvpActivity<CityPresenter>(), View.OnClickListener, CityContract.CityView,
        CityListAdapter.OnCityClickListener, SideCityBar.OnLetterChangedListener,
        SearchCityFragment.OnCitySelectedListener {

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_choose_more_city
    }

    override fun newPresenter(): CityPresenter = createPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = "选择城市"
        side_letter_bar.setOverlay(tv_overlay)
        side_letter_bar.setOnLetterChangedListener(this)
        search_view.setOnClickListener(this)
    }

    // Both adapters are null until initData runs, and later code dereferences them with !!, so no
    // callback may reach them before initData.
    private var cityAdapter: CityListAdapter? = null
    private var selectedAdapter: RecentCityAdapter? = null
    // Holds every city flattened from the last showCities call and is handed to the search
    // fragment as its pool; it stays empty until the city list arrives.
    private val selectedCities = mutableListOf<City>()

    override fun initData() {
        //初始化城市列表
        cityAdapter = CityListAdapter(mContext)
        lv_city_list.setAdapter(cityAdapter)

        //初始化已选城市
        selectedAdapter = RecentCityAdapter(mContext)
        lv_select_city.setAdapter(selectedAdapter)

        cityAdapter!!.setOnCityClickListener(this)

        lv_city_list.setOnItemClickListener(object : PinnedHeaderListView.OnItemClickListener {

            override fun onItemClick(parent: AdapterView<*>, view: View, section: Int, position: Int, id: Long) {
                val city = cityAdapter!!.getCity(section, position)
                addCity(city.name)
            }

            override fun onSectionClick(parent: AdapterView<*>, view: View, section: Int, id: Long) {
            }
        })

        // The stored value is comma-joined, e.g. "A,B," splits into [A, B, ""] and dropLastWhile
        // trims it to [A, B]; a single name without a comma is added whole.
        val citys = PreferenceUtils2.getString("traffic_city", "")
        val selected = mutableListOf<String>()
        if (!TextUtils.isEmpty(citys)) {
            if (citys.contains(",")) {
                selected.addAll(citys.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            } else {
                selected.add(citys)
            }
        }

        // When nothing was saved, the selection starts with the "service_city_name" preference, or
        // the default city when that is unset too.
        if (selected.size == 0) {
            selected.add(PreferenceUtils2.getString("service_city_name", "北京市"))
        }

        selectedAdapter!!.setSelectedCities(selected)

        // These only start requests; the list adapter gets its data when showCities runs, so the
        // list is blank until then.
        presenter.requestCityList()

        presenter.requestLocation()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finishWithSelection()
            R.id.search_view -> {
                // The search screen is refused once the selected adapter holds 4 entries, the same
                // bound addCity uses.
                if (selectedAdapter!!.count == 4) {
                    this.showToast("最多选择三个城市")
                    return
                }
                val searchFragment = SearchCityFragment.newInstance(this)
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction.add(R.id.fl_content, searchFragment, "search")
                transaction.addToBackStack("search")
                transaction.commit()
                // Hands over the flattened pool from the last showCities; before the city list
                // arrives this is an empty list.
                searchFragment.setCities(selectedCities)
            }
        }
    }

    override fun onBackPressed() {
        finishWithSelection()
    }

    // With a search fragment on the back stack only that fragment is popped and the keyboard
    // hidden, so nothing is saved. Otherwise the names are joined without a trailing comma, e.g.
    // [A, B, C] gives "A,B,C". An empty selection saves "", which initData treats as unset.
    private fun finishWithSelection() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            PlateValidator.hideSoftInput(mContext, root)
            return
        }
        val builder = StringBuffer()
        for (i in 0 until selectedAdapter!!.selectedCities.size) {
            val city = selectedAdapter!!.selectedCities[i]
            if (i == selectedAdapter!!.selectedCities.size - 1) {
                builder.append(city)
            } else {
                builder.append("$city,")
            }
        }
        PreferenceUtils2.putString("traffic_city", builder.toString())
        finish()
    }

    override fun onLetterChanged(letter: String) {
        val position = cityAdapter!!.getPositionForInitial(letter)
        // -1 means no section starts with that letter, so the list keeps its position.
        if (position != -1) lv_city_list!!.setSelection(position)
    }

    // Appends only while the adapter count is below 4, and this method does not check for
    // duplicates.
    private fun addCity(city: String) {
        if (selectedAdapter!!.count < 4)
            selectedAdapter!!.addSelectedCity(city)
        else this.showToast("最多添加三个城市")
    }

    // Entries with an empty name are ignored.
    override fun onCityClick(section: Int, position: Int) {
        val city = cityAdapter!!.getCity(section, position)
        if (!TextUtils.isEmpty(city.name)) {
            addCity(city.name)
        }
    }

    override fun onLocateClick() {
        presenter.requestLocation()
    }

    override fun onCitySelected(city: String) {
        addCity(city)
    }

    // The pool is rebuilt before the location group is inserted, so the placeholder never reaches
    // search. Inserting at index 0 makes section 0 the location row and shifts every fetched group
    // down by one section. The presenter's list is changed in place.
    override fun showCities(cityGroupList: MutableList<CityGroupBean>) {
        selectedCities.clear()
        cityGroupList.forEach {
            selectedCities.addAll(it.list)
        }
        //当前定位城市
        val currCity = CityGroupBean().apply {
            initial = "当前定位"
            val locationList = ArrayList<City>()
            locationList.add(City().apply { name = "定位" })
            list = locationList
        }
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
