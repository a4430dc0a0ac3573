package kotlinx.android.synthetic.main.survey_activity_survey_driver_license

val android.app.Activity.btn_confirm: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.survey.R.id.btn_confirm)!!
val android.app.Activity.et_driver_license_number: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.survey.R.id.et_driver_license_number)!!
val android.app.Activity.et_name: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.survey.R.id.et_name)!!
val android.app.Activity.et_phone: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.survey.R.id.et_phone)!!
val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_back)!!
val android.app.Activity.iv_home_page: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_home_page)!!
val android.app.Activity.iv_sub_page: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_sub_page)!!
val android.app.Activity.tv_birthday: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_birthday)!!
val android.app.Activity.tv_example: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_example)!!
val android.app.Activity.tv_receive_time: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_receive_time)!!
val android.app.Activity.tv_sex: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_sex)!!
val android.app.Activity.tv_valid_time: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_valid_time)!!
