/*
 * Copies the "finish" and "orderId" intent extras into a RescueDetailActivity's shouldFinish and
 * orderId fields when ARouter injects it, passing each field's current value as the default.
 */
package com.zaldalor.car.rescue.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RescueDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RescueDetailActivity substitute = (RescueDetailActivity)target;
    substitute.shouldFinish = substitute.getIntent().getBooleanExtra("finish", substitute.shouldFinish);
    // An absent "orderId" extra keeps the field's value, 0 unless it was set earlier, and that
    // value is what initData sends to the presenter.
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
