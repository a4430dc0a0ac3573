package kotlinx.android.synthetic.main.activity_authentication

val android.app.Activity.cl_driver_root: android.support.constraint.ConstraintLayout get() = findViewById<android.support.constraint.ConstraintLayout>(com.zaldalor.pinan.R.id.cl_driver_root)!!
val android.app.Activity.cl_vehicle_root: android.support.constraint.ConstraintLayout get() = findViewById<android.support.constraint.ConstraintLayout>(com.zaldalor.pinan.R.id.cl_vehicle_root)!!
val android.app.Activity.iv_driver_license_state: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_driver_license_state)!!
val android.app.Activity.iv_vehicle_license_state: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_vehicle_license_state)!!
val android.app.Activity.tv_driver_license_fail: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_driver_license_fail)!!
val android.app.Activity.tv_vehicle_fail: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_vehicle_fail)!!
