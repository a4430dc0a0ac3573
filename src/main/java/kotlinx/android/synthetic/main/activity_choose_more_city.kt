package kotlinx.android.synthetic.main.activity_choose_more_city

val android.app.Activity.side_letter_bar: com.zaldalor.pinan.view.SideCityBar get() = findViewById<com.zaldalor.pinan.view.SideCityBar>(com.zaldalor.pinan.R.id.side_letter_bar)!!
val android.app.Activity.tv_overlay: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_overlay)!!
val android.app.Activity.search_view: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.search_view)!!
val android.app.Activity.lv_city_list: com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView get() = findViewById<com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView>(com.zaldalor.pinan.R.id.lv_city_list)!!
val android.app.Activity.lv_select_city: android.widget.GridView get() = findViewById<android.widget.GridView>(com.zaldalor.pinan.R.id.lv_select_city)!!
val android.app.Activity.root: android.view.View get() = findViewById<android.view.View>(com.zaldalor.pinan.R.id.root)!!
