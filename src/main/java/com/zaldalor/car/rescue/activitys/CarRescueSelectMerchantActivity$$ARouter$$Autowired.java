/*
 * Copies the navigation intent's extras into a CarRescueSelectMerchantActivity: city and type as
 * strings, latitude and longitude as doubles, each under the key of the same name.
 */
package com.zaldalor.car.rescue.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarRescueSelectMerchantActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarRescueSelectMerchantActivity substitute = (CarRescueSelectMerchantActivity)target;
    substitute.city = substitute.getIntent().getStringExtra("city");
    // The current field value is the fallback, so a missing coordinate extra leaves latitude or
    // longitude unchanged, which is 0.0 on a fresh activity.
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
