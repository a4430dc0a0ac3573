package kotlinx.android.synthetic.main.activity_login

val android.app.Activity.et_user_phone: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_user_phone)!!
val android.app.Activity.et_verify_code: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_verify_code)!!
val android.app.Activity.btn_get_verify_code: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.btn_get_verify_code)!!
val android.app.Activity.btn_login: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.btn_login)!!
val android.app.Activity.tv_agreement: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_agreement)!!
val android.app.Activity.iv_wechat_login: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_wechat_login)!!

val android.view.View.et_user_phone: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_user_phone)!!
val android.view.View.et_verify_code: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_verify_code)!!
val android.view.View.btn_get_verify_code: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.btn_get_verify_code)!!
val android.view.View.btn_login: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.btn_login)!!
val android.view.View.tv_agreement: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_agreement)!!
val android.view.View.iv_wechat_login: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.pinan.R.id.iv_wechat_login)!!
