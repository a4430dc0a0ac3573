package kotlinx.android.synthetic.main.activity_insurance_list

val android.app.Activity.cl_traffic_insurance: android.support.constraint.ConstraintLayout get() = findViewById<android.support.constraint.ConstraintLayout>(com.zaldalor.pinan.R.id.cl_traffic_insurance)!!
val android.app.Activity.iv_traffic_insurance_certified: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_traffic_insurance_certified)!!
val android.app.Activity.tv_traffic_insurance_fail: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_traffic_insurance_fail)!!
val android.app.Activity.cl_commercial_insurance: android.support.constraint.ConstraintLayout get() = findViewById<android.support.constraint.ConstraintLayout>(com.zaldalor.pinan.R.id.cl_commercial_insurance)!!
val android.app.Activity.iv_commercial_insurance_certified: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_commercial_insurance_certified)!!
val android.app.Activity.tv_commercial_insurance_fail: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_commercial_insurance_fail)!!
