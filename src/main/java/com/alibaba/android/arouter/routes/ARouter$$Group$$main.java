package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers the app's built @Route classes under group "main", one entry per class, in the shape
 * arouter-compiler generates (the processor does not run in this build).
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.home.activity.HomeActivity.class, "/main/homeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/TrafficInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.home.traffic.TrafficInfoActivity.class, "/main/trafficinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ReaderActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.home.reader.activity.ReaderActivity.class, "/main/readeractivity", "main", null, -1, -2147483648));
    atlas.put("/main/LimitActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.home.activity.LimitActivity.class, "/main/limitactivity", "main", new java.util.HashMap<String, Integer>(){{put("city", 8); }}, -1, -2147483648));
    atlas.put("/main/ReaderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.home.reader.activity.ReaderDetailActivity.class, "/main/readerdetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.setting.set.SettingActivity.class, "/main/settingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.about.AboutActivity.class, "/main/aboutactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AppInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.about.AppInfoActivity.class, "/main/appinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ProtocolActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.about.ProtocolActivity.class, "/main/protocolactivity", "main", null, -1, -2147483648));
    atlas.put("/main/PrivacyPolicyActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.about.PrivacyPolicyActivity.class, "/main/privacypolicyactivity", "main", null, -1, -2147483648));
    atlas.put("/main/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.about.WebViewActivity.class, "/main/webviewactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BindMobileActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.login.bindmobile.activity.BindMobileActivity.class, "/main/bindmobileactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BindWechatActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.login.bindwechat.activity.BindWechatActivity.class, "/main/bindwechatactivity", "main", null, -1, -2147483648));
    atlas.put("/main/OffLineActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.login.activity.OffLineActivity.class, "/main/offlineactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MineInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.modify.MineInfoActivity.class, "/main/mineinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MineNickNameActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.modify.activity.MineNickNameActivity.class, "/main/minenicknameactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MineSexActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.modify.activity.MineSexActivity.class, "/main/minesexactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MineSignatureActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.modify.activity.MineSignatureActivity.class, "/main/minesignatureactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MineRegionActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.modify.activity.MineRegionActivity.class, "/main/mineregionactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MineIndustryActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.modify.activity.MineIndustryActivity.class, "/main/mineindustryactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DisturbSetActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.setting.notifysetting.DisturbSetActivity.class, "/main/disturbsetactivity", "main", null, -1, -2147483648));
    atlas.put("/main/NotifySetActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activity.MessageInformSetActivity.class, "/main/notifysetactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BindDifferentDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.device.BindDifferentDeviceActivity.class, "/main/binddifferentdeviceactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MirrorIndexActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.mirror.MirrorIndexActivity.class, "/main/mirrorindexactivity", "main", null, -1, -2147483648));
    atlas.put("/main/NavigationActivity22", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.navigation.NavigationActivity.class, "/main/navigationactivity22", "main", null, -1, -2147483648));
    atlas.put("/main/MirrorSettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.mirror.MirrorSettingActivity.class, "/main/mirrorsettingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BindMirrorActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.device.BindMirrorActivity.class, "/main/bindmirroractivity", "main", null, -1, -2147483648));
    atlas.put("/main/DeviceStatusHintActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.device.DeviceStatusHintActivity.class, "/main/devicestatushintactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DeviceActivateSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.device.DeviceActivateSuccessActivity.class, "/main/deviceactivatesuccessactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DriverSetActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.DriverSetActivity.class, "/main/driversetactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DirverLicenseTakePhotoShearAcitivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity.class, "/main/dirverlicensetakephotoshearacitivity", "main", null, -1, -2147483648));
    atlas.put("/main/DeviceActivateInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity.class, "/main/deviceactivateinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsuranceReportListActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.InsuranceReportListActivity.class, "/main/insurancereportlistactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsuranceReportActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.InsuranceReportActivity.class, "/main/insurancereportactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsuranceReportDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.InsuranceReportDetailActivity.class, "/main/insurancereportdetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsurancePrefectAccidentInfoOneCarActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.InsurancePrefectAccidentInfoOneCarActivity.class, "/main/insuranceprefectaccidentinfoonecaractivity", "main", null, -1, -2147483648));
    atlas.put("/main/SignNameActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.SignNameActivity.class, "/main/signnameactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsurancePoliceHelpDealActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.InsurancePoliceHelpDealActivity.class, "/main/insurancepolicehelpdealactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsurancePerfectInfoMoreActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.InsurancePerfectInfoMoreActivity.class, "/main/insuranceperfectinfomoreactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsuranceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.InsuranceDetailActivity.class, "/main/insurancedetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsurancePoliceAdviceActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.activitys.insurance.InsurancePoliceAdviceActivity.class, "/main/insurancepoliceadviceactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.notify.activity.MessageActivity.class, "/main/messageactivity", "main", null, -1, -2147483648));
    atlas.put("/main/SecurityActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.notify.activity.SecurityActivity.class, "/main/securityactivity", "main", null, -1, -2147483648));
    atlas.put("/main/SecurityDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.notify.activity.SecurityDetailActivity.class, "/main/securitydetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CarDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.detail.CarDetailActivity.class, "/main/cardetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/UpdateCarActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.update.activity.UpdateCarActivity.class, "/main/updatecaractivity", "main", null, -1, -2147483648));
    atlas.put("/main/AuthenticationActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.activity.AuthenticationActivity.class, "/main/authenticationactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsuranceListActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.insurance.list.InsuranceListActivity.class, "/main/insurancelistactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsuranceUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.insurance.update.InsuranceUpdateActivity.class, "/main/insuranceupdateactivity", "main", null, -1, -2147483648));
    atlas.put("/main/InsuranceTakePhotoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.InsuranceTakePhotoActivity.class, "/main/insurancetakephotoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/FeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.feedback.activity.FeedBackActivity.class, "/main/feedbackactivity", "main", null, -1, -2147483648));
    atlas.put("/main/UserFansActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.fans.UserFansActivity.class, "/main/userfansactivity", "main", null, -1, -2147483648));
    atlas.put("/main/UserFollowActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.follow.UserFollowActivity.class, "/main/userfollowactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MineDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.detail.MineDetailActivity.class, "/main/minedetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DriverLicenseAuthActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.driverlicense.activity.DriverLicenseAuthActivity.class, "/main/driverlicenseauthactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DriverLicenseInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.driverlicense.activity.DriverLicenseInfoActivity.class, "/main/driverlicenseinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ConfirmDriverLicenseInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.driverlicense.activity.ConfirmDriverLicenseInfoActivity.class, "/main/confirmdriverlicenseinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DrivingLicenseAuthActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.VehicleLicenseAuthActivity.class, "/main/drivinglicenseauthactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DrivingLicenseInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.VehicleLicenseInfoActivity.class, "/main/drivinglicenseinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ConfirmVehicleLicenseInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.ConfirmVehicleLicenseInfoActivity.class, "/main/confirmvehiclelicenseinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/IDCardEditActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.idcard.IDCardEditActivity.class, "/main/idcardeditactivity", "main", null, -1, -2147483648));
    atlas.put("/main/IDCardInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.idcard.IDCardInfoActivity.class, "/main/idcardinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CarPhotoEditActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.photo.CarPhotoEditActivity.class, "/main/carphotoeditactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CarPhotoInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.authentication.photo.CarPhotoInfoActivity.class, "/main/carphotoinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/VehicleViolationQueryActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.violationquery.activity.VehicleViolationQueryActivity.class, "/main/vehicleviolationqueryactivity", "main", null, -1, -2147483648));
    atlas.put("/main/VehicleViolationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.violationquery.activity.VehicleViolationDetailActivity.class, "/main/vehicleviolationdetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ViolationVehicleActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.violationquery.activity.ViolationVehicleActivity.class, "/main/violationvehicleactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChooseBrandActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.update.activity.ChooseCarBrandActivity.class, "/main/choosebrandactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChooseSeriesActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.update.activity.ChooseCarSeriesActivity.class, "/main/chooseseriesactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChooseProvinceActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.activity.ChooseProvinceActivity.class, "/main/chooseprovinceactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DrivingRouteListActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.route.activity.DrivingRouteListActivity.class, "/main/drivingroutelistactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RouteDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.route.activity.RouteDetailActivity.class, "/main/routedetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/FootMarkActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.route.FootMarkActivity.class, "/main/footmarkactivity", "main", null, -1, -2147483648));
    atlas.put("/main/RouteScoreHomeActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.score.activity.RouteScoreHomeActivity.class, "/main/routescorehomeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/BindDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.bind.DeviceBindActivity.class, "/main/binddeviceactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DeviceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.detail.DeviceDetailActivity.class, "/main/devicedetailactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CatchCarActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.catchcar.activity.CatchCarActivity.class, "/main/catchcaractivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChooseYearActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.update.activity.ChooseCarYearActivity.class, "/main/chooseyearactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChooseModelActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.update.activity.ChooseCarModelActivity.class, "/main/choosemodelactivity", "main", null, -1, -2147483648));
    atlas.put("/main/FlowInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.flow.activity.DeviceFlowInfoActivity.class, "/main/flowinfoactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MirrorCaptureActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.capture.activity.DeviceCaptureActivity.class, "/main/mirrorcaptureactivity", "main", null, -1, -2147483648));
    atlas.put("/main/DeviceFileActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.capture.activity.DeviceFileActivity.class, "/main/devicefileactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MirrorAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.capture.activity.DeviceFileDetailActivity.class, "/main/mirroralbumactivity", "main", null, -1, -2147483648));
    atlas.put("/main/FlowRecordActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.device.flow.activity.DeviceFlowRecordActivity.class, "/main/flowrecordactivity", "main", null, -1, -2147483648));
    atlas.put("/main/IntegralTaskActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.integral.task.IntegralTaskActivity.class, "/main/integraltaskactivity", "main", null, -1, -2147483648));
    atlas.put("/main/IntegralRecordActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.mine.integral.record.UserIntegralRecordActivity.class, "/main/integralrecordactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChooseOneCityActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.city.activity.ChooseOneCityActivity.class, "/main/chooseonecityactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ChooseMoreCityActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.city.activity.ChooseMoreCityActivity.class, "/main/choosemorecityactivity", "main", null, -1, -2147483648));
    atlas.put("/main/VehicleBrandChooseActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.activity.VehicleBrandChooseActivity.class, "/main/vehiclebrandchooseactivity", "main", null, -1, -2147483648));
    atlas.put("/main/CarInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.zaldalor.pinan.car.activity.CarInfoActivity.class, "/main/carinfoactivity", "main", null, -1, -2147483648));
  }
}
