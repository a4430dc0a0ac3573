package kotlinx.android.synthetic.main.fragment_home_layout

val android.support.v4.app.Fragment.state_layout: com.zaldalor.commonlibrary.widget.MultiStateFrameLayout get() = view!!.findViewById<com.zaldalor.commonlibrary.widget.MultiStateFrameLayout>(com.zaldalor.pinan.R.id.state_layout)!!
val android.support.v4.app.Fragment.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.zaldalor.pinan.R.id.refresh_layout)!!
val android.support.v4.app.Fragment.rv_home: android.support.v7.widget.RecyclerView get() = view!!.findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_home)!!
val android.support.v4.app.Fragment.toolbar: android.widget.RelativeLayout get() = view!!.findViewById<android.widget.RelativeLayout>(com.zaldalor.pinan.R.id.toolbar)!!
val android.support.v4.app.Fragment.tv_city: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_city)!!
val android.support.v4.app.Fragment.ll_limit_root: android.widget.LinearLayout get() = view!!.findViewById<android.widget.LinearLayout>(com.zaldalor.pinan.R.id.ll_limit_root)!!
val android.support.v4.app.Fragment.tv_limit_hint: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_limit_hint)!!
val android.support.v4.app.Fragment.tv_limit_num1: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_limit_num1)!!
val android.support.v4.app.Fragment.tv_limit_num2: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_limit_num2)!!

val android.view.View.state_layout: com.zaldalor.commonlibrary.widget.MultiStateFrameLayout get() = findViewById<com.zaldalor.commonlibrary.widget.MultiStateFrameLayout>(com.zaldalor.pinan.R.id.state_layout)!!
val android.view.View.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.zaldalor.pinan.R.id.refresh_layout)!!
val android.view.View.rv_home: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_home)!!
val android.view.View.toolbar: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(com.zaldalor.pinan.R.id.toolbar)!!
val android.view.View.tv_city: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_city)!!
val android.view.View.ll_limit_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.pinan.R.id.ll_limit_root)!!
val android.view.View.tv_limit_hint: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_limit_hint)!!
val android.view.View.tv_limit_num1: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_limit_num1)!!
val android.view.View.tv_limit_num2: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_limit_num2)!!
