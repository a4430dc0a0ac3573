/*
 * Copies route extras into an AccidentPhotoAlbumActivity: inject casts the target, looks up the
 * SerializationService, then reads the "accidentType" int extra, keeping the field's current value
 * when the extra is absent.
 */
package com.zaldalor.accident;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccidentPhotoAlbumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccidentPhotoAlbumActivity substitute = (AccidentPhotoAlbumActivity)target;
    substitute.accidentType = substitute.getIntent().getIntExtra("accidentType", substitute.accidentType);
  }
}
