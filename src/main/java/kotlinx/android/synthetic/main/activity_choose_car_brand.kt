package kotlinx.android.synthetic.main.activity_choose_car_brand

val android.app.Activity.plv_brand: com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView get() = findViewById(com.zaldalor.pinan.R.id.plv_brand)
val android.app.Activity.sidebar: com.zaldalor.pinan.view.SideBar get() = findViewById(com.zaldalor.pinan.R.id.sidebar)
val android.app.Activity.tv_overlay: android.widget.TextView get() = findViewById(com.zaldalor.pinan.R.id.tv_overlay)
