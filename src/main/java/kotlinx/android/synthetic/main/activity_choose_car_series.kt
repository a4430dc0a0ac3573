package kotlinx.android.synthetic.main.activity_choose_car_series

val android.app.Activity.rv_series: android.support.v7.widget.RecyclerView get() = findViewById(com.zaldalor.pinan.R.id.rv_series)
