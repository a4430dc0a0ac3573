package kotlinx.android.synthetic.main.message_notify

val android.app.Activity.msf_layout: com.zaldalor.commonlibrary.widget.MultiStateFrameLayout get() = findViewById<com.zaldalor.commonlibrary.widget.MultiStateFrameLayout>(com.zaldalor.pinan.R.id.msf_layout)!!
val android.app.Activity.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.zaldalor.pinan.R.id.refresh_layout)!!
val android.app.Activity.rv_notify_list: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_notify_list)!!
val android.view.View.msf_layout: com.zaldalor.commonlibrary.widget.MultiStateFrameLayout get() = findViewById<com.zaldalor.commonlibrary.widget.MultiStateFrameLayout>(com.zaldalor.pinan.R.id.msf_layout)!!
val android.view.View.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.zaldalor.pinan.R.id.refresh_layout)!!
val android.view.View.rv_notify_list: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_notify_list)!!
val android.support.v4.app.Fragment.msf_layout: com.zaldalor.commonlibrary.widget.MultiStateFrameLayout get() = view!!.findViewById<com.zaldalor.commonlibrary.widget.MultiStateFrameLayout>(com.zaldalor.pinan.R.id.msf_layout)!!
val android.support.v4.app.Fragment.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.zaldalor.pinan.R.id.refresh_layout)!!
val android.support.v4.app.Fragment.rv_notify_list: android.support.v7.widget.RecyclerView get() = view!!.findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_notify_list)!!
