package com.zaldalor.accident;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the accidentId extra into the activity. An absent extra leaves the field unchanged, so it
 * stays 0.
 */
public class AccidentDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AccidentDetailActivity substitute = (AccidentDetailActivity) target;
        substitute.accidentId = substitute.getIntent().getLongExtra("accidentId", substitute.accidentId);
    }
}
