package kotlinx.android.synthetic.main.survey_activity_survey_join

val android.app.Activity.btn_apply: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.survey.R.id.btn_apply)!!
val android.app.Activity.cb_agree: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.zaldalor.survey.R.id.cb_agree)!!
val android.app.Activity.tv_assess_agreement: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_assess_agreement)!!
val android.app.Activity.tv_choose_join_channel: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_choose_join_channel)!!
