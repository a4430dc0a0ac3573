package kotlinx.android.synthetic.main.survey_activity_assess_company_list

val android.app.Activity.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(com.zaldalor.survey.R.id.refresh_layout)!!
val android.app.Activity.rv_survey_company: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.survey.R.id.rv_survey_company)!!
