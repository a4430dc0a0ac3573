package kotlinx.android.synthetic.main.activity_vehicle_violation_query

val android.app.Activity.tv_license_plate: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_license_plate)!!
val android.app.Activity.ll_add_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.pinan.R.id.ll_add_root)!!
val android.app.Activity.ll_violation_info: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.pinan.R.id.ll_violation_info)!!
val android.app.Activity.tv_choose_city: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_choose_city)!!
val android.app.Activity.tv_fine: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_fine)!!
val android.app.Activity.tv_count: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_count)!!
val android.app.Activity.tv_mark: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_mark)!!
val android.app.Activity.state_layout: com.zaldalor.commonlibrary.widget.MultiStateFrameLayout get() = findViewById<com.zaldalor.commonlibrary.widget.MultiStateFrameLayout>(com.zaldalor.pinan.R.id.state_layout)!!
val android.app.Activity.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.zaldalor.pinan.R.id.refresh_layout)!!
val android.app.Activity.rv_violation_list: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_violation_list)!!
