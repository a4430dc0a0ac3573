/*
 * Registers a single activity route of group "bbs" that declares no typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.pinan.activitys.bbs.PreviewImageActivity;

import java.util.Map;

public class ARouter$$Group$$bbs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The import names the pinan bbs class, not the basemodule one, so this path and
    // "/base/PreviewImageActivity" start different activities.
    atlas.put("/bbs/PreviewImageActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewImageActivity.class, "/bbs/previewimageactivity", "bbs", null, -1, -2147483648));
  }
}
