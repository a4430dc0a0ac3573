package kotlinx.android.synthetic.main.survey_activity_survey_add_wrecker

val android.app.Activity.commercial_insurance_item: android.view.View get() = findViewById<android.view.View>(com.zaldalor.survey.R.id.commercial_insurance_item)!!
val android.app.Activity.driver_license_item: android.view.View get() = findViewById<android.view.View>(com.zaldalor.survey.R.id.driver_license_item)!!
val android.app.Activity.driving_license_item: android.view.View get() = findViewById<android.view.View>(com.zaldalor.survey.R.id.driving_license_item)!!
val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_back)!!
val android.app.Activity.iv_commercial_insurance_state: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_commercial_insurance_state)!!
val android.app.Activity.iv_driver_license_state: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_driver_license_state)!!
val android.app.Activity.iv_driving_license_state: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_driving_license_state)!!
val android.app.Activity.iv_traffic_insurance_state: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_traffic_insurance_state)!!
val android.app.Activity.traffic_insurance_item: android.view.View get() = findViewById<android.view.View>(com.zaldalor.survey.R.id.traffic_insurance_item)!!
