package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.util.PreferenceUtils2;
import com.zaldalor.pinan.activitys.device.DeviceActivateRecordActivity;
import com.zaldalor.pinan.activitys.device.api.ApiPolicyBillUpload;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.sensor.InstantService;
import com.zaldalor1.switchbutton.SwitchButton;
import android.app.Dialog;
import android.widget.ListView;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.PreviewImageActivity;
import com.zaldalor.pinan.activitys.device.ConnectionDeviceManager;
import com.zaldalor.pinan.activitys.device.bean.BindInfoBean;
import com.zaldalor.pinan.activitys.device.DeviceActivateSuccessActivity;
import com.zaldalor.pinan.activitys.device.DeviceStatusHintActivity;
import com.zaldalor.pinan.activitys.market.HelpActivity;
import com.zaldalor.pinan.activitys.market.MarketNetActivity;
import com.zaldalor.pinan.bean.bbs.MediaBean;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppFixtures;
import server.Server;

/**
 * The activitys screens in the build, reached as the program reaches them (ARouter paths, intents)
 * through PinanApplication: the image pager of posts and violation reports, the device status hint,
 * the activation success page and the mall web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class ActivitysTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        // ARouter initialises once per process; each test's Application must be the one it starts from
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
    }

    /** Starts the intent that the last navigation sent, as the system would. */
    private <T extends Activity> T started(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Signs the phone in as the app keeps a session: both token preferences and the local user. */
    private Map<String, Object> signIn(String phone) {
        Map<String, Object> user = AppFixtures.signIn(phone);
        return user;
    }

    /** The user's certifications as the audit leaves them: car, driving licence, compulsory policy (2 passed). */
    private static void certified(Map<String, Object> user, int car, int driver, int policy) {
        Object uid = user.get("id");
        server.UserHandler.car(((Number) uid).longValue()).put("certified", car);
        server.Store.insert("drivers", server.Store.record("uid", uid, "certified", driver, "allowEdit", 0, "desc", ""));
        server.Store.insert("insurances", server.Store.record("uid", uid, "type", 0, "certified", policy, "allowEdit", 0,
                "endDate", "2027-05-31", "desc", ""));
    }


    private static MediaBean media(String url) {
        MediaBean m = new MediaBean();
        m.url = url;
        m.originUrl = url + "?origin";
        return m;
    }

    @Test
    public void postImagesOpenAtTheTappedPicture() {
        ArrayList<MediaBean> imgs = new ArrayList<>();
        for (int i = 0; i < 3; i++) imgs.add(media("http://res.forum.example/p" + i + ".jpg"));
        Bundle b = new Bundle();
        b.putSerializable("imgs", imgs);
        ARouter.getInstance().build("/bbs/PreviewImageActivity").with(b).withInt("position", 1).navigation();
        PreviewImageActivity preview = started(PreviewImageActivity.class);

        ViewPager pager = preview.findViewById(R.id.vp_route_list);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_step)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.tv_step)).getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.tv_address).getVisibility());
    }

    @Test
    public void violationImagesShowTheirAddress() {
        ArrayList<com.zaldalor.violation.bean.MediaBean> imgs = new ArrayList<>();
        com.zaldalor.violation.bean.MediaBean m = new com.zaldalor.violation.bean.MediaBean();
        m.url = "http://res.violation.example/v1.jpg";
        imgs.add(m);
        Intent intent = new Intent(app, PreviewImageActivity.class)
                .putExtra("imgs", imgs).putExtra("position", 0).putExtra("routeType", 1).putExtra("address", "长安街与西单路口");
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();

        TextView address = preview.findViewById(R.id.tv_address);
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("长安街与西单路口", address.getText().toString());
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_step)).getText().toString());
    }

    @Test
    public void deviceStatusHintDialsTheServiceNumber() {
        ARouter.getInstance().build("/main/DeviceStatusHintActivity").navigation();
        DeviceStatusHintActivity hint = started(DeviceStatusHintActivity.class);
        assertEquals("设备状态异常", ((TextView) hint.findViewById(R.id.tv_title)).getText().toString());

        TextView call = hint.findViewById(R.id.btn_call);
        call.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + call.getText().toString().trim(), dial.getDataString());
    }

    @Test
    public void activateSuccessShowsTheExpiryDayThenGoesHome() {
        ARouter.getInstance().build("/main/DeviceActivateSuccessActivity")
                .withString("endTime", "2027-03-05 23:59:59").navigation();
        DeviceActivateSuccessActivity success = started(DeviceActivateSuccessActivity.class);
        assertEquals("2027-03-05", ((TextView) success.findViewById(R.id.tv_expiry_date)).getText().toString());

        success.findViewById(R.id.tv_option).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void mallPageLoadsTheGivenAddressUnderItsTitle() {
        Intent intent = new Intent(app, MarketNetActivity.class)
                .putExtra("url", "http://m.shop.example/goods/7").putExtra("title", "商城");
        MarketNetActivity mall = Robolectric.buildActivity(MarketNetActivity.class, intent).setup().get();
        assertEquals("商城", ((TextView) mall.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://m.shop.example/goods/7", shadowOf((WebView) mall.findViewById(R.id.Webkit_view)).getLastLoadedUrl());
    }

    @Test
    public void wifiDeviceIsFoundAndAnswersItsGenericInfo() throws Exception {
        Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        };
        new ConnectionDeviceManager(app, handler).connectionDevice();
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, got[0].what);
        BindInfoBean info = (BindInfoBean) got[0].obj;
        assertEquals("get", info.f);
        assertEquals("DVR-S1", info.generic.model);
    }

    @Test
    public void mallHelpShowsTheServiceLinesAndCallsTheNumber() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();
        assertEquals("帮助", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("客服电话：02755501234", ((TextView) help.findViewById(R.id.tv_user_phone)).getText().toString());
        assertEquals("微信公众号:" + app.getString(R.string.app_name), ((TextView) help.findViewById(R.id.tv_wechat_public)).getText().toString());

        help.findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:027-55501234", call.getDataString());
    }

    @Test
    public void driverRecordSwitchStopsAndRestartsTheTripService() {
        ARouter.getInstance().build("/main/DriverSetActivity").navigation();
        com.zaldalor.pinan.activitys.DriverSetActivity set = started(com.zaldalor.pinan.activitys.DriverSetActivity.class);
        SwitchButton recording = set.findViewById(R.id.switch_driver_record);
        assertTrue(recording.isChecked());

        recording.performClick();
        assertEquals(InstantService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(false, PreferenceUtils2.getBoolean("driver_record", true));
        recording.performClick();
        assertEquals(InstantService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(true, PreferenceUtils2.getBoolean("driver_record", false));
    }

    @Test
    public void activationRecordsListThePolicyBillsSent() throws Exception {
        signIn("13700000131");
        boolean[] sent = new boolean[1];
        HttpRequestController.policyBillUpload(app, "", "京A12345", "", "2027-06-30", new String[]{"policy.jpg"}, "", 0,
                new HttpResponseListener<ApiPolicyBillUpload.PolicyBillUploadResponse>() {
                    @Override
                    public void onResult(ApiPolicyBillUpload.PolicyBillUploadResponse response) {
                        sent[0] = response.getRetCode() == 0;
                    }
                });
        waitFor(() -> sent[0]);

        DeviceActivateRecordActivity records = Robolectric.buildActivity(DeviceActivateRecordActivity.class,
                new Intent(app, DeviceActivateRecordActivity.class)).setup().get();
        ListView list = records.findViewById(R.id.lv_device_activate_record);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2027-06-30", ((TextView) row.findViewById(R.id.tv_date_due)).getText().toString());
    }

    @Test
    public void postingCameraHandsThePhotoToThePostingScreen() {
        ARouter.getInstance().build("/driver/DriverLicenseTakePhotoActivity")
                .withBoolean("isshear", false).withSerializable("target", com.zaldalor.forum.PostingInfoActivity.class).navigation();
        com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity camera =
                started(com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity.class);
        // the camera is a device: the preview view reports the saved picture as it would after the shutter
        camera.onPhotoSaved("/sdcard/pinan/p1.jpg");

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zaldalor.forum.PostingInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/pinan/p1.jpg", next.getStringExtra("picture"));
        assertEquals(com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity.class, next.getSerializableExtra("target"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void policyPhotoIsSentWithThePlateAndDueDate() throws Exception {
        Map<String, Object> user = signIn("13700000133");
        Car car = new Car();
        car.id = 7;
        car.licensePlate = "京B54321";
        car.brandName = "大众";
        car.seriesName = "朗逸";
        car.typeYear = "2019";
        car.typeName = "1.5L";
        new CarStore().saveCar(car);
        Intent intent = new Intent(app, com.zaldalor.pinan.activitys.device.BindConfirmPhotoInfoActivity.class)
                .putExtra("photoType", 3).putExtra("imgUrl", "http://res.app.example/policy/1.jpg");
        com.zaldalor.pinan.activitys.device.BindConfirmPhotoInfoActivity confirm =
                Robolectric.buildActivity(com.zaldalor.pinan.activitys.device.BindConfirmPhotoInfoActivity.class, intent).setup().get();
        String due = ((TextView) confirm.findViewById(R.id.tv_date_due)).getText().toString();

        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(confirm::isFinishing);
        Map<String, Object> bill = server.Store.find("policy_bills", "userId", String.valueOf(user.get("id")));
        assertEquals("京B54321", bill.get("licenseNo"));
        assertEquals(due, bill.get("endDate"));
        assertEquals(0L, ((Number) bill.get("billType")).longValue());
    }

    @Test
    public void testScreenFillsTheAddressListAndOpensIt() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class)).setup().get();
        int before = com.zaldalor.shopmodule.cache.ConsigneeCache.getInstance().getConsignees().size();
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals(before + 10, com.zaldalor.shopmodule.cache.ConsigneeCache.getInstance().getConsignees().size());
        assertEquals(com.zaldalor.shopmodule.consignee.ConsigneeListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        buttons.getChildAt(1).performClick();
        assertEquals(com.zaldalor.pinan.mine.integral.record.UserIntegralRecordActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activationAsksForTheDepositAndWechatPayIsNotThere() throws Exception {
        Map<String, Object> user = signIn("13700000135");
        certified(user, 2, 2, 2);
        ARouter.getInstance().build("/main/DeviceActivateInfoActivity").withInt("intentFlow", 1).navigation();
        com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity activate =
                started(com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity.class);
        View deposit = activate.findViewById(R.id.rl_deposit_device);
        waitFor(() -> deposit.getVisibility() == View.VISIBLE);
        assertEquals("99.0", ((TextView) activate.findViewById(R.id.tv_payment_amount)).getText().toString());

        activate.findViewById(R.id.btn_pay_activate).performClick();
        assertEquals("没有安装微信！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.Store.where("deposit_orders", "uid", user.get("id")).isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void boundMirrorNotActivatedLeadsToActivation() throws Exception {
        Map<String, Object> user = signIn("13700000137");
        long code = 860000000137L;
        server.UserHandler.car(((Number) user.get("id")).longValue()).put("deviceCode", code);
        server.Store.insert("devices", server.Store.record("deviceCode", code, "imei", code, "deviceType", 1, "status", 1, "connected", 1));
        Intent intent = new Intent(app, com.zaldalor.pinan.activitys.device.BindDeviceCompleteActivity.class).putExtra("licensePlate", "京D13713");
        com.zaldalor.pinan.activitys.device.BindDeviceCompleteActivity complete =
                Robolectric.buildActivity(com.zaldalor.pinan.activitys.device.BindDeviceCompleteActivity.class, intent).setup().get();
        View nonactivated = complete.findViewById(R.id.ll_device_nonactivated);
        waitFor(() -> nonactivated.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, complete.findViewById(R.id.ll_bind_success).getVisibility());

        complete.findViewById(R.id.iv_activate_device).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zaldalor.pinan.activitys.device.BindDeviceTakePhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("intentFlow", 0));
        assertTrue(complete.isFinishing());
    }

    @Test
    public void licenceCameraFromActivationHandsThePhotoToTheConfirmScreen() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Map<String, Object> user = signIn("13700000138");
        certified(user, 0, 0, 0);
        com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity activate = Robolectric.buildActivity(
                com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity.class,
                new Intent(app, com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity.class)).setup().get();
        waitFor(() -> activate.findViewById(R.id.rl_deposit_device).getVisibility() == View.VISIBLE);
        activate.findViewById(R.id.tpl_take_1).findViewById(R.id.iv_take_photo_device).performClick();
        Intent toCamera = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity.class.getName(), toCamera.getComponent().getClassName());

        com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity camera = Robolectric.buildActivity(
                com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity.class, toCamera).setup().get();
        assertEquals("请将行驶证边缘对齐绿线", ((TextView) camera.findViewById(R.id.tv_remind)).getText().toString());
        // the camera is a device: the cropped picture is reported as its save callback would
        camera.onImageSaved("/sdcard/pinan/licence.jpg");
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.ConfirmVehicleLicenseInfoActivity.class.getName(),
                confirm.getComponent().getClassName());
        assertEquals("/sdcard/pinan/licence.jpg", confirm.getStringExtra("picture"));
        assertEquals(1, confirm.getIntExtra("intentType", 0));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void myDeviceWithoutADeviceSaysSoAndGoesHomeOnBack() throws Exception {
        signIn("13700000139");
        ARouter.getInstance().build("/device/DeviceInfoActivity").withBoolean("isGoHome", true).navigation();
        com.zaldalor.pinan.activitys.device.DeviceInfoActivity info = started(com.zaldalor.pinan.activitys.device.DeviceInfoActivity.class);
        assertEquals("我的设备", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("暂无设备信息", ShadowToast.getTextOfLatestToast());

        info.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    // rules and error paths

    @Test
    public void mallHelpWithoutCallPermissionAsksForItAndPlacesNoCall() {
        shadowOf(app).denyPermissions(android.Manifest.permission.CALL_PHONE);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();
        help.findViewById(R.id.tv_user_phone).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void mallWithoutAddressOpensTheShopHome() {
        MarketNetActivity mall = Robolectric.buildActivity(MarketNetActivity.class,
                new Intent(app, MarketNetActivity.class)).setup().get();
        assertEquals("http://m.shop.example", shadowOf((WebView) mall.findViewById(R.id.Webkit_view)).getLastLoadedUrl());
    }

    @Test
    public void previewWithoutImagesSetsNoPager() {
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class,
                new Intent(app, PreviewImageActivity.class)).setup().get();
        assertNull(((ViewPager) preview.findViewById(R.id.vp_route_list)).getAdapter());
    }

    @Test
    public void driverRecordWithALocatingDeviceStaysOffAndExplains() {
        Car car = new Car();
        car.licensePlate = "京A12345";
        car.deviceType = 1;
        new CarStore().saveCar(car);
        ARouter.getInstance().build("/main/DriverSetActivity").navigation();
        com.zaldalor.pinan.activitys.DriverSetActivity set = started(com.zaldalor.pinan.activitys.DriverSetActivity.class);
        SwitchButton recording = set.findViewById(R.id.switch_driver_record);

        recording.performClick();
        assertEquals(false, recording.isChecked());
        assertNull(shadowOf(app).getNextStoppedService());
        assertEquals(true, PreferenceUtils2.getBoolean("driver_record", true));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.car_location_info), ((TextView) info.findViewById(R.id.title)).getText().toString());
        info.findViewById(R.id.btn_confirm).performClick();
        assertTrue(set.isFinishing());
    }

    @Test
    public void activationRecordsOfAnotherUserStayHidden() throws Exception {
        server.Store.insert("policy_bills", server.Store.record("userId", "-1", "endDate", "2027-01-01", "charge", 0.0));
        signIn("13700000132");
        DeviceActivateRecordActivity records = Robolectric.buildActivity(DeviceActivateRecordActivity.class,
                new Intent(app, DeviceActivateRecordActivity.class)).setup().get();
        View empty = records.findViewById(R.id.ll_empty_root);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.findViewById(R.id.lv_device_activate_record).getVisibility());
    }

    @Test
    public void cameraAskedForAResultReturnsThePictureOrNothingOnCancel() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Intent intent = new Intent(app, com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity.class).putExtra("isResult", true);
        com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity camera =
                Robolectric.buildActivity(com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity.class, intent).setup().get();
        camera.onPhotoSaved("/sdcard/pinan/feedback.jpg");
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("/sdcard/pinan/feedback.jpg", shadowOf(camera).getResultIntent().getStringExtra("picture"));
        assertNull(shadowOf(app).getNextStartedActivity());

        com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity cancelled =
                Robolectric.buildActivity(com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.tv_cancel_take_photo).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    /** ShadowCamera hands the shutter an empty picture; this one a 640x480 JPEG. */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class VgaCamera extends org.robolectric.shadows.ShadowCamera {
        @org.robolectric.annotation.RealObject android.hardware.Camera real;

        @org.robolectric.annotation.Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                                   android.hardware.Camera.PictureCallback jpeg) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    @Test
    @Config(shadows = VgaCamera.class)
    public void licenceCameraKeepsTheCardBandOfTheShot() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ARouter.getInstance().build("/driver/DriverLicenseTakePhotoActivity").withBoolean("isResult", true).navigation();
        com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity camera =
                started(com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity.class);
        com.zaldalor.pinan.view.CameraSurfaceView preview = camera.findViewById(R.id.sv_photo_canves);
        preview.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.iv_take_photo).performClick();
        // turned upright: the full 480 px across, a band of 200 dp plus 30 dp above and below
        android.graphics.Bitmap photo = android.graphics.BitmapFactory.decodeFile(
                shadowOf(camera).getResultIntent().getStringExtra("picture"));
        assertEquals(480, photo.getWidth());
        assertEquals(260, photo.getHeight());
    }

    @Test
    public void frontCameraStaysChosenWhenTheScreenComesBack() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity camera = Robolectric.buildActivity(
                com.zaldalor.pinan.activitys.award.DriverLicenseTakePhotoActivity.class).setup().get();
        com.zaldalor.pinan.view.CameraSurfaceView preview = camera.findViewById(R.id.sv_photo_canves);
        preview.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.iv_turn_camera).performClick();
        assertEquals(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        // leaving the screen and coming back destroys and recreates the preview surface
        preview.surfaceDestroyed(preview.getHolder());
        preview.surfaceCreated(preview.getHolder());
        assertEquals(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void policyPhotoWithoutSessionStaysAndShowsTheServersAnswer() throws Exception {
        Intent intent = new Intent(app, com.zaldalor.pinan.activitys.device.BindConfirmPhotoInfoActivity.class)
                .putExtra("photoType", 4).putExtra("imgUrl", "http://res.app.example/policy/2.jpg");
        com.zaldalor.pinan.activitys.device.BindConfirmPhotoInfoActivity confirm =
                Robolectric.buildActivity(com.zaldalor.pinan.activitys.device.BindConfirmPhotoInfoActivity.class, intent).setup().get();
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(!confirm.isFinishing());
        assertTrue(server.Store.where("policy_bills", "billType", 1L).isEmpty());
    }

    @Test
    public void activationWhoseStatusFailedToLoadStaysWhenPayIsTapped() throws Exception {
        com.zaldalor.pinan.activitys.device.BindDeviceTakePhotoActivity activate = Robolectric.buildActivity(
                com.zaldalor.pinan.activitys.device.BindDeviceTakePhotoActivity.class,
                new Intent(app, com.zaldalor.pinan.activitys.device.BindDeviceTakePhotoActivity.class)).setup().get();
        View offline = activate.findViewById(R.id.ll_dismiss_network);
        waitFor(() -> offline.getVisibility() == View.VISIBLE);

        activate.findViewById(R.id.btn_pay_activate).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!activate.isFinishing());
    }

    @Test
    public void activationStopsAtTheMissingDrivingLicenceAndPassesWithTheDepositPaid() throws Exception {
        Map<String, Object> user = signIn("13700000136");
        certified(user, 2, 0, 2);
        Intent intent = new Intent(app, com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity.class);
        com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity activate =
                Robolectric.buildActivity(com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity.class, intent).setup().get();
        waitFor(() -> activate.findViewById(R.id.rl_deposit_device).getVisibility() == View.VISIBLE);
        activate.findViewById(R.id.btn_pay_activate).performClick();
        assertEquals("请拍摄驾驶证", ShadowToast.getTextOfLatestToast());

        // a deposit the platform has on record (paid outside the app) lifts the deposit step
        server.Store.find("drivers", "uid", user.get("id")).put("certified", 2);
        server.Store.insert("deposit_orders", server.Store.record("uid", user.get("id"), "payStatus", 1, "payMoney", 99.0));
        com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity again =
                Robolectric.buildActivity(com.zaldalor.pinan.activitys.device.DeviceActivateInfoActivity.class, intent).setup().get();
        TextView pay = again.findViewById(R.id.btn_pay_activate);
        waitFor(() -> "完成".contentEquals(pay.getText()));
        pay.performClick();
        waitFor(() -> again.isFinishing());
        Intent success = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceActivateSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("2027-05-31", success.getStringExtra("endTime"));
    }
}
