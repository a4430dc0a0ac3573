/*
 * Sets BindMobileActivity.wxId from the launching intent's "wx_id" long extra, using the field's
 * current value as the default when that extra is missing.
 */
package com.zaldalor.pinan.mine.login.bindmobile.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `BindMobileActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BindMobileActivity?
        substitute!!.wxId = substitute.getIntent().getLongExtra("wx_id", java.lang.Long.valueOf(substitute.wxId)!!)!!
    }

}
