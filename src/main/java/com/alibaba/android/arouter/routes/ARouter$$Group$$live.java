/*
 * Registers three activity routes of group "live": two mirror screens that declare typed extras
 * and one live screen that declares none. The router calls loadInto with its own map when a path
 * of this group is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.livelibrary.mirror.MirrorChooseWifiActivity;
import com.zaldalor.livelibrary.mirror.MirrorRemoteConnectActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // isSetResult is read as a boolean, and remoteType on the next entry as an int, so callers
    // pass them with withBoolean and withInt.
    atlas.put("/live/MirrorChooseWifiActivity", RouteMeta.build(RouteType.ACTIVITY, MirrorChooseWifiActivity.class, "/live/mirrorchoosewifiactivity", "live", new HashMap<String, Integer>() {{put("isSetResult", 0); }}, -1, -2147483648));
    atlas.put("/live/MirrorRemoteConnectActivity", RouteMeta.build(RouteType.ACTIVITY, MirrorRemoteConnectActivity.class, "/live/mirrorremoteconnectactivity", "live", new HashMap<String, Integer>() {{put("remoteType", 3); }}, -1, -2147483648));
    // The path name LivingActivity differs from its class LiveControlActivity, which is written
    // fully qualified rather than imported.
    atlas.put("/live/LivingActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.livelibrary.live.LiveControlActivity.class, "/live/livingactivity", "live", null, -1, -2147483648));
  }
}
