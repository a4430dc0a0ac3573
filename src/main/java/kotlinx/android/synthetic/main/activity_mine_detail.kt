package kotlinx.android.synthetic.main.activity_mine_detail

val android.app.Activity.state_layout: com.zaldalor.commonlibrary.widget.MultiStateFrameLayout get() = findViewById<com.zaldalor.commonlibrary.widget.MultiStateFrameLayout>(com.zaldalor.pinan.R.id.state_layout)!!
val android.app.Activity.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.zaldalor.pinan.R.id.refresh_layout)!!
val android.app.Activity.rv_mine_detail: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_mine_detail)!!
