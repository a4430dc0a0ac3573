/*
 * Fills AccidentLicenseInfoActivity's stance and wrecker fields from the Intent that launched it.
 * stance is read as an int extra and keeps its current value when the extra is absent. wrecker is
 * a string extra parsed into a WreckerBean by the router's SerializationService; without that
 * service the field is left untouched and an error is logged.
 */
package com.zaldalor.accident;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.bean.WreckerBean;

public class AccidentLicenseInfoActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call rather than cached across instances.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccidentLicenseInfoActivity substitute = (AccidentLicenseInfoActivity)target;
    substitute.stance = substitute.getIntent().getIntExtra("stance", substitute.stance);
    if (null != serializationService) {
      substitute.wrecker = serializationService.parseObject(substitute.getIntent().getStringExtra("wrecker"),new TypeWrapper<WreckerBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mWrecker' in class 'AccidentLicenseInfoActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
