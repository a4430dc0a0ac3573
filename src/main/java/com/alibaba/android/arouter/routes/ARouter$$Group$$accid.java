/*
 * Registers the accident screens of group "accid" in the router's route table. loadInto puts one
 * entry per path into the caller's atlas. Each entry is a RouteMeta holding the activity class to
 * start, a lowercase copy of the path, the group name, an optional map of typed extras, and
 * default priority and flags. The router passes its own map in the first time a path of this group
 * is needed, then resolves each navigation by looking up the key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldalor.accident.AccidentDetailActivity;
import com.zaldalor.accident.AccidentHomeActivity;
import com.zaldalor.accident.AccidentLicenseInfoActivity;
import com.zaldalor.accident.AccidentPhotoAlbumActivity;
import com.zaldalor.accident.AccidentPhotoAlbumDetailActivity;
import com.zaldalor.accident.AccidentRecordActivity;
import com.zaldalor.accident.AccidentSubmitEvidenceActivity;
import com.zaldalor.accident.AccidentSubmitSuccessActivity;
import com.zaldalor.accident.AccidentVideoPlayActivity;
import com.zaldalor.accident.SignNameActivity;
import com.zaldalor.accident.morecar.AccidentDutyInfoActivity;
import com.zaldalor.accident.morecar.AccidentMoreCameraActivity;
import com.zaldalor.accident.morecar.AccidentPoliceAdviceActivity;
import com.zaldalor.accident.morecar.AccidentPoliceHelpActivity;
import com.zaldalor.accident.morecar.MoreCarPerfectInfoActivity;
import com.zaldalor.accident.onecar.AccidentOneCameraActivity;
import com.zaldalor.accident.onecar.OneCarPerfectInfoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state: each call builds new RouteMeta objects and parameter maps, and put replaces any
 * earlier entry under the same key, so loading the group twice leaves the same contents.
 */
public class ARouter$$Group$$accid implements IRouteGroup {
  /**
   * Keys are plain strings, so a lookup must match one exactly, including case:
   * "/accid/AccidentDetailActivity", not the lowercase path held inside the RouteMeta. Each
   * parameter map is a double-brace HashMap, an anonymous subclass filled in its instance
   * initializer.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each parameter map gives an extra's name and its ARouter TypeKind code, used when extras are
    // autowired: 0 boolean, 3 int, 4 long, 8 String, 11 object. Priority -1 and extra
    // Integer.MIN_VALUE (-2147483648) are the route defaults.
    atlas.put("/accid/AccidentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentDetailActivity.class, "/accid/accidentdetailactivity", "accid", new HashMap<String, Integer>() {{put("accidentId", 4); }}, -1, -2147483648));
    // Map keys must match the target activity's field names exactly, so renaming a field means
    // renaming it here too. canUpdate is read as a boolean.
    atlas.put("/accid/AccidentDutyInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentDutyInfoActivity.class, "/accid/accidentdutyinfoactivity", "accid", new HashMap<String, Integer>() {{put("canUpdate", 0); put("accidentId", 4); }}, -1, -2147483648));
    // For a route opened from a Uri, the router uses this map to parse each named query value from
    // text into the listed type, for example isHideRecord=true into a boolean and accidentId=42
    // into a long.
    atlas.put("/accid/AccidentHomeActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentHomeActivity.class, "/accid/accidenthomeactivity", "accid", new HashMap<String, Integer>() {{put("isHideRecord", 0); put("accidentId", 4); }}, -1, -2147483648));
    // wrecker is code 11, an object the SerializationService turns into JSON.
    atlas.put("/accid/AccidentLicenseInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentLicenseInfoActivity.class, "/accid/accidentlicenseinfoactivity", "accid", new HashMap<String, Integer>() {{put("wrecker", 11); put("stance", 3); }}, -1, -2147483648));
    // A null map declares no typed extras, so this screen, like the other null entries below, gets
    // no type conversion of Uri query values.
    atlas.put("/accid/AccidentMoreCameraActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentMoreCameraActivity.class, "/accid/accidentmorecameraactivity", "accid", null, -1, -2147483648));
    atlas.put("/accid/AccidentOneCameraActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentOneCameraActivity.class, "/accid/accidentonecameraactivity", "accid", null, -1, -2147483648));
    atlas.put("/accid/AccidentPhotoAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentPhotoAlbumActivity.class, "/accid/accidentphotoalbumactivity", "accid", new HashMap<String, Integer>() {{put("accidentType", 3); }}, -1, -2147483648));
    atlas.put("/accid/AccidentPhotoAlbumDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentPhotoAlbumDetailActivity.class, "/accid/accidentphotoalbumdetailactivity", "accid", null, -1, -2147483648));
    // Every accidentId in this group is declared long, so one id can be handed from screen to
    // screen unchanged, passed with Postcard.withLong.
    atlas.put("/accid/AccidentPoliceAdviceActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentPoliceAdviceActivity.class, "/accid/accidentpoliceadviceactivity", "accid", new HashMap<String, Integer>() {{put("accidentId", 4); }}, -1, -2147483648));
    // All three fields are code 4, so callers must pass long values, not int.
    atlas.put("/accid/AccidentPoliceHelpActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentPoliceHelpActivity.class, "/accid/accidentpolicehelpactivity", "accid", new HashMap<String, Integer>() {{put("assistanceStartTime", 4); put("serverTime", 4); put("accidentId", 4); }}, -1, -2147483648));
    atlas.put("/accid/AccidentRecordActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentRecordActivity.class, "/accid/accidentrecordactivity", "accid", null, -1, -2147483648));
    // This map mixes kinds: policeAssistance and type are ints and accidentId is a long, so each
    // needs its matching with-call when the route is built.
    atlas.put("/accid/AccidentSubmitEvidenceActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentSubmitEvidenceActivity.class, "/accid/accidentsubmitevidenceactivity", "accid", new HashMap<String, Integer>() {{put("policeAssistance", 3); put("type", 3); put("accidentId", 4); }}, -1, -2147483648));
    // Uses the same type and accidentId names and kinds as the evidence screen, so values received
    // there can be forwarded under the same keys.
    atlas.put("/accid/AccidentSubmitSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentSubmitSuccessActivity.class, "/accid/accidentsubmitsuccessactivity", "accid", new HashMap<String, Integer>() {{put("type", 3); put("accidentId", 4); }}, -1, -2147483648));
    // fileUrl is code 8, a String, while intentType is an int.
    atlas.put("/accid/AccidentVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, AccidentVideoPlayActivity.class, "/accid/accidentvideoplayactivity", "accid", new HashMap<String, Integer>() {{put("intentType", 3); put("fileUrl", 8); }}, -1, -2147483648));
    atlas.put("/accid/MoreCarPerfectInfoActivity", RouteMeta.build(RouteType.ACTIVITY, MoreCarPerfectInfoActivity.class, "/accid/morecarperfectinfoactivity", "accid", new HashMap<String, Integer>() {{put("accidentId", 4); }}, -1, -2147483648));
    atlas.put("/accid/OneCarPerfectInfoActivity", RouteMeta.build(RouteType.ACTIVITY, OneCarPerfectInfoActivity.class, "/accid/onecarperfectinfoactivity", "accid", new HashMap<String, Integer>() {{put("accidentId", 4); }}, -1, -2147483648));
    // witchType is the only extra and is read as an int.
    atlas.put("/accid/SignNameActivity", RouteMeta.build(RouteType.ACTIVITY, SignNameActivity.class, "/accid/signnameactivity", "accid", new HashMap<String, Integer>() {{put("witchType", 3); }}, -1, -2147483648));
  }
}
