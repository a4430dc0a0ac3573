package kotlinx.android.synthetic.main.activity_consignee_list

val android.app.Activity.rv_consignee_list: android.support.v7.widget.RecyclerView get() = findViewById<android.support.v7.widget.RecyclerView>(com.zaldalor.shopmodule.R.id.rv_consignee_list)!!
val android.app.Activity.btn_add_address: android.widget.Button get() = findViewById<android.widget.Button>(com.zaldalor.shopmodule.R.id.btn_add_address)!!
