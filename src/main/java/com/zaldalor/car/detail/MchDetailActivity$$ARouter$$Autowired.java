/*
 * Copies intent extras into a MchDetailActivity when ARouter injection runs. The long extra "id"
 * goes to serviceId and the boolean extra "isRescue" goes to isRescue.
 */
package com.zaldalor.car.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MchDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MchDetailActivity substitute = (MchDetailActivity)target;
    // Each field's current value is passed as the default, so a missing extra leaves serviceId at
    // 0 and isRescue at false.
    substitute.serviceId = substitute.getIntent().getLongExtra("id", substitute.serviceId);
    substitute.isRescue = substitute.getIntent().getBooleanExtra("isRescue", substitute.isRescue);
  }
}
