package com.zaldalor.accident.morecar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the accidentId extra into the activity. A missing extra keeps the field's current value,
 * which is 0 for a new activity.
 */
public class AccidentPoliceAdviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccidentPoliceAdviceActivity substitute = (AccidentPoliceAdviceActivity)target;
    substitute.accidentId = substitute.getIntent().getLongExtra("accidentId", substitute.accidentId);
  }
}
