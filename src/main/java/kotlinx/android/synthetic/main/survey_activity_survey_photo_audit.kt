package kotlinx.android.synthetic.main.survey_activity_survey_photo_audit

val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_back)!!
val android.app.Activity.tv_waiting_time: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_waiting_time)!!
