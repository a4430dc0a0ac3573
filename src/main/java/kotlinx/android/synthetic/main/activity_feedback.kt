package kotlinx.android.synthetic.main.activity_feedback

val android.app.Activity.rv_feedback_list: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_feedback_list)!!
val android.app.Activity.et_desc: android.widget.EditText get() = findViewById<android.widget.EditText>(com.zaldalor.pinan.R.id.et_desc)!!
val android.app.Activity.tv_count: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_count)!!
val android.app.Activity.rv_image_list: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.pinan.R.id.rv_image_list)!!
val android.app.Activity.btn_submit: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.pinan.R.id.btn_submit)!!
