package com.zaldalor.pinan.mine.modify.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the route extras into the activity; ARouter finds this class by its name.
 */
class `MineSexActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val `object` = target as MineSexActivity
        // Falls back to the field's current value, so a missing "sex" extra keeps the default 0.
        `object`.sex = `object`.intent.getIntExtra("sex", `object`.sex)
    }
}
