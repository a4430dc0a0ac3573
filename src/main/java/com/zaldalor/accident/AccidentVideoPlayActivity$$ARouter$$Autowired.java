/*
 * Copies route extras into an AccidentVideoPlayActivity: inject casts the target, looks up the
 * SerializationService, sets fileUrl from the "fileUrl" string extra (null when absent) and sets
 * intentType from the "intentType" int extra, defaulting to its current value.
 */
package com.zaldalor.accident;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccidentVideoPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccidentVideoPlayActivity substitute = (AccidentVideoPlayActivity)target;
    substitute.fileUrl = substitute.getIntent().getStringExtra("fileUrl");
    substitute.intentType = substitute.getIntent().getIntExtra("intentType", substitute.intentType);
  }
}
