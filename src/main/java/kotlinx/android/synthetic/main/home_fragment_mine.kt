package kotlinx.android.synthetic.main.home_fragment_mine

val android.support.v4.app.Fragment.iv_back: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_back)!!
val android.support.v4.app.Fragment.tv_title: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_title)!!
val android.support.v4.app.Fragment.cl_head_root: android.widget.RelativeLayout get() = view!!.findViewById<android.widget.RelativeLayout>(com.zaldalor.pinan.R.id.cl_head_root)!!
val android.support.v4.app.Fragment.iv_user_header: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_user_header)!!
val android.support.v4.app.Fragment.tv_nickname: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_nickname)!!
val android.support.v4.app.Fragment.tv_certified_state: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_certified_state)!!
val android.support.v4.app.Fragment.tv_signature: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_signature)!!
val android.support.v4.app.Fragment.cl_mine_detail: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_mine_detail)!!
val android.support.v4.app.Fragment.cl_car_detail: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_car_detail)!!
val android.support.v4.app.Fragment.cl_device_detail: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_device_detail)!!
val android.support.v4.app.Fragment.cl_certified: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_certified)!!
val android.support.v4.app.Fragment.cl_policy_info: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_policy_info)!!
val android.support.v4.app.Fragment.cl_report_record: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_report_record)!!
val android.support.v4.app.Fragment.cl_shop: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_shop)!!
val android.support.v4.app.Fragment.cl_feedback: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_feedback)!!
val android.support.v4.app.Fragment.cl_setting: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_setting)!!

val android.view.View.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_back)!!
val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_title)!!
val android.view.View.cl_head_root: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(com.zaldalor.pinan.R.id.cl_head_root)!!
val android.view.View.iv_user_header: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_user_header)!!
val android.view.View.tv_nickname: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_nickname)!!
val android.view.View.tv_certified_state: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_certified_state)!!
val android.view.View.tv_signature: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_signature)!!
val android.view.View.cl_mine_detail: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_mine_detail)!!
val android.view.View.cl_car_detail: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_car_detail)!!
val android.view.View.cl_device_detail: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_device_detail)!!
val android.view.View.cl_certified: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_certified)!!
val android.view.View.cl_policy_info: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_policy_info)!!
val android.view.View.cl_report_record: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_report_record)!!
val android.view.View.cl_shop: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_shop)!!
val android.view.View.cl_feedback: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_feedback)!!
val android.view.View.cl_setting: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.cl_setting)!!
