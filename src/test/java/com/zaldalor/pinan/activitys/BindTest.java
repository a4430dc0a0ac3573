package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.activitys.device.BindDeviceCompleteActivity;
import com.zaldalor.pinan.activitys.device.BindDeviceConfirmActivity;
import com.zaldalor.pinan.activitys.device.BindDifferentDeviceActivity;
import com.zaldalor.pinan.activitys.device.BindLicensePlateActivity;
import com.zaldalor.pinan.activitys.device.BindMirrorActivity;
import com.zaldalor.pinan.activitys.device.CaptureCodeActivity;
import com.zaldalor.pinan.activitys.mirror.MIrrorGridAlbumActivity;
import com.zaldalor.pinan.activitys.mirror.MirrorDetailActivity;
import com.zaldalor.pinan.activitys.mirror.MirrorIndexActivity;
import com.zaldalor.pinan.activitys.mirror.MirrorSettingActivity;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.PinanApplication;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppFixtures;
import server.Store;
import server.UserHandler;
import server.ViolationFixtures;

/**
 * Binding a device through the activitys bind screens (choose the device kind, type or scan the code,
 * confirm a device in use, the licence plate), and the remote-mirror screens (text, album, settings), against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class BindTest {

    private static final String PHONE = "13700000613";

    private Application app;
    private Map<String, Object> user;
    private Map<String, Object> serverCar;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        user = AppFixtures.signIn(PHONE);
        serverCar = UserHandler.car((Long) user.get("id"));
        serverCar.put("licensePlate", "");
        serverCar.put("deviceCode", 0L);
        Car car = new Car();
        car.id = (Long) serverCar.get("id");
        new CarStore().saveCar(car);
    }

    @Test
    public void mirrorBoundByTheScannedCodeThenThePlate() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        BindMirrorActivity bind = mirrorScreen();
        bind.findViewById(R.id.tv_scan_qr).performClick();
        idle();
        Intent scan = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "zaldalor862000000613"));
        assertEquals("862000000613", ((EditText) bind.findViewById(R.id.et_box_code)).getText().toString());
        bind.findViewById(R.id.btn_bind).performClick();
        BindLicensePlateActivity plate = Robolectric.buildActivity(BindLicensePlateActivity.class,
                next(bind, BindLicensePlateActivity.class)).setup().get();
        assertEquals(user.get("id"), Store.find("devices", "deviceCode", 862000000613L).get("uid"));
        assertEquals(862000000613L, ((Number) serverCar.get("deviceCode")).longValue());
        assertEquals(862000000613L, ApiCarDb.getCar(app).deviceCode);

        // the plate step: the car takes the plate, and the new (not activated) device leads to the complete page
        ((TextView) plate.findViewById(R.id.tv_province)).setText("沪");
        ((EditText) plate.findViewById(R.id.et_license_plate)).setText("B61300");
        plate.findViewById(R.id.btn_complete_binding).performClick();
        Intent done = next(plate, BindDeviceCompleteActivity.class);
        assertEquals(0, done.getIntExtra("activated", -1));
        assertEquals("沪B61300", done.getStringExtra("licensePlate"));
        waitFor(() -> "沪B61300".equals(serverCar.get("licensePlate")));
        waitFor(() -> "沪B61300".equals(ApiCarDb.getCar(app).licensePlate));
    }

    @Test
    public void anotherDeviceTypedOnTheBoxScreenReplacesTheBoundOne() throws Exception {
        Store.insert("devices", Store.record("deviceCode", 862000000614L, "imei", 862000000614L, "deviceType", 1,
                "status", 1, "connected", 0, "uid", user.get("id")));
        serverCar.put("deviceCode", 862000000614L);
        serverCar.put("licensePlate", "京A61300");
        BindDifferentDeviceActivity choose = route("/main/BindDifferentDeviceActivity", BindDifferentDeviceActivity.class);
        choose.findViewById(R.id.ll_bind_mirror_bd06).performClick();
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class,
                next(choose, BindDeviceActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.box_code)).setText("862000000615");
        bind.findViewById(R.id.btn_bind).performClick();
        Intent done = next(bind, BindDeviceCompleteActivity.class);
        assertEquals("京A61300", done.getStringExtra("licensePlate"));
        assertEquals(862000000615L, ((Number) serverCar.get("deviceCode")).longValue());
        assertEquals(862000000615L, ApiCarDb.getCar(app).deviceCode);
    }

    @Test
    public void theBoxScreensScanGoesToThePlateWithTheCode() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        BindDifferentDeviceActivity choose = route("/main/BindDifferentDeviceActivity", BindDifferentDeviceActivity.class);
        choose.findViewById(R.id.ll_bind_mirror_bd06).performClick();
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class,
                next(choose, BindDeviceActivity.class)).setup().get();
        bind.findViewById(R.id.iv_scan_box_code).performClick();
        idle();
        Intent scan = shadowOf(bind).getNextStartedActivityForResult().intent;
        CaptureCodeActivity capture = Robolectric.buildActivity(CaptureCodeActivity.class, scan).setup().get();
        CaptureFragment fragment = (CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
        fragment.getAnalyzeCallback().onAnalyzeSuccess(null, "862000000616");
        Intent plate = shadowOf(capture).getNextStartedActivity();
        assertEquals(com.zaldalor.pinan.device.bind.BindLicensePlateActivity.class.getName(), plate.getComponent().getClassName());
        assertEquals("862000000616", plate.getStringExtra("imei"));
    }

    @Test
    public void aDeviceOfAnotherAccountOpensTheInUsePage() throws Exception {
        Map<String, Object> other = ViolationFixtures.signedIn("13700000614");
        UserHandler.car((Long) other.get("id")).put("deviceCode", 862000000617L);
        BindMirrorActivity bind = mirrorScreen();
        ((EditText) bind.findViewById(R.id.et_box_code)).setText("862000000617");
        bind.findViewById(R.id.btn_bind).performClick();
        Intent confirm = next(bind, BindDeviceConfirmActivity.class);
        assertEquals("862000000617", confirm.getStringExtra("number"));
        BindDeviceConfirmActivity inUse = Robolectric.buildActivity(BindDeviceConfirmActivity.class, confirm).setup().get();
        assertEquals(View.VISIBLE, inUse.findViewById(R.id.tv_hint_used).getVisibility());
        assertEquals(View.GONE, inUse.findViewById(R.id.ll_device_connect).getVisibility());
        assertEquals(0L, ((Number) serverCar.get("deviceCode")).longValue());
    }

    @Test
    public void aBadOrEmptyCodeIsRefused() throws Exception {
        BindMirrorActivity bind = mirrorScreen();
        bind.findViewById(R.id.btn_bind).performClick();
        assertEquals("请输入后视镜编码", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) bind.findViewById(R.id.et_box_code)).setText("86a2");
        bind.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> "设备号不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, ((Number) serverCar.get("deviceCode")).longValue());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void mirrorSettingTurnsSecurityOnAndFormatsTheCard() throws Exception {
        long code = 862000000618L;
        Store.insert("devices", Store.record("deviceCode", code, "imei", code, "deviceType", 1, "status", 1,
                "connected", 1, "uid", user.get("id")));
        serverCar.put("deviceCode", code);
        Car car = ApiCarDb.getCar(app);
        car.deviceCode = code;
        car.deviceType = 1;
        new CarStore().saveCar(car);
        MirrorSettingActivity setting = route("/main/MirrorSettingActivity", MirrorSettingActivity.class);
        setting.findViewById(R.id.sb_switch).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> level = Store.find("device_params", "deviceCode", code, "key", 5);
        assertEquals(10, ((Number) level.get("value")).intValue());

        setting.findViewById(R.id.tv_disk_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "格式化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3L, ((Number) Store.find("device_messages", "deviceCode", code).get("type")).longValue());
    }

    @Test
    public void remoteMirrorSendsATextToTheMirrorOnLine() throws Exception {
        long code = 862000000619L;
        Store.insert("devices", Store.record("deviceCode", code, "imei", code, "deviceType", 1, "status", 1,
                "connected", 1, "online", 1, "uid", user.get("id")));
        serverCar.put("deviceCode", code);
        serverCar.put("deviceType", 1);
        Car car = ApiCarDb.getCar(app);
        car.deviceCode = code;
        car.deviceType = 1;
        new CarStore().saveCar(car);
        MirrorIndexActivity mirror = route("/main/MirrorIndexActivity", MirrorIndexActivity.class);
        ((EditText) mirror.findViewById(R.id.et_message_content)).setText("马上到");
        mirror.findViewById(R.id.tv_send_message).performClick();
        waitFor(() -> Store.find("device_messages", "deviceCode", code) != null);
        assertEquals("马上到", Store.find("device_messages", "deviceCode", code).get("content"));
        waitFor(() -> ((EditText) mirror.findViewById(R.id.et_message_content)).getText().length() == 0);
    }

    @Test
    public void withoutADeviceTheMirrorAsksToBindAndOpensTheBindScreen() throws Exception {
        MirrorIndexActivity mirror = route("/main/MirrorIndexActivity", MirrorIndexActivity.class);
        ((EditText) mirror.findViewById(R.id.et_message_content)).setText("马上到");
        mirror.findViewById(R.id.tv_send_message).performClick();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(),
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void withoutADeviceTheCaptureButtonAsksToBind() throws Exception {
        MirrorIndexActivity mirror = route("/main/MirrorIndexActivity", MirrorIndexActivity.class);
        mirror.findViewById(R.id.iv_mirror_capture_picture).performClick();
        assertTrue(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void remoteMirrorAlbumShowsThePicturesAndOneIsDeleted() throws Exception {
        long code = 862000000620L;
        Store.insert("devices", Store.record("deviceCode", code, "imei", code, "deviceType", 1, "status", 1,
                "connected", 1, "online", 1, "uid", user.get("id")));
        serverCar.put("deviceCode", code);
        serverCar.put("deviceType", 1);
        Store.insert("device_files", Store.record("deviceCode", code, "alarmId", 207L, "alarmTime", "2026-12-01 08:00:00",
                "alarmDay", "2026-12-01", "isLocation", 0, "location", "", "url", "https://res.app.example/device/capture/1.jpg"));
        Map<String, Object> newest = Store.insert("device_files", Store.record("deviceCode", code, "alarmId", 207L,
                "alarmTime", "2026-12-02 09:00:00", "alarmDay", "2026-12-02", "isLocation", 0, "location", "",
                "url", "https://res.app.example/device/capture/2.jpg"));
        Car car = ApiCarDb.getCar(app);
        car.deviceCode = code;
        car.deviceType = 1;
        new CarStore().saveCar(car);
        MirrorIndexActivity mirror = route("/main/MirrorIndexActivity", MirrorIndexActivity.class);
        mirror.findViewById(R.id.iv_mirror_enter_album).performClick();
        MIrrorGridAlbumActivity album = Robolectric.buildActivity(MIrrorGridAlbumActivity.class,
                next(mirror, MIrrorGridAlbumActivity.class)).setup().get();
        android.widget.GridView grid = album.findViewById(R.id.content_view);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        MirrorDetailActivity detail = Robolectric.buildActivity(MirrorDetailActivity.class, open).setup().get();
        assertEquals("2026年12月02日", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.iv_mirror_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> Store.get("device_files", (Long) newest.get("id")) == null);
        android.support.v4.view.ViewPager pages = detail.findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter().getCount() == 1);
        assertEquals("2026年12月01日", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theSecondAlbumPictureOpensAsItselfAndIsTheOneDeleted() throws Exception {
        long code = 862000000621L;
        Store.insert("devices", Store.record("deviceCode", code, "imei", code, "deviceType", 1, "status", 1,
                "connected", 1, "online", 1, "uid", user.get("id")));
        serverCar.put("deviceCode", code);
        serverCar.put("deviceType", 1);
        Map<String, Object> older = Store.insert("device_files", Store.record("deviceCode", code, "alarmId", 207L,
                "alarmTime", "2026-12-01 08:00:00", "alarmDay", "2026-12-01", "isLocation", 0, "location", "",
                "url", "https://res.app.example/device/capture/1.jpg"));
        Map<String, Object> newest = Store.insert("device_files", Store.record("deviceCode", code, "alarmId", 207L,
                "alarmTime", "2026-12-02 09:00:00", "alarmDay", "2026-12-02", "isLocation", 0, "location", "",
                "url", "https://res.app.example/device/capture/2.jpg"));
        Car car = ApiCarDb.getCar(app);
        car.deviceCode = code;
        car.deviceType = 1;
        new CarStore().saveCar(car);
        MirrorIndexActivity mirror = route("/main/MirrorIndexActivity", MirrorIndexActivity.class);
        mirror.findViewById(R.id.iv_mirror_enter_album).performClick();
        MIrrorGridAlbumActivity album = Robolectric.buildActivity(MIrrorGridAlbumActivity.class,
                next(mirror, MIrrorGridAlbumActivity.class)).setup().get();
        android.widget.GridView grid = album.findViewById(R.id.content_view);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        MirrorDetailActivity detail = Robolectric.buildActivity(MirrorDetailActivity.class, open).setup().get();
        assertEquals("2026年12月01日", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.iv_mirror_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> Store.get("device_files", (Long) older.get("id")) == null);
        assertNotNull(Store.get("device_files", (Long) newest.get("id")));
        android.support.v4.view.ViewPager pages = detail.findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter().getCount() == 1);
        assertEquals("2026年12月02日", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    private BindMirrorActivity mirrorScreen() throws Exception {
        BindDifferentDeviceActivity choose = route("/main/BindDifferentDeviceActivity", BindDifferentDeviceActivity.class);
        choose.findViewById(R.id.ll_bind_mirror_bd05).performClick();
        return Robolectric.buildActivity(BindMirrorActivity.class, next(choose, BindMirrorActivity.class)).setup().get();
    }

    /** Waits for the activity to start the screen of that type; the requests answer on other threads. */
    private static Intent next(Activity from, Class<?> type) throws InterruptedException {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
