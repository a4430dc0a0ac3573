/*
 * Shows this week's driving restrictions and the weather for the city passed in the route's "city"
 * extra. getLayoutView injects that extra first, initView builds the title, city label and a
 * seven-column grid, and initData attaches the adapter and asks the TrafficPresenter for limits
 * and weather. The presenter answers through showLimits, which replaces the adapter's data, and
 * showWeather, which fills the weather text and icon.
 */
package com.zaldalor.pinan.home.traffic

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.home.Limit
import com.zaldalor.pinan.bean.home.Weather
import com.zaldalor.pinan.home.adapter.TrafficRestrictAdapter
import com.bumptech.glide.Glide

@Route(path = "/main/TrafficInfoActivity")
class TrafficInfoActivity : AbsMvpActivity<TrafficPresenter>(), TrafficContract.TrafficView {

    private var titleView: TextView? = null

    @Autowired
    @JvmField
    var city: String? = null

    private var restrictAdapter: TrafficRestrictAdapter? = null

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // Injection runs here, before initView, so city is already set when tv_city is filled and
        // when initData passes it to the presenter.
        ARouter.getInstance().inject(this)
        return R.layout.activity_traffic_info
    }

    protected fun createPresenter(): TrafficPresenter {
        return TrafficPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleView = findViewById(R.id.tv_title)
        val backView = findViewById<ImageView>(R.id.iv_back)
        backView.setOnClickListener {
            finish()
        }
        titleView?.text = "本周限行"

        val cityTextView = findViewById<TextView>(R.id.tv_city)
        cityTextView.text = city

        // Seven columns with both scroll directions disabled, so the grid never scrolls on its own
        // inside the page.
        val layoutManager = object : GridLayoutManager(mContext, 7) {

            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        val recyclerLimit: RecyclerView = findViewById(R.id.rv_limit)
        recyclerLimit.layoutManager = layoutManager
    }

    override fun initData() {
        restrictAdapter = TrafficRestrictAdapter()
        val recyclerLimit: RecyclerView = findViewById(R.id.rv_limit)
        recyclerLimit.adapter = restrictAdapter

        // When the extra is missing, city stays null and is passed to both requests as is.
        presenter.loadLimits(city)
        presenter.loadWeather(city)
    }

    override fun newPresenter(): TrafficPresenter {
        return createPresenter()
    }

    override fun showLimits(data: List<Limit>) {
        restrictAdapter?.setNewData(data)
    }

    override fun showWeather(weather: Weather) {
        val weatherTextView = findViewById<TextView>(R.id.tv_weather)
        // The temperatures are turned into strings before being formatted into weather_info, in
        // the order weather, maximum, minimum.
        weatherTextView.text = getString(
            R.string.weather_info,
            weather.weather,
            weather.maxTemperature.toString(),
            weather.minTemperature.toString()
        )
        Glide.with(mContext)
            .load(weather.icon)
            .into(findViewById<ImageView>(R.id.iv_weather))
    }
}
