package kotlinx.android.synthetic.main.survey_activity_survey_pay_type

val android.app.Activity.fl_no: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(com.zaldalor.survey.R.id.fl_no)!!
val android.app.Activity.fl_yes: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(com.zaldalor.survey.R.id.fl_yes)!!
val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_back)!!
val android.app.Activity.tv_no: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_no)!!
val android.app.Activity.tv_yes: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_yes)!!
