package kotlinx.android.synthetic.main.activity_add_consignee

val android.app.Activity.tv_area: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.shopmodule.R.id.tv_area)!!
val android.app.Activity.btn_add_address: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.shopmodule.R.id.btn_add_address)!!
val android.app.Activity.et_consignee_name: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.shopmodule.R.id.et_consignee_name)!!
val android.app.Activity.et_consignee_phone: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.shopmodule.R.id.et_consignee_phone)!!
val android.app.Activity.et_consignee_district: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.shopmodule.R.id.et_consignee_district)!!
val android.app.Activity.switch_default_consignee: android.widget.Switch get() = findViewById<android.widget.Switch>(com.zaldalor.shopmodule.R.id.switch_default_consignee)!!
