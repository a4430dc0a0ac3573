/*
 * Copies the launching intent's extras into a ChooseRescueMchActivity: "city" and "type" become
 * cityName and serviceType, and "latitude" and "longitude" become the coordinate fields.
 * ARouter.inject on that activity runs this.
 */
package com.zaldalor.car.rescue.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseRescueMchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseRescueMchActivity substitute = (ChooseRescueMchActivity)target;
    substitute.cityName = substitute.getIntent().getStringExtra("city");
    // A missing coordinate extra leaves the field at its current value, 0.0 unless set earlier,
    // because that value is passed as the default.
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.serviceType = substitute.getIntent().getStringExtra("type");
  }
}
