package kotlinx.android.synthetic.main.activity_choose_car_model

val android.app.Activity.rv_models: android.support.v7.widget.RecyclerView get() = findViewById(com.zaldalor.pinan.R.id.rv_models)
