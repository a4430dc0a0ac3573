/*
 * Copies the launching intent's "type", "accidentId" and "policeAssistance" extras into the
 * matching fields of the given AccidentSubmitEvidenceActivity when inject is called, with each
 * field's current value as the default.
 */
package com.zaldalor.accident;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccidentSubmitEvidenceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
      AccidentSubmitEvidenceActivity substitute = (AccidentSubmitEvidenceActivity)target;
      // When an extra is absent, the field keeps its value (0 for a freshly created activity).
      substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
      substitute.accidentId = substitute.getIntent().getLongExtra("accidentId", substitute.accidentId);
      substitute.policeAssistance = substitute.getIntent().getIntExtra("policeAssistance", substitute.policeAssistance);
  }
}
