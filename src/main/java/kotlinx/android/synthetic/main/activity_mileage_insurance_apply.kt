package kotlinx.android.synthetic.main.activity_mileage_insurance_apply

val android.app.Activity.ll_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.pinan.R.id.ll_root)!!
val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_back)!!
val android.app.Activity.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_title)!!
val android.app.Activity.et_name: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_name)!!
val android.app.Activity.tv_province: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_province)!!
val android.app.Activity.et_license_plate: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_license_plate)!!
val android.app.Activity.tv_district: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_district)!!
val android.app.Activity.tv_car_type: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_car_type)!!
val android.app.Activity.tv_buy_car_date: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_buy_car_date)!!
val android.app.Activity.tv_end_date: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_end_date)!!
val android.app.Activity.tv_insurance_company: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_insurance_company)!!
val android.app.Activity.btn_submit: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.btn_submit)!!

val android.view.View.ll_root: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(com.zaldalor.pinan.R.id.ll_root)!!
val android.view.View.iv_back: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_back)!!
val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_title)!!
val android.view.View.et_name: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_name)!!
val android.view.View.tv_province: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_province)!!
val android.view.View.et_license_plate: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_license_plate)!!
val android.view.View.tv_district: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_district)!!
val android.view.View.tv_car_type: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_car_type)!!
val android.view.View.tv_buy_car_date: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_buy_car_date)!!
val android.view.View.tv_end_date: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_end_date)!!
val android.view.View.tv_insurance_company: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_insurance_company)!!
val android.view.View.btn_submit: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.btn_submit)!!
