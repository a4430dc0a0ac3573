package com.zaldalor.pinan.mine.modify.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the route extras into the activity; ARouter finds this class by its name.
 */
class `MineSignatureActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val `object` = target as MineSignatureActivity
        // getStringExtra gives null when the extra is missing. Unlike the int extra, there is no
        // fallback to the field's previous value.
        `object`.signature = `object`.intent.getStringExtra("signature")
    }
}
