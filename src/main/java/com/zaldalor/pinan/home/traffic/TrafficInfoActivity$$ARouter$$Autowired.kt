/*
 * Fills TrafficInfoActivity's city field from the intent string extra named "city"; ARouter runs
 * inject when the activity calls ARouter.getInstance().inject(this).
 */
package com.zaldalor.pinan.home.traffic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `TrafficInfoActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any object other than a TrafficInfoActivity.
        val substitute = target as TrafficInfoActivity
        substitute.city = substitute.intent.getStringExtra("city")
    }
}
