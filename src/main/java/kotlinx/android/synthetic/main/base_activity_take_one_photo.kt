package kotlinx.android.synthetic.main.base_activity_take_one_photo

val android.app.Activity.texture_view: android.view.TextureView get() = findViewById<android.view.TextureView>(com.zaldalor.basemodule.R.id.texture_view)!!
val android.app.Activity.cb_flash_model: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(com.zaldalor.basemodule.R.id.cb_flash_model)!!
val android.app.Activity.tv_cancel: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.basemodule.R.id.tv_cancel)!!
val android.app.Activity.iv_take_photo: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.zaldalor.basemodule.R.id.iv_take_photo)!!
val android.app.Activity.tv_album: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.basemodule.R.id.tv_album)!!
