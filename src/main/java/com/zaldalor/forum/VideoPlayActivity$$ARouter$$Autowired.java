/*
 * Fills VideoPlayActivity's fields from its launch Intent when ARouter injects it. The "path"
 * extra goes to thumbUrl and "videoPath" goes to videoUrl. The "type" extra goes to type, which
 * keeps its current value when that extra is absent.
 */
package com.zaldalor.forum;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class VideoPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPlayActivity substitute = (VideoPlayActivity)target;
    substitute.thumbUrl = substitute.getIntent().getStringExtra("path");
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoPath");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
