package kotlinx.android.synthetic.main.activity_region_mine

val android.app.Activity.state_layout: com.zaldalor.commonlibrary.widget.MultiStateFrameLayout get() = findViewById<com.zaldalor.commonlibrary.widget.MultiStateFrameLayout>(com.zaldalor.pinan.R.id.state_layout)!!
val android.app.Activity.rv_provinces: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_provinces)!!
