/*
 * Copies the launching intent's extras into ChooseBrandActivity's cid and brandName when ARouter
 * injects it.
 */
package com.zaldalor.pinan.car.update.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseBrandActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChooseBrandActivity substitute = (ChooseBrandActivity)target;
        // The field's current value is the default, so a missing cid extra leaves cid unchanged; a
        // missing brandName extra leaves brandName null.
        substitute.cid = substitute.getIntent().getLongExtra("cid", substitute.cid);
substitute.brandName = substitute.getIntent().getStringExtra("brandName");
    }
}
