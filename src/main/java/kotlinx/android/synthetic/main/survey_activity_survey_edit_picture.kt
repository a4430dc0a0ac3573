package kotlinx.android.synthetic.main.survey_activity_survey_edit_picture

val android.app.Activity.iv_image: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_image)!!
