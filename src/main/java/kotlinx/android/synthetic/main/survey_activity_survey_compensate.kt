package kotlinx.android.synthetic.main.survey_activity_survey_compensate

val android.app.Activity.btn_confirm: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.survey.R.id.btn_confirm)!!
val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_back)!!
val android.app.Activity.iv_other_sign: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_other_sign)!!
val android.app.Activity.iv_own_sign: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_own_sign)!!
val android.app.Activity.ll_other_name_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.survey.R.id.ll_other_name_root)!!
val android.app.Activity.ll_other_phone_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.survey.R.id.ll_other_phone_root)!!
val android.app.Activity.ll_other_plate_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.survey.R.id.ll_other_plate_root)!!
val android.app.Activity.ll_other_sign_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.survey.R.id.ll_other_sign_root)!!
val android.app.Activity.tv_insurance_company: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_insurance_company)!!
val android.app.Activity.tv_other_name: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_other_name)!!
val android.app.Activity.tv_other_phone: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_other_phone)!!
val android.app.Activity.tv_other_plate: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_other_plate)!!
val android.app.Activity.tv_other_sign: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_other_sign)!!
val android.app.Activity.tv_own_name: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_own_name)!!
val android.app.Activity.tv_own_phone: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_own_phone)!!
val android.app.Activity.tv_own_plate: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_own_plate)!!
val android.app.Activity.tv_own_sign: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_own_sign)!!
val android.app.Activity.tv_repair_company: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_repair_company)!!
