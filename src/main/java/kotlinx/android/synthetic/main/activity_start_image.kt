package kotlinx.android.synthetic.main.activity_start_image

val android.app.Activity.vp_start: android.support.v4.view.ViewPager get() = findViewById<android.support.v4.view.ViewPager>(com.zaldalor.pinan.R.id.vp_start)!!
val android.app.Activity.tv_start: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_start)!!
val android.app.Activity.vp_indicator: com.viewpagerindicator.CirclePageIndicator get() = findViewById<com.viewpagerindicator.CirclePageIndicator>(com.zaldalor.pinan.R.id.vp_indicator)!!

val android.view.View.vp_start: android.support.v4.view.ViewPager get() = findViewById<android.support.v4.view.ViewPager>(com.zaldalor.pinan.R.id.vp_start)!!
val android.view.View.tv_start: android.widget.TextView get() = findViewById<android.widget.TextView>(com.zaldalor.pinan.R.id.tv_start)!!
val android.view.View.vp_indicator: com.viewpagerindicator.CirclePageIndicator get() = findViewById<com.viewpagerindicator.CirclePageIndicator>(com.zaldalor.pinan.R.id.vp_indicator)!!
