package kotlinx.android.synthetic.main.survey_activity_survey_driving_license

val android.app.Activity.btn_confirm: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.survey.R.id.btn_confirm)!!
val android.app.Activity.et_brand: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.survey.R.id.et_brand)!!
val android.app.Activity.et_engine_number: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.survey.R.id.et_engine_number)!!
val android.app.Activity.et_frame_number: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.survey.R.id.et_frame_number)!!
val android.app.Activity.et_plate_number: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.survey.R.id.et_plate_number)!!
val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_back)!!
val android.app.Activity.iv_home_page: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_home_page)!!
val android.app.Activity.iv_sub_page: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_sub_page)!!
val android.app.Activity.ll_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.survey.R.id.ll_root)!!
val android.app.Activity.tv_example: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_example)!!
val android.app.Activity.tv_province: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_province)!!
val android.app.Activity.tv_register_time: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_register_time)!!
