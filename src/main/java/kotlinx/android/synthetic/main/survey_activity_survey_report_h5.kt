package kotlinx.android.synthetic.main.survey_activity_survey_report_h5

val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.survey.R.id.iv_back)!!
val android.app.Activity.webView: android.webkit.WebView get() = findViewById<android.webkit.WebView>(com.zaldalor.survey.R.id.webView)!!
