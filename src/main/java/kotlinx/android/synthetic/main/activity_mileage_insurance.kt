package kotlinx.android.synthetic.main.activity_mileage_insurance

val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_back)!!
val android.app.Activity.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_title)!!
val android.app.Activity.tv_mileage_number: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_mileage_number)!!
val android.app.Activity.tv_apply: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.tv_apply)!!

val android.view.View.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_back)!!
val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_title)!!
val android.view.View.tv_mileage_number: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_mileage_number)!!
val android.view.View.tv_apply: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.tv_apply)!!
