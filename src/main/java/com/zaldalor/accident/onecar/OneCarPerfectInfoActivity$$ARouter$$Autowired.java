/*
 * Copies the "accidentId" extra from the launching Intent into OneCarPerfectInfoActivity when
 * ARouter injection runs; if the extra is absent, the field keeps the value it already had.
 */
package com.zaldalor.accident.onecar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OneCarPerfectInfoActivity$$ARouter$$Autowired implements ISyringe{

    private SerializationService serializationService;


    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        OneCarPerfectInfoActivity substitute = (OneCarPerfectInfoActivity) target;
        substitute.accidentId = substitute.getIntent().getLongExtra("accidentId", substitute.accidentId);
    }
}
