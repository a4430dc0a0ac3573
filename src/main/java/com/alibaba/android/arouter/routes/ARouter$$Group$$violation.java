package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.violation.ReportRecordActivity;
import com.zaldalor.violation.TakeViolationActivity;
import com.zaldalor.violation.ViolationDetailsActivity;
import com.zaldalor.violation.ViolationSubmitActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the violation screens under group "violation", matching the "/violation/" path prefix.
 */
public class ARouter$$Group$$violation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/violation/ReportRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ReportRecordActivity.class, "/violation/reportrecordactivity", "violation", null, -1, -2147483648));
    atlas.put("/violation/TakeViolationActivity", RouteMeta.build(RouteType.ACTIVITY, TakeViolationActivity.class, "/violation/takeviolationactivity", "violation", null, -1, -2147483648));
    atlas.put("/violation/ViolationDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ViolationDetailsActivity.class, "/violation/violationdetailsactivity", "violation", null, -1, -2147483648));
    // localFilePath and createTime are code 8 (String).
    atlas.put("/violation/ViolationSubmitActivity", RouteMeta.build(RouteType.ACTIVITY, ViolationSubmitActivity.class, "/violation/violationsubmitactivity", "violation", new HashMap<String, Integer>() {{put("localFilePath", 8); put("createTime", 8); }}, -1, -2147483648));
  }
}
