// Stand-in for the AMap 2D SDK (closed, not served): starts navigation in the AMap app
// through its androidamap:// link; without that app it throws AMapException.
package com.amap.api.maps2d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.NaviPara;

public class AMapUtils {
    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&lat=" + para.getTargetPoint().latitude + "&lon="
                + para.getTargetPoint().longitude + "&dev=0&style=" + para.getNaviStyle()));
        intent.setPackage("com.autonavi.minimap");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new AMapException("移动设备上未安装高德地图或高德地图版本较旧");
        }
        context.startActivity(intent);
    }
}
