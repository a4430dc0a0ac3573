package kotlinx.android.synthetic.main.activity_comfire_driver_license_info

val android.app.Activity.iv_driver_license_img: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_driver_license_img)!!
val android.app.Activity.et_name: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_name)!!
val android.app.Activity.et_number: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_number)!!
val android.app.Activity.tv_sex: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_sex)!!
val android.app.Activity.tv_birthday: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_birthday)!!
val android.app.Activity.tv_first_receive: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_first_receive)!!
val android.app.Activity.tv_valid_until: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_valid_until)!!
val android.app.Activity.btn_submit: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.btn_submit)!!
