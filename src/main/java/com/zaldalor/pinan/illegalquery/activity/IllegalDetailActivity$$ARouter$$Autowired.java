/*
 * Fills the violation and plate fields of an IllegalDetailActivity from its launching Intent when
 * ARouter injects into it. The "data" extra is read as a string and parsed into a ViolationBean by
 * a SerializationService that ARouter looks up. If no such service is registered, only an error is
 * logged and violation keeps its previous value. The "licensePlate" extra is copied straight into
 * plateNumber whether or not the service exists.
 */
package com.zaldalor.pinan.illegalquery.activity;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.zaldalor.pinan.illegalquery.bean.ViolationBean;

public class IllegalDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and is kept in this field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IllegalDetailActivity substitute = (IllegalDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass lets the parser receive ViolationBean as the full
      // target type. A missing "data" extra passes null to parseObject.
      substitute.violation = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), new TypeWrapper<ViolationBean>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mViolationBean' in class 'IllegalDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    substitute.plateNumber = substitute.getIntent().getStringExtra("licensePlate");
  }
}
