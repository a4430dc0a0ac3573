package kotlinx.android.synthetic.main.survey_activity_survey_info

val android.app.Activity.iv_location: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_location)!!
val android.app.Activity.iv_start_survey: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_start_survey)!!
val android.app.Activity.mapView: com.baidu.mapapi.map.MapView get() = findViewById<com.baidu.mapapi.map.MapView>(com.zaldalor.survey.R.id.mapView)!!
val android.app.Activity.tv_accident_address: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_accident_address)!!
val android.app.Activity.tv_arrival_time: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_arrival_time)!!
val android.app.Activity.tv_call: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_call)!!
val android.app.Activity.tv_cancel: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_cancel)!!
val android.app.Activity.tv_name_license: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_name_license)!!
val android.app.Activity.tv_send_location: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.survey.R.id.tv_send_location)!!
