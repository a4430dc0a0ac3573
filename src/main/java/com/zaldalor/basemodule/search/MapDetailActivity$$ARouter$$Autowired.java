/*
 * Copies the "location" Parcelable extra of a MapDetailActivity's launching intent into its
 * location field. MapDetailActivity triggers this through ARouter's inject in initView.
 */
package com.zaldalor.basemodule.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;

public class MapDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MapDetailActivity substitute = (MapDetailActivity)target;
    // When the extra is absent this yields null, which sends initView to its toast branch.
    substitute.location = (LatLng) substitute.getIntent().getParcelableExtra("location");
  }
}
