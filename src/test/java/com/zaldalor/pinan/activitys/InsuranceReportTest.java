package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.InsuranceMoreCameraActivity;
import com.zaldalor.pinan.activitys.insurance.InsurancePerfectInfoMoreActivity;
import com.zaldalor.pinan.activitys.insurance.InsurancePoliceHelpDealActivity;
import com.zaldalor.pinan.activitys.insurance.InsuranceReportActivity;
import com.zaldalor.pinan.activitys.insurance.SignNameActivity;
import com.zaldalor.pinan.activitys.violation.ViolationNearAreaActivity;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.Store;

/**
 * The quick accident report of the activitys/insurance screens through PinanApplication,
 * its /main routes and the stand-in server: the entry with its open case, the more-car camera, police help,
 * the signature pad; the violation place picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class InsuranceReportTest {

    private static final String PHONE = "13700000131";

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        Map<String, Object> user = AppFixtures.signIn(PHONE);
        uid = ((Number) user.get("id")).longValue();
        InsuranceManager.getInstance().clearLocation();
        for (Map<String, Object> old : Store.where("insurance_reports", "uid", uid)) {
            Store.delete("insurance_reports", (Long) old.get("id"));
        }
        // a GPS fix for the Baidu location stand-in
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void reportWithoutOpenCaseLocatesAndOpensTheMoreCarCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        InsuranceReportActivity report = route("/main/InsuranceReportActivity", InsuranceReportActivity.class);
        waitFor(() -> InsuranceManager.getInstance().getmLatitude() > 0);
        assertEquals(116.31, InsuranceManager.getInstance().getmLongitude(), 0.1);

        report.findViewById(R.id.more_car_accident_rl).performClick();
        Intent intent = waitForStarted();
        assertEquals(InsuranceMoreCameraActivity.class.getName(), intent.getComponent().getClassName());

        // the seven required slots, one shot each, then submit: uploads, then the evidence opens a case
        InsuranceMoreCameraActivity camera = Robolectric.buildActivity(InsuranceMoreCameraActivity.class, intent).create().start().postCreate(null).resume().get();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        for (int i = 0; i < 7; i++) {
            // the slot that the strip's binding marks current (a laid-out strip would decode the photos)
            camera.indexCurrent = i;
            camera.onPictureTaken(jpeg.toByteArray(), null);
            idle();
        }
        camera.findViewById(R.id.rl_take_photo_bottom_submit).performClick();
        Intent forms = waitForStarted();
        assertEquals(InsurancePerfectInfoMoreActivity.class.getName(), forms.getComponent().getClassName());
        Map<String, Object> opened = Store.get("insurance_reports", forms.getIntExtra("accidentId", 0));
        assertEquals(uid, ((Number) opened.get("uid")).longValue());
        assertEquals(7, ((java.util.List<?>) opened.get("scenes")).size());
        assertEquals(0, ((Number) opened.get("reportStep")).intValue());
    }

    @Test
    public void reportContinuesTheOpenCaseAtPoliceHelp() throws Exception {
        long id = (Long) Store.insert("insurance_reports", Store.record("uid", uid, "type", 1, "accidentTime", "2026-12-16 08:00:00",
                "reportStep", 1, "assistanceStartTime", "2026-12-16 08:05:00")).get("id");
        InsuranceReportActivity report = route("/main/InsuranceReportActivity", InsuranceReportActivity.class);
        report.findViewById(R.id.more_car_accident_rl).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue_case) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue_case).performClick();
        Intent help = waitForStarted();
        assertEquals(InsurancePoliceHelpDealActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(id, help.getIntExtra("accidentId", 0));
    }

    @Test
    public void partiesFormsGoToThePoliceWithBothDrivers() throws Exception {
        long id = (Long) Store.insert("insurance_reports", Store.record("uid", uid, "type", 1, "accidentTime", "2026-12-16 08:00:00",
                "reportStep", 0)).get("id");
        Intent intent = new Intent(app, InsurancePerfectInfoMoreActivity.class).putExtra("accidentId", (int) id);
        InsurancePerfectInfoMoreActivity forms = Robolectric.buildActivity(InsurancePerfectInfoMoreActivity.class, intent).setup().get();
        int[] panels = {R.id.ll_my_info, R.id.ll_other_info};
        for (int i = 0; i < 2; i++) {
            forms.findViewById(panels[i]).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult editor = shadowOf(forms).getNextStartedActivityForResult();
            assertEquals(com.zaldalor.pinan.activitys.insurance.activitys.DriverAndCarInfoActivity.class.getName(), editor.intent.getComponent().getClassName());
            shadowOf(app).getNextStartedActivity();
            shadowOf(forms).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("driver_info", wrecker(i)));
            ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        }
        // the accident type picked in its list dialog
        forms.findViewById(R.id.tv_choose_accident_type).setTag(1);
        forms.findViewById(R.id.btn_yes_trouble).performClick();
        Intent help = waitForStarted();
        assertEquals(InsurancePoliceHelpDealActivity.class.getName(), help.getComponent().getClassName());
        Map<String, Object> sent = Store.get("insurance_reports", id);
        assertEquals(1, ((Number) sent.get("reportStep")).intValue());
        assertEquals(2, ((java.util.List<?>) sent.get("wreckers")).size());
    }

    @Test
    public void licenceFromTheGalleryIsCroppedAndHandedBack() throws Exception {
        // opened for its result, as the accident parties' form opens it
        Intent open = new Intent(app, com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity.class).putExtra("forResult", true);
        Activity camera = Robolectric.buildActivity(com.zaldalor.pinan.activitys.award.DirverLicenseTakePhotoShearAcitivity.class, open).setup().get();
        camera.findViewById(R.id.tv_user_header).performClick();
        shadowOf(camera).receiveResult(AppFixtures.cropped(app, AppFixtures.galleryPick(camera)), Activity.RESULT_OK, null);
        assertEquals(4, new File(shadowOf(camera).getResultIntent().getStringExtra("picture")).length());
    }

    private static com.zaldalor.pinan.bean.AccidentHandingOrderRequest.Wrecker wrecker(int stance) {
        com.zaldalor.pinan.bean.AccidentHandingOrderRequest.Wrecker w = new com.zaldalor.pinan.bean.AccidentHandingOrderRequest.Wrecker();
        w.stance = stance;
        w.name = stance == 0 ? "张三" : "李四";
        w.phone = stance == 0 ? "13700000131" : "13700000132";
        w.licensePlate = stance == 0 ? "京A12345" : "京B54321";
        w.drivingLicense = "110101199001011234";
        w.insuranceCompanyId = 2;
        w.insuranceCompanyName = "人保";
        return w;
    }

    @Test
    public void reportDetailListsTheCaseStepsWithTheServicePhone() throws Exception {
        java.util.List<Map<String, Object>> wreckers = new java.util.ArrayList<>();
        wreckers.add(Store.record("name", "张三", "stance", 0, "serviceTel", "010-55501234", "serviceTime", "09:00-18:00"));
        long id = (Long) Store.insert("insurance_reports", Store.record("uid", uid, "type", 0, "accidentTime", "2026-12-16 08:00:00",
                "reportStep", 4, "wreckers", wreckers)).get("id");
        ARouter.getInstance().build("/main/InsuranceReportDetailActivity").withInt("accidentId", (int) id).navigation();
        Activity detail = Robolectric.buildActivity(com.zaldalor.pinan.activitys.insurance.InsuranceReportDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView steps = detail.findViewById(R.id.xlv_info);
        waitFor(() -> steps.getAdapter().getCount() == 5);
        View foot = steps.getAdapter().getView(4, null, steps);
        assertEquals(" 010-55501234", ((android.widget.TextView) foot.findViewById(R.id.tv_insurance_phone_tips)).getText().toString());
    }

    @Test
    public void policeHelpCancelGoesBackToThePartiesForms() throws Exception {
        long id = (Long) Store.insert("insurance_reports", Store.record("uid", uid, "type", 1, "accidentTime", "2026-12-16 08:00:00",
                "reportStep", 1, "assistanceStartTime", "2026-12-16 08:05:00")).get("id");
        Intent intent = new Intent(app, InsurancePoliceHelpDealActivity.class).putExtra("accidentId", (int) id)
                .putExtra("assistanceStartTime", System.currentTimeMillis() - 60000).putExtra("serverTime", System.currentTimeMillis());
        InsurancePoliceHelpDealActivity help = Robolectric.buildActivity(InsurancePoliceHelpDealActivity.class, intent).setup().get();
        help.findViewById(R.id.btn_cancel_police_help).performClick();
        Intent forms = waitForStarted();
        assertEquals(InsurancePerfectInfoMoreActivity.class.getName(), forms.getComponent().getClassName());
        assertEquals(0, ((Number) Store.get("insurance_reports", id).get("reportStep")).intValue());
        assertTrue(help.isFinishing());
    }

    @Test
    public void policeReadCaseIsAskedAgainAfterAPause() throws Exception {
        int[] asked = {0};
        Map<String, Object> report = new java.util.LinkedHashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                if ("trafficHandleState".equals(key)) asked[0]++; // read once per status request
                return super.get(key);
            }
        };
        report.putAll(Store.record("uid", uid, "type", 1, "accidentTime", "2026-12-16 08:00:00",
                "reportStep", 1, "trafficHandleState", 1, "assistanceStartTime", "2026-12-16 08:05:00"));
        long id = (Long) Store.insert("insurance_reports", report).get("id");
        Intent intent = new Intent(app, InsurancePoliceHelpDealActivity.class).putExtra("accidentId", (int) id)
                .putExtra("assistanceStartTime", System.currentTimeMillis() - 60000).putExtra("serverTime", System.currentTimeMillis());
        org.robolectric.android.controller.ActivityController<InsurancePoliceHelpDealActivity> help =
                Robolectric.buildActivity(InsurancePoliceHelpDealActivity.class, intent).setup();
        android.widget.TextView read = help.get().findViewById(R.id.tv_police_reader_status);
        waitFor(() -> "等待交警认定(已读)".equals(read.getText().toString()));
        Thread.sleep(1500);
        assertEquals(1, asked[0]);
        help.destroy();
        // the poll ends at its next round after the screen goes: it is let finish inside this test
        java.util.concurrent.ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(
                com.zaldalor.pinan.net.HttpRequestController.class, "mThreadPoolExecutor");
        waitFor(() -> requests.getActiveCount() == 0);
    }

    @Test
    public void signNameAsksForAStrokeThenReturnsTheSavedFile() throws Exception {
        ARouter.getInstance().build("/main/SignNameActivity").withInt("witchType", 10001).withString("signNameType", "本方").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        SignNameActivity sign = Robolectric.buildActivity(SignNameActivity.class, intent).setup().get();
        sign.findViewById(R.id.tablet_ok).performClick();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        assertTrue(!sign.isFinishing());

        View pad = sign.findViewById(R.id.sign_name_view);
        pad.layout(0, 0, 600, 400);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 120, 0));
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        sign.findViewById(R.id.tablet_ok).performClick();
        assertTrue(sign.isFinishing());
        String path = shadowOf(sign).getResultIntent().getStringExtra("signName");
        assertNotNull(path);
        assertTrue(new File(path).length() > 0);
        assertEquals(SignNameActivity.SIGNNAME_RESULT_CODE, shadowOf(sign).getResultCode());
    }

    @Test
    public void violationNearAreaListsTheLocatedPlace() throws Exception {
        ViolationNearAreaActivity near = Robolectric.buildActivity(ViolationNearAreaActivity.class).setup().get();
        ListView places = near.findViewById(R.id.xlv_near_list);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 2);
    }

    @Test
    public void reportCancelsTheOpenCaseAfterConfirmation() throws Exception {
        long id = (Long) Store.insert("insurance_reports", Store.record("uid", uid, "type", 0, "accidentTime", "2026-12-16 08:00:00",
                "reportStep", 0)).get("id");
        InsuranceReportActivity report = route("/main/InsuranceReportActivity", InsuranceReportActivity.class);
        report.findViewById(R.id.one_car_accident_rl).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "取消报案成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ((Number) Store.get("insurance_reports", id).get("reportStep")).intValue());
    }

    @Test
    public void cameraSubmitNamesTheFirstMissingSlotAndPoliceCancelNeedsAWaitingCase() throws Exception {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        InsuranceMoreCameraActivity camera = Robolectric.buildActivity(InsuranceMoreCameraActivity.class).create().start().postCreate(null).resume().get();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        for (int i = 0; i < 2; i++) {
            camera.indexCurrent = i;
            camera.onPictureTaken(jpeg.toByteArray(), null);
            idle();
        }
        camera.findViewById(R.id.rl_take_photo_bottom_submit).performClick();
        assertEquals(com.zaldalor.accident.support.AccidentResources.moreCarUploadTips[2], ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.where("insurance_reports", "uid", uid).size());

        // the case already has the police's answer: cancelling help is refused and the screen stays
        long id = (Long) Store.insert("insurance_reports", Store.record("uid", uid, "type", 1, "accidentTime", "2026-12-16 08:00:00",
                "reportStep", 2)).get("id");
        Intent intent = new Intent(app, InsurancePoliceHelpDealActivity.class).putExtra("accidentId", (int) id)
                .putExtra("assistanceStartTime", System.currentTimeMillis()).putExtra("serverTime", System.currentTimeMillis());
        InsurancePoliceHelpDealActivity help = Robolectric.buildActivity(InsurancePoliceHelpDealActivity.class, intent).setup().get();
        help.findViewById(R.id.btn_cancel_police_help).performClick();
        waitFor(() -> "当前案件未在等待交警协助".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ((Number) Store.get("insurance_reports", id).get("reportStep")).intValue());
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent waitForStarted() throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }
}
