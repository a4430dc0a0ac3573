package com.zaldalor.accident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.accident.bean.WreckerBean;
import com.zaldalor.accident.cache.AccidentCache;
import com.zaldalor.accident.morecar.AccidentDutyInfoActivity;
import com.zaldalor.accident.morecar.AccidentPoliceAdviceActivity;
import com.zaldalor.accident.morecar.AccidentPoliceHelpActivity;
import com.zaldalor.accident.morecar.MoreCarPerfectInfoActivity;
import com.zaldalor.accident.onecar.AccidentOneCameraActivity;
import com.zaldalor.accident.onecar.OneCarPerfectInfoActivity;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import server.Request;
import server.Server;
import server.Store;

/**
 * The quick accident report jobs, through PinanApplication, the accid routes and the stand-in
 * server: the home screen (new report, resume or cancel an unfinished one, the yearly limit), the
 * evidence page, the single- and two-car info pages, the police help and advice pages, the duty
 * page with signing, the success page and its agreement, the record list, the detail, the video
 * page, the photo album and the licence page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PinanApplication.class)
public class AccidentTest {

    private static final String PHONE = "13700000021";
    private static final String OTHER = "13700000022";

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        // ARouter initialises once per process; each test's Application must be the one it starts from
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        // ButterKnife takes one click per main-loop pass; a pass the last test left unrun must not block this one
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // the one-second tap guard is static too; another test's clock must not hold it
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
        String token = "accident-" + PHONE;
        synchronized (Store.ROOT) {
            Map<String, Object> user = Store.find("users", "phone", PHONE);
            if (user == null) {
                user = Store.insert("users", Store.record("phone", PHONE, "name", "车主0021"));
            }
            user.put("token", token);
            user.put("tokenTime", System.currentTimeMillis());
            uid = ((Number) user.get("id")).longValue();
            for (Map<String, Object> a : Store.where("accidents", "uid", uid)) {
                Store.delete("accidents", (Long) a.get("id"));
            }
        }
        User user = new User();
        user.id = uid;
        user.token = token;
        user.phone = PHONE;
        PreferenceUtils2.put("token", token);
        PreferenceUtils2.put("pref_token", token);
        PreferenceUtils2.put("user_uid", uid);
        new UserStore().saveUser(user);
        AccidentCache.getInstance().reset();
        fix(39.98, 116.31);
    }

    @Test
    public void homeOneCarChecksLimitThenOpensEvidencePage() throws Exception {
        AccidentHomeActivity home = route("/accid/AccidentHomeActivity", AccidentHomeActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(home.findViewById(R.id.btn_one_car));
        Intent evidence = waitForStarted(AccidentSubmitEvidenceActivity.class);
        assertEquals(0, evidence.getIntExtra("type", -1));
    }

    @Test
    public void homeOffersUnfinishedReportAndCancelsIt() throws Exception {
        long id = accident(0, 0, 0);
        AccidentHomeActivity home = route("/accid/AccidentHomeActivity", AccidentHomeActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(home.findViewById(R.id.btn_one_car));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zaldalor.accident.dialog.UnDealReportCaseNoticeDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        AlertDialog confirm = (AlertDialog) latestAlert();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> step(id) == 3);
    }

    @Test
    public void homeBlocksTheFourthReportOfTheYear() throws Exception {
        for (int i = 0; i < 3; i++) {
            Store.get("accidents", accident(0, 0, 6)).put("reportStep", 6);
        }
        AccidentHomeActivity home = route("/accid/AccidentHomeActivity", AccidentHomeActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(home.findViewById(R.id.btn_two_car));
        waitFor(() -> latestAlert() != null && latestAlert().isShowing());
        TextView message = latestAlert().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("122"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // "拨打122" opens the dialer
        click(((AlertDialog) latestAlert()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:122", dial.getDataString());
    }

    @Test
    public void evidenceSubmitCreatesTheAccident() throws Exception {
        AccidentSubmitEvidenceActivity page = start(AccidentSubmitEvidenceActivity.class, routed("/accid/AccidentSubmitEvidenceActivity", AccidentSubmitEvidenceActivity.class, "type", 0));
        waitFor(() -> com.zaldalor.maplibrary.location.LocationInfo2.getInstance().getLatitude() != 0);
        click(page.findViewById(R.id.btn_submit));
        Intent perfect = waitForStarted(OneCarPerfectInfoActivity.class);
        long id = perfect.getLongExtra("accidentId", 0);
        Map<String, Object> a = Store.get("accidents", id);
        assertEquals(0, a.get("reportStep"));
        assertEquals(39.98, (Double) a.get("latitude"), 0.01);
    }

    @Test
    public void oneCarInfoSubmitsAndFinishes() throws Exception {
        long id = accident(0, 0, 0);
        OneCarPerfectInfoActivity page = open(OneCarPerfectInfoActivity.class, "/accid/OneCarPerfectInfoActivity", id);
        click(page.findViewById(R.id.ll_own_info_empty_root));
        Intent licence = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AccidentLicenseInfoActivity.class.getName(), licence.getComponent().getClassName());
        shadowOf(page).receiveResult(licence, Activity.RESULT_OK, new Intent().putExtra("driver_info", wrecker(0, "张三", PHONE)));
        idle();
        click(page.findViewById(R.id.tv_choose_accid_type));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zaldalor.accident.dialog.CategoryPickerDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        click(page.findViewById(R.id.btn_submit_info));
        Intent success = waitForStarted(AccidentSubmitSuccessActivity.class);
        assertEquals(id, success.getLongExtra("accidentId", 0));
        assertEquals(6, step(id));
        assertEquals("撞固定物", Store.get("accidents", id).get("categoryName"));
    }

    @Test
    public void twoCarInfoWithPoliceGoesToPoliceHelp() throws Exception {
        long id = accident(1, 1, 0);
        MoreCarPerfectInfoActivity page = open(MoreCarPerfectInfoActivity.class, "/accid/MoreCarPerfectInfoActivity", id);
        page.setOwnWrecker(wrecker(0, "张三", PHONE));
        page.setOtherWrecker(wrecker(1, "李四", OTHER));
        TextView type = page.findViewById(R.id.tv_choose_accid_type);
        type.setText("追尾");
        type.setTag(201L);
        click(page.findViewById(R.id.btn_submit));
        Intent help = waitForStarted(AccidentPoliceHelpActivity.class);
        assertEquals(id, help.getLongExtra("accidentId", 0));
        assertEquals(1, step(id));
    }

    @Test
    public void policeHelpPollsUntilTheAdviceIsReady() throws Exception {
        long id = accident(1, 1, 1);
        Store.get("accidents", id).put("assistanceStartTime", Request.time(System.currentTimeMillis() - 60_000));
        Intent intent = routed("/accid/AccidentPoliceHelpActivity", AccidentPoliceHelpActivity.class, "accidentId", id);
        start(AccidentPoliceHelpActivity.class, intent);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_check) != null);
        assertEquals(2, step(id));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_check));
        assertEquals(id, waitForStarted(AccidentPoliceAdviceActivity.class).getLongExtra("accidentId", 0));
    }

    @Test
    public void policeAdviceShowsTheDutyAndAgreeingKeepsIt() throws Exception {
        long id = accident(1, 1, 2);
        Map<String, Object> a = Store.get("accidents", id);
        a.put("dutyCategoryId", 3);
        a.put("trafficRemark", "双方同责");
        a.put("wreckerList", parties(id));
        AccidentPoliceAdviceActivity page = open(AccidentPoliceAdviceActivity.class, "/accid/AccidentPoliceAdviceActivity", id);
        waitFor(() -> "双方同责".contentEquals(((TextView) page.findViewById(R.id.tv_desc)).getText()));
        assertTrue(((android.widget.RadioButton) page.findViewById(R.id.rb_owner_duty_type_2)).isChecked());
        click(page.findViewById(R.id.btn_yes));
        Intent duty = waitForStarted(AccidentDutyInfoActivity.class);
        assertFalse(duty.getBooleanExtra("canUpdate", true));
    }

    @Test
    public void dutyPageNeedsTheOtherPartysCaptcha() throws Exception {
        long id = accident(1, 0, 4);
        Map<String, Object> a = Store.get("accidents", id);
        a.put("wreckerList", parties(id));
        AccidentDutyInfoActivity page = open(AccidentDutyInfoActivity.class, "/accid/AccidentDutyInfoActivity", id);
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_other_phone)).getText().toString().contains(OTHER));
        click(page.findViewById(R.id.tv_phone_get_validate_code));
        waitFor(() -> Store.find("captchas", "phone", OTHER, "funcCode", 12002) != null);
        String code = (String) Store.find("captchas", "phone", OTHER, "funcCode", 12002).get("code");
        click(page.findViewById(R.id.rb_owner_duty_type_1));
        for (int side = 0; side < 2; side++) {
            click(page.findViewById(side == 0 ? R.id.tv_owner_sign : R.id.tv_other_sign));
            Intent pad = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(SignNameActivity.class.getName(), pad.getComponent().getClassName());
            shadowOf(page).receiveResult(pad, 1002, new Intent().putExtra("signName", sign(side)));
        }
        ((EditText) page.findViewById(R.id.et_other_phone_validate_code)).setText(code);
        click(page.findViewById(R.id.btn_submit));
        Intent success = waitForStarted(AccidentSubmitSuccessActivity.class);
        assertEquals(1, success.getIntExtra("type", 0));
        assertEquals(5, step(id));
        assertNotNull(Store.get("accidents", id).get("liabilityProtocols"));
    }

    @Test
    public void successPageOpensTheAgreement() throws Exception {
        long id = accident(1, 0, 5);
        Store.get("accidents", id).put("liabilityProtocols", "http://images.example/accident/protocol/" + id + ".png");
        Intent intent = routed("/accid/AccidentSubmitSuccessActivity", AccidentSubmitSuccessActivity.class, "accidentId", id);
        AccidentSubmitSuccessActivity page = start(AccidentSubmitSuccessActivity.class, intent.putExtra("type", 1));
        click(page.findViewById(R.id.btn_submit));
        Intent look = waitForStarted(AccidentLookProtocolActivity.class);
        assertEquals("http://images.example/accident/protocol/" + id + ".png", look.getStringExtra("imageurl"));
        AccidentLookProtocolActivity protocol = start(AccidentLookProtocolActivity.class, look);
        assertEquals("交通事故快速处理协议书", ((TextView) protocol.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void recordListOpensTheDetailWhichCancels() throws Exception {
        long id = accident(0, 0, 0);
        AccidentRecordActivity record = route("/accid/AccidentRecordActivity", AccidentRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.rv_record);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = waitForStarted(OneCarPerfectInfoActivity.class);
        assertEquals(id, detail.getLongExtra("accidentId", 0));

        AccidentDetailActivity page = open(AccidentDetailActivity.class, "/accid/AccidentDetailActivity", id);
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_accid_number)).getText().toString().contains("" + id));
        click(page.findViewById(R.id.btn_submit));
        waitFor(() -> step(id) == 3 && page.isFinishing());
    }

    @Test
    public void signPadSavesTheSignature() throws Exception {
        Intent intent = routed("/accid/SignNameActivity", SignNameActivity.class, "witchType", 1);
        SignNameActivity pad = start(SignNameActivity.class, intent);
        pad.signNameView.layout(0, 0, 400, 300);
        long t = SystemClock.uptimeMillis();
        pad.signNameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.signNameView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        pad.signNameView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 150, 0));
        click(pad.findViewById(R.id.tablet_ok));
        assertEquals(1002, shadowOf(pad).getResultCode());
        assertTrue(new File(shadowOf(pad).getResultIntent().getStringExtra("signName")).exists());
    }

    @Test
    public void videoPageDeletesALocalVideo() throws Exception {
        File video = new File(app.getCacheDir(), "accident.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        Intent intent = routed("/accid/AccidentVideoPlayActivity", AccidentVideoPlayActivity.class, "fileUrl", video.getPath());
        AccidentVideoPlayActivity page = start(AccidentVideoPlayActivity.class, intent.putExtra("intentType", 0));
        click(page.findViewById(R.id.tv_option));
        ((AlertDialog) latestAlert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        assertFalse(video.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void licencePageReturnsTheParty() throws Exception {
        Intent intent = routed("/accid/AccidentLicenseInfoActivity", AccidentLicenseInfoActivity.class, "stance", 1);
        AccidentLicenseInfoActivity page = start(AccidentLicenseInfoActivity.class, intent);
        page.onPictureSelected("driver/1.jpg", 1);
        page.onPictureSelected("driving/1.jpg", 2);
        ((EditText) page.findViewById(R.id.et_name)).setText("李四");
        ((EditText) page.findViewById(R.id.et_phone)).setText(OTHER);
        ((EditText) page.findViewById(R.id.et_license_plate_number)).setText("A12345");
        ((EditText) page.findViewById(R.id.et_driver_licence)).setText("110101199001011237");
        TextView company = page.findViewById(R.id.tv_insure_company);
        company.setText("平安保险");
        company.setTag(7L);
        click(page.findViewById(R.id.btn_submit));
        WreckerBean party = (WreckerBean) shadowOf(page).getResultIntent().getSerializableExtra("driver_info");
        assertEquals("李四", party.getName());
        assertEquals(1, party.getStance());
    }

    @Test
    public void cameraPhotoIsUploadedWithTheEvidence() throws Exception {
        AccidentSubmitEvidenceActivity page = start(AccidentSubmitEvidenceActivity.class,
                routed("/accid/AccidentSubmitEvidenceActivity", AccidentSubmitEvidenceActivity.class, "type", 0));
        click(page.findViewById(R.id.ll_add_picture_root));
        Intent shoot = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AccidentOneCameraActivity.class.getName(), shoot.getComponent().getClassName());
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90; // a phone's back camera sensor
        ShadowCamera.addCameraInfo(0, info);
        AccidentOneCameraActivity camera = start(AccidentOneCameraActivity.class, shoot);
        camera.onPictureTaken(jpeg(), null);
        idle();
        String photo = AccidentCache.getInstance().getPhotoPaths().get(0);
        assertTrue(photo, new File(photo).exists() && new File(photo).getName().startsWith("0_"));
        click(camera.findViewById(R.id.accid_rl_take_photo_bottom_submit));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        shadowOf(page).receiveResult(shoot, Activity.RESULT_OK, null);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.ll_picture_root).getVisibility());
        waitFor(() -> com.zaldalor.maplibrary.location.LocationInfo2.getInstance().getLatitude() != 0);
        click(page.findViewById(R.id.btn_submit));
        long id = waitForStarted(OneCarPerfectInfoActivity.class).getLongExtra("accidentId", 0);
        List<?> scenes = (List<?>) Store.get("accidents", id).get("sceneList");
        assertEquals(1, scenes.size());
        assertEquals(0.0, ((Map<?, ?>) scenes.get(0)).get("picType"));
    }

    @Test
    public void aPhotoTakenWithTheCameraAlongTheScreenIsSaved() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0; // a tablet's back camera sensor: nothing to rotate
        ShadowCamera.addCameraInfo(0, info);
        AccidentOneCameraActivity camera = start(AccidentOneCameraActivity.class,
                routed("/accid/AccidentOneCameraActivity", AccidentOneCameraActivity.class, "type", 0));
        camera.onPictureTaken(jpeg(), null);
        idle();
        String photo = AccidentCache.getInstance().getPhotoPaths().get(0);
        assertTrue(photo, new File(photo).length() > 0);
    }

    @Test
    public void oneCarCameraShowsTheFrontSideTipFirst() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AccidentOneCameraActivity camera = start(AccidentOneCameraActivity.class,
                routed("/accid/AccidentOneCameraActivity", AccidentOneCameraActivity.class, "type", 0));
        android.widget.ImageView tip = camera.findViewById(R.id.accid_iv_accident_tip_center_img);
        assertEquals(R.drawable.ic_accident_one_before_tip, shadowOf(tip.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void albumDeletesACapturedPhoto() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90; // a phone's back camera sensor
        ShadowCamera.addCameraInfo(0, info);
        AccidentOneCameraActivity camera = start(AccidentOneCameraActivity.class,
                routed("/accid/AccidentOneCameraActivity", AccidentOneCameraActivity.class, "type", 0));
        camera.onPictureTaken(jpeg(), null);
        idle();
        Intent intent = routed("/accid/AccidentPhotoAlbumActivity", AccidentPhotoAlbumActivity.class, "accidentType", 0);
        AccidentPhotoAlbumActivity album = start(AccidentPhotoAlbumActivity.class, intent);
        assertEquals("1/1", ((TextView) album.findViewById(R.id.iv_title_count)).getText().toString());
        click(album.findViewById(R.id.iv_delete_photo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(AccidentCache.getInstance().getPhotoPaths().isEmpty());
        assertEquals(null, AccidentCache.getInstance().getPhotos().get(0).image);
    }

    @Test
    public void detailPhotoOpensTheServerAlbum() throws Exception {
        long id = accident(0, 0, 6);
        List<Map<String, Object>> scenes = new ArrayList<>();
        scenes.add(Store.record("pic", "scene/0.jpg", "picType", 0, "shootTime", "2020-01-02 10:00:00"));
        scenes.add(Store.record("pic", "scene/1.jpg", "picType", 1, "shootTime", "2020-01-02 10:00:01"));
        Store.get("accidents", id).put("sceneList", scenes);
        AccidentDetailActivity page = open(AccidentDetailActivity.class, "/accid/AccidentDetailActivity", id);
        RecyclerView grid = page.findViewById(R.id.rv_picture);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder slot = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(slot, 0);
        click(slot.itemView.findViewById(R.id.iv_icon));
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AccidentPhotoAlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        AccidentPhotoAlbumDetailActivity detail = start(AccidentPhotoAlbumDetailActivity.class, album);
        assertEquals("1/2", ((TextView) detail.findViewById(R.id.iv_title_count)).getText().toString());
        assertEquals("侧前方", ((TextView) detail.findViewById(R.id.iv_title_describe)).getText().toString());
    }

    @Test
    public void policeHelpCanTurnToSelfDecidedDuty() throws Exception {
        long id = accident(1, 1, 1);
        AccidentPoliceHelpActivity page = open(AccidentPoliceHelpActivity.class, "/accid/AccidentPoliceHelpActivity", id);
        click(page.findViewById(R.id.btn_submit));
        ((AlertDialog) latestAlert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent duty = waitForStarted(AccidentDutyInfoActivity.class);
        assertTrue(duty.getBooleanExtra("canUpdate", false));
        assertEquals(4, step(id));
        assertEquals(0, Store.get("accidents", id).get("policeAssistance"));
    }

    @Test
    public void aCancelledCaseSendsTheUserHome() throws Exception {
        long id = accident(0, 0, 0);
        OneCarPerfectInfoActivity page = open(OneCarPerfectInfoActivity.class, "/accid/OneCarPerfectInfoActivity", id);
        Store.get("accidents", id).put("reportStep", 3); // cancelled meanwhile, e.g. from the home screen
        click(page.findViewById(R.id.ll_own_info_empty_root));
        Intent licence = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(licence, Activity.RESULT_OK, new Intent().putExtra("driver_info", wrecker(0, "张三", PHONE)));
        TextView type = page.findViewById(R.id.tv_choose_accid_type);
        type.setTag(101L);
        click(page.findViewById(R.id.btn_submit_info));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_check) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_check));
        waitForStarted(AccidentHomeActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void twoCarCameraSavesTheScenePhoto() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Intent shoot = routed("/accid/AccidentMoreCameraActivity", com.zaldalor.accident.morecar.AccidentMoreCameraActivity.class, "type", 1);
        com.zaldalor.accident.morecar.AccidentMoreCameraActivity camera = start(com.zaldalor.accident.morecar.AccidentMoreCameraActivity.class, shoot);
        camera.onPictureTaken(jpeg(), null);
        waitFor(() -> !AccidentCache.getInstance().getPhotoPaths().isEmpty());
        String photo = AccidentCache.getInstance().getPhotoPaths().get(0);
        assertTrue(photo, photo.contains("/jishipan/image/moreCar/") && new File(photo).exists());
    }

    @Test
    public void twoCarCameraCanBeLeftAndReopened() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Intent shoot = routed("/accid/AccidentMoreCameraActivity", com.zaldalor.accident.morecar.AccidentMoreCameraActivity.class, "type", 1);
        ActivityController<com.zaldalor.accident.morecar.AccidentMoreCameraActivity> controller =
                Robolectric.buildActivity(com.zaldalor.accident.morecar.AccidentMoreCameraActivity.class, shoot);
        started.add(controller);
        com.zaldalor.accident.morecar.AccidentMoreCameraActivity camera = controller.setup().get();
        android.view.SurfaceView preview = camera.findViewById(R.id.accid_camera_preview_view);
        // the user leaves the screen: onStop releases the camera, then Android destroys the preview surface
        controller.pause().stop();
        camera.surfaceDestroyed(preview.getHolder());
        controller.start().resume();
        idle();
        assertFalse(camera.isFinishing());
    }

    // ---- helpers

    private long accident(int type, int policeAssistance, int step) {
        String now = Request.time(System.currentTimeMillis());
        Map<String, Object> a = Store.insert("accidents", Store.record("uid", uid, "type", type, "accidentTime", now,
                "created", now, "reportStep", step, "policeAssistance", policeAssistance, "latitude", 39.98,
                "longitude", 116.31, "categoryId", 0, "categoryName", "", "dutyCategoryId", 0, "description", "",
                "assistanceStartTime", now, "trafficRemark", "", "sourceType", 0, "trafficHandleState", 0,
                "sceneList", new ArrayList<>(), "wreckerList", new ArrayList<>(), "alarmFileList", new ArrayList<>()));
        return (Long) a.get("id");
    }

    private List<Map<String, Object>> parties(long id) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(Store.record("stance", 0, "name", "张三", "phone", PHONE, "accidentId", id));
        list.add(Store.record("stance", 1, "name", "李四", "phone", OTHER, "accidentId", id));
        return list;
    }

    private static WreckerBean wrecker(int stance, String name, String phone) {
        WreckerBean w = new WreckerBean();
        w.setStance(stance);
        w.setName(name);
        w.setPhone(phone);
        w.setLicensePlate("京A1234" + stance);
        w.setDrivingLicense("11010119900101123" + stance);
        w.setInsuranceCompanyId(7);
        w.setInsuranceCompanyName("平安保险");
        return w;
    }

    private String sign(int side) throws Exception {
        File f = new File(app.getCacheDir(), side + "_" + System.nanoTime() + ".png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }

    private static byte[] jpeg() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private int step(long id) {
        return (Integer) Store.get("accidents", id).get("reportStep");
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen as Android would; @After ends it, so no request of one test answers into the next. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    @After
    public void finishScreens() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the screen itself
            }
        }
        idle();
    }

    private <T extends Activity> T open(Class<T> type, String path, long id) {
        return start(type, routed(path, type, "accidentId", id));
    }

    /** The intent that ARouter starts for the path (with one extra), as the app navigates. */
    private <T extends Activity> Intent routed(String path, Class<T> type, String key, Object value) {
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        if (value instanceof Long) card.withLong(key, (Long) value);
        else if (value instanceof Integer) card.withInt(key, (Integer) value);
        else card.withString(key, (String) value);
        card.navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private Intent waitForStarted(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Dialog latestAlert() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? d : null;
    }

    private void fix(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** A tap, then the main loop runs (ButterKnife takes the next tap only after that). */
    private static void click(android.view.View view) {
        view.performClick();
        idle();
    }
}
