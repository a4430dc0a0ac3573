/*
 * Fills IllegalCarInfoActivity's vehicleBean from its launch intent. inject looks up a
 * SerializationService and uses it to turn the "vehicle" string extra into an IllegalVehicleBean.
 * Without the service, the field is left as it was and an error is logged.
 */
package com.zaldalor.pinan.illegalquery.activity;

import android.util.Log;

import com.alibaba.android.arouter.a.a;
import com.alibaba.android.arouter.facade.b.b;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.g;
import com.zaldalor.pinan.illegalquery.bean.IllegalVehicleBean;

public class IllegalCarInfoActivity$$ARouter$$Autowired implements g {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject, and the result overwrites the field.
    serializationService = a.a().a(SerializationService.class);
    IllegalCarInfoActivity substitute = (IllegalCarInfoActivity)target;
    if (null != serializationService) {
      // A missing "vehicle" extra passes null into the service call; what comes back then depends
      // on that service.
      substitute.vehicleBean = (IllegalVehicleBean) serializationService.a((substitute.getIntent().getStringExtra("vehicle")), new b<IllegalVehicleBean>(){}.a());
    } else {
      // On this path vehicleBean keeps its previous value, which is null on a fresh activity, so
      // the screen opens in add mode.
      Log.e("ARouter::", "You want automatic inject the field 'mVehicleBean' in class 'IllegalCarInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
