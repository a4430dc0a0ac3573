/*
 * Fills the success activity's fields from its launch Intent when ARouter's inject is called on
 * that activity. accidentId comes from the long extra "accidentId" and processStep from the int
 * extra "type", and each keeps its current value when the extra is absent.
 */
package com.zaldalor.accident;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccidentSubmitSuccessActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Looks up the serialization service through ARouter's navigation before the extras are
        // read.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AccidentSubmitSuccessActivity substitute = (AccidentSubmitSuccessActivity) target;
        // Passing the field itself as the default means a missing extra leaves it unchanged, which
        // is 0 on a freshly created activity.
        substitute.accidentId = substitute.getIntent().getLongExtra("accidentId", substitute.accidentId);
        substitute.processStep = substitute.getIntent().getIntExtra("type", substitute.processStep);
    }
}
