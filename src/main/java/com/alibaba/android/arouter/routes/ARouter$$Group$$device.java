package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.devicemodule.route.detail.RouteDetailActivity;
import com.zaldalor.devicemodule.route.detail.RouteTrackActivity;
import com.zaldalor.devicemodule.route.list.activity.RouteListActivity;
import com.zaldalor.devicemodule.setting.AdasSettingActivity;
import com.zaldalor.devicemodule.setting.DeviceSettingActivity;
import com.zaldalor.devicemodule.setting.WifiInfoActivity;
import com.zaldalor.devicemodule.setting.WifiSettingActivity;

import java.util.Map;

/**
 * Registers the device screens (trips, mirror settings) under group "device", one entry per @Route
 * class; the screens read their extras from the intent, so no entry carries a parameter map.
 */
public class ARouter$$Group$$device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/device/DeviceInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.device.DeviceInfoActivity.class, "/device/deviceinfoactivity", "device", new java.util.HashMap<String, Integer>(){{put("isGoHome", 0); }}, -1, -2147483648));
    atlas.put("/device/DrivingRouteListActivity", RouteMeta.build(RouteType.ACTIVITY, RouteListActivity.class, "/device/drivingroutelistactivity", "device", null, -1, -2147483648));
    atlas.put("/device/AdasSettingActivity", RouteMeta.build(RouteType.ACTIVITY, AdasSettingActivity.class, "/device/adassettingactivity", "device", null, -1, -2147483648));
    atlas.put("/device/MirrorSettingActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceSettingActivity.class, "/device/mirrorsettingactivity", "device", null, -1, -2147483648));
    atlas.put("/device/RouteDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RouteDetailActivity.class, "/device/routedetailactivity", "device", null, -1, -2147483648));
    atlas.put("/device/RouteTrackActivity", RouteMeta.build(RouteType.ACTIVITY, RouteTrackActivity.class, "/device/routetrackactivity", "device", null, -1, -2147483648));
    atlas.put("/device/WifiInfoActivity", RouteMeta.build(RouteType.ACTIVITY, WifiInfoActivity.class, "/device/wifiinfoactivity", "device", null, -1, -2147483648));
    atlas.put("/device/WifiSettingActivity", RouteMeta.build(RouteType.ACTIVITY, WifiSettingActivity.class, "/device/wifisettingactivity", "device", null, -1, -2147483648));
  }
}
