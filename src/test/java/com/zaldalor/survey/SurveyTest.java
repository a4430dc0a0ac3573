package com.zaldalor.survey;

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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.ImageItemBean;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.view.CameraHelper;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.survey.company.AssessCompanyListActivity;
import com.zaldalor.survey.bean.SurveyCompensate;
import com.zaldalor.survey.bean.SurveyDriverLicense;
import com.zaldalor.survey.bean.SurveyDrivingLicense;
import com.zaldalor.survey.bean.SurveyInsurance;
import com.zaldalor.survey.home.SurveyPreviewImageActivity;
import com.zaldalor.survey.home.detail.SurveyCompleteActivity;
import com.zaldalor.survey.home.detail.SurveyDetailActivity;
import com.zaldalor.survey.home.detail.SurveyLookProtocolActivity;
import com.zaldalor.survey.home.info.SurveyInfoActivity;
import com.zaldalor.survey.home.perfect.SurveyAccidentInfoActivity;
import com.zaldalor.survey.home.perfect.SurveyCompensateActivity;
import com.zaldalor.survey.home.perfect.SurveyEditPictureActivity;
import com.zaldalor.survey.home.perfect.SurveyPayTypeActivity;
import com.zaldalor.survey.home.perfect.SurveyReportH5Activity;
import com.zaldalor.survey.home.perfect.SurveyReportPerfectActivity;
import com.zaldalor.survey.home.perfect.SurveyAddWreckerActivity;
import com.zaldalor.survey.home.perfect.SurveyCommercialInsuranceActivity;
import com.zaldalor.survey.home.perfect.SurveyDriverLicenseActivity;
import com.zaldalor.survey.home.perfect.SurveyDrivingLicenseActivity;
import com.zaldalor.survey.home.perfect.SurveyPhotoAuditActivity;
import com.zaldalor.survey.home.perfect.SurveyTrafficInsuranceActivity;
import com.zaldalor.survey.home.perfect.SurveyWreckerListActivity;
import com.zaldalor.survey.home.record.SurveyRecordActivity;
import com.zaldalor.survey.home.record.SurveyRecordAdapter;
import com.zaldalor.survey.home.scene.SurveyManager;
import com.zaldalor.survey.home.scene.SurveySceneActivity;
import com.zaldalor.survey.home.scene.SurveySceneCameraActivity;
import com.zaldalor.survey.home.scene.SurveyScenePhotoImageActivity;
import com.zaldalor.survey.home.state.SurveyHomeActivity;
import com.zaldalor.survey.join.SurveyAddBankCardActivity;
import com.zaldalor.survey.join.SurveyAgreementActivity;
import com.zaldalor.survey.join.SurveyExamH5Activity;
import com.zaldalor.survey.join.SurveyJoinActivity;
import com.zaldalor.survey.join.SurveyorAuthenticationInfoActivity;
import com.zaldalor.survey.join.SurveyorAuthenticationStateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.StartFixtures;
import server.Store;
import server.SurveyHandler;
import server.ViolationFixtures;

/**
 * The shared survey jobs, through PinanApplication, the survey routes and the stand-in server:
 * joining (channel, exam, certificates, audit state, bank card), the surveyor's home, records and
 * order info, and the order's steps (scene, vehicles, licences, insurance, photo audit, accident
 * info, compensation, report, detail).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PinanApplication.class)
public class SurveyTest {

    private static final String PHONE = "13700000071";

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        Map<String, Object> record = ViolationFixtures.signedIn(PHONE);
        uid = ((Number) record.get("id")).longValue();
        synchronized (Store.ROOT) {
            for (String table : new String[]{"surveyors", "survey_orders", "bank_cards"}) {
                for (Map<String, Object> row : Store.where(table, "uid", uid)) {
                    Store.delete(table, (Long) row.get("id"));
                }
            }
        }
        User user = new User();
        user.id = uid;
        user.token = (String) record.get("token");
        user.phone = PHONE;
        PreferenceUtils2.put("token", user.token);
        PreferenceUtils2.put("pref_token", user.token);
        PreferenceUtils2.put("user_uid", uid);
        new UserStore().saveUser(user);
        Car car = new Car();
        car.setDeviceType(1);
        new CarStore().saveCar(car);
        // the surveyor's own position (GPS), which the order screens read through the Baidu stand-in
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppFixtures.locate(app, 22.53, 113.94);
    }

    @Test
    public void joinPicksChannelAndOpensExam() throws Exception {
        SurveyJoinActivity join = route("/survey/SurveyJoinActivity", SurveyJoinActivity.class);
        click(join.findViewById(R.id.tv_choose_join_channel));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("深圳", ((TextView) join.findViewById(R.id.tv_choose_join_channel)).getText().toString());
        ((CheckBox) join.findViewById(R.id.cb_agree)).setChecked(true);
        click(join.findViewById(R.id.btn_apply));
        Intent exam = shadowOf(join).getNextStartedActivity();
        assertEquals(SurveyExamH5Activity.class.getName(), exam.getComponent().getClassName());
        assertEquals(1L, exam.getLongExtra("channel_id", 0));
    }

    @Test
    public void joinWithoutInCarDeviceAsksToBindOne() throws Exception {
        new CarStore().saveCar(new Car());
        SurveyJoinActivity join = route("/survey/SurveyJoinActivity", SurveyJoinActivity.class);
        click(join.findViewById(R.id.btn_apply));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(join).getNextStartedActivity());
    }

    @Test
    public void examFullScoreOpensCertificates() throws Exception {
        SurveyExamH5Activity exam = start(SurveyExamH5Activity.class,
                new Intent(app, SurveyExamH5Activity.class).putExtra("channel_id", 2L));
        WebView web = exam.findViewById(R.id.webView);
        assertEquals("https://master.example/mirror/answer.html", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("surveyExamInterface");
        ReflectionHelpers.callInstanceMethod(bridge, "submitAnswers",
                ReflectionHelpers.ClassParameter.from(String.class, "[\"A\",\"C\",\"B\"]"));
        waitForStarted(SurveyorAuthenticationInfoActivity.class);
        Map<String, Object> surveyor = Store.find("surveyors", "uid", uid);
        assertEquals(100, surveyor.get("score"));
        assertEquals(2L, surveyor.get("districtId"));
    }

    @Test
    public void examWithUnansweredQuestionOffersRetry() throws Exception {
        SurveyExamH5Activity exam = start(SurveyExamH5Activity.class, new Intent(app, SurveyExamH5Activity.class));
        Object bridge = shadowOf((WebView) exam.findViewById(R.id.webView)).getJavascriptInterface("surveyExamInterface");
        ReflectionHelpers.callInstanceMethod(bridge, "submitAnswers",
                ReflectionHelpers.ClassParameter.from(String.class, "[\"A\",\"\"]"));
        TextView message = dialog(com.zaldalor.commonlibrary.dialog.HintNormalDialog.class).findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("50分"));
    }

    @Test
    public void homeStartsReceivingAndOffersTheNewOrder() throws Exception {
        Store.insert("surveyors", Store.record("uid", uid, "score", 100, "certified", 2, "receiveStatus", 2));
        SurveyHomeActivity home = route("/survey/SurveyHomeActivity", SurveyHomeActivity.class);
        waitFor(() -> "开始接单".equals(text(home, R.id.btn_state)) && "0".equals(text(home, R.id.tv_order_number)));
        click(home.findViewById(R.id.btn_state));
        Dialog offer = dialog(com.zaldalor.commonlibrary.dialog.TipDialog.class);
        assertEquals(1L, Store.find("surveyors", "uid", uid).get("receiveStatus"));
        long id = (Long) Store.find("survey_orders", "uid", uid).get("id");
        click(offer.findViewById(R.id.tv_confirm));
        Intent info = waitForStarted(SurveyInfoActivity.class);
        assertEquals(id, info.getLongExtra("survey_id", 0));
    }

    @Test
    public void certificatesShowStatesAndBlockSubmitUntilAllDone() throws Exception {
        certificates(3);
        SurveyorAuthenticationInfoActivity info = route("/survey/SurveyorAuthenticationInfoActivity", SurveyorAuthenticationInfoActivity.class);
        waitFor(() -> "照片模糊".equals(text(info, R.id.tv_id_card_fail)));
        click(info.findViewById(R.id.btn_next));
        assertEquals("请完身份证认证", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Number) Store.find("surveyors", "uid", uid).get("certified")).intValue());
    }

    @Test
    public void certificatesSubmitOpensAuditState() throws Exception {
        certificates(1);
        SurveyorAuthenticationInfoActivity info = route("/survey/SurveyorAuthenticationInfoActivity", SurveyorAuthenticationInfoActivity.class);
        waitFor(() -> ReflectionHelpers.getField(info, "user") != null);
        click(info.findViewById(R.id.btn_next));
        waitForStarted(SurveyorAuthenticationStateActivity.class);
        assertEquals(1, Store.find("surveyors", "uid", uid).get("certified"));
    }

    @Test
    public void carPhotoIsShotWithTheSystemCamera() throws Exception {
        SurveyorAuthenticationInfoActivity info = route("/survey/SurveyorAuthenticationInfoActivity", SurveyorAuthenticationInfoActivity.class);
        waitFor(() -> ReflectionHelpers.getField(info, "user") != null);
        click(info.findViewById(R.id.cl_car_photo_root));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://com.zaldalor.pinan.fileProvider/"));
    }

    @Test
    public void auditStateShowsFailureAndGoesBackToCertificates() throws Exception {
        Store.insert("surveyors", Store.record("uid", uid, "score", 100, "certified", 3, "receiveStatus", 2));
        SurveyorAuthenticationStateActivity state = route("/survey/SurveyorAuthenticationStateActivity", SurveyorAuthenticationStateActivity.class);
        waitFor(() -> "审核未通过，请编辑未通过信息".equals(text(state, R.id.tv_desc)));
        click(state.findViewById(R.id.btn_return));
        waitForStarted(SurveyorAuthenticationInfoActivity.class);
    }

    @Test
    public void bankCardIsPrefilledSavedAndSubmitted() throws Exception {
        Store.insert("surveyors", Store.record("uid", uid, "score", 100, "certified", 0, "receiveStatus", 2));
        Store.insert("bank_cards", Store.record("uid", uid, "platform", 1L, "name", "王五", "bankCard", "6222000011112222", "idCard", "110101199001011234"));
        SurveyAddBankCardActivity card = start(SurveyAddBankCardActivity.class, new Intent(app, SurveyAddBankCardActivity.class));
        waitFor(() -> "王五".equals(text(card, R.id.et_cardholder_name)));
        ((TextView) card.findViewById(R.id.et_bank_card_number)).setText("6222000033334444");
        click(card.findViewById(R.id.btn_submit));
        waitForStarted(SurveyorAuthenticationStateActivity.class);
        Map<String, Object> saved = Store.find("bank_cards", "uid", uid);
        assertEquals("6222000033334444", saved.get("bankCard"));
        assertEquals(saved.get("id"), Store.find("surveyors", "uid", uid).get("bankcardId"));
    }

    @Test
    public void assessCompanyIsChosenAndReturned() throws Exception {
        AssessCompanyListActivity list = start(AssessCompanyListActivity.class, new Intent(app, AssessCompanyListActivity.class).putExtra("id", 2L));
        RecyclerView rv = list.findViewById(R.id.rv_survey_company);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        click(list.findViewById(R.id.tv_option));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("民太安公估", shadowOf(list).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void recordsListOrdersAndResumeOneAtItsStep() throws Exception {
        Map<String, Object> order = order();
        order.put("sceneSubmitted", 2);
        order.put("wreckerSubmitted", 1);
        SurveyRecordActivity records = route("/survey/SurveyRecordActivity", SurveyRecordActivity.class);
        RecyclerView rv = records.findViewById(R.id.rv_survey_record);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        SurveyRecordAdapter adapter = (SurveyRecordAdapter) rv.getAdapter();
        adapter.onItemChildClick(adapter, null, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyWreckerListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("id"), next.getLongExtra("survey_id", 0));
    }

    @Test
    public void infoShowsOrderThenStartsTheSurvey() throws Exception {
        Map<String, Object> order = order();
        SurveyInfoActivity info = open(SurveyInfoActivity.class, "/survey/SurveyInfoActivity", order);
        waitFor(() -> "张三 | 粤B12345".equals(text(info, R.id.tv_name_license)));
        click(info.findViewById(R.id.tv_call));
        assertEquals("tel:13800000000", shadowOf(app).getNextStartedActivity().getDataString());
        click(info.findViewById(R.id.iv_start_survey));
        assertEquals(order.get("id"), waitForStarted(SurveySceneActivity.class).getLongExtra("survey_id", 0));
    }

    @Test
    public void infoWithoutALocationFixClosesTheLoading() throws Exception {
        Map<String, Object> order = order();
        // the phone has no fix to give
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        open(SurveyInfoActivity.class, "/survey/SurveyInfoActivity", order);
        waitFor(() -> "location failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void infoCancelsTheOrder() throws Exception {
        Map<String, Object> order = order();
        SurveyInfoActivity info = open(SurveyInfoActivity.class, "/survey/SurveyInfoActivity", order);
        waitFor(() -> "张三 | 粤B12345".equals(text(info, R.id.tv_name_license)));
        click(info.findViewById(R.id.tv_cancel));
        click(dialog(com.zaldalor.commonlibrary.dialog.HintNormalDialog.class).findViewById(R.id.tv_confirm));
        waitFor(info::isFinishing);
        assertEquals(3, order.get("status"));
    }

    @Test
    public void infoSendsTheAccidentPlaceToTheInCarDevice() throws Exception {
        StartFixtures.returningUser(PHONE, 7101L, 86101L);
        Car car = new Car();
        car.setDeviceType(1);
        car.setDeviceCode(7101L);
        new CarStore().saveCar(car);
        SurveyInfoActivity info = open(SurveyInfoActivity.class, "/survey/SurveyInfoActivity", order());
        waitFor(() -> "张三 | 粤B12345".equals(text(info, R.id.tv_name_license)));
        click(info.findViewById(R.id.tv_send_location));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2L, Store.find("device_messages", "deviceCode", 7101L).get("type"));
    }

    @Test
    public void startingACancelledOrderSaysSoAndCloses() throws Exception {
        Map<String, Object> order = order();
        SurveyInfoActivity info = open(SurveyInfoActivity.class, "/survey/SurveyInfoActivity", order);
        waitFor(() -> "张三 | 粤B12345".equals(text(info, R.id.tv_name_license)));
        order.put("status", 4);
        click(info.findViewById(R.id.iv_start_survey));
        click(dialog(com.zaldalor.commonlibrary.dialog.TipDialog.class).findViewById(R.id.tv_confirm));
        assertTrue(info.isFinishing());
    }

    @Test
    public void sceneUploadsThePhotosAndOpensTheVehicles() throws Exception {
        Map<String, Object> order = order();
        SurveySceneActivity scene = start(SurveySceneActivity.class, new Intent(app, SurveySceneActivity.class).putExtra("survey_id", (Long) order.get("id")));
        waitFor(() -> !text(scene, R.id.tv_location_address).isEmpty());
        for (int flag = 1; flag <= 3; flag++) {
            ImageItemBean shot = new ImageItemBean();
            shot.setFlag(flag);
            shot.setLocalPath(photo(flag + "_" + System.nanoTime() + ".jpg"));
            SurveyManager.getInstance().getImageItemList().add(shot);
        }
        click(scene.findViewById(R.id.btn_submit));
        assertEquals(order.get("id"), waitForStarted(SurveyWreckerListActivity.class).getLongExtra("survey_id", 0));
        List<?> scenes = (List<?>) order.get("scenes");
        assertEquals(3, scenes.size());
        assertEquals(2.0, ((Map<?, ?>) scenes.get(1)).get("picType"));
        assertEquals(2, order.get("sceneSubmitted"));
    }

    @Test
    public void sceneNeedsTheThreeRequiredPhotos() throws Exception {
        Map<String, Object> order = order();
        SurveySceneActivity scene = start(SurveySceneActivity.class, new Intent(app, SurveySceneActivity.class).putExtra("survey_id", (Long) order.get("id")));
        waitFor(() -> !text(scene, R.id.tv_location_address).isEmpty());
        click(scene.findViewById(R.id.btn_submit));
        assertEquals("至少拍摄前三张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.get("sceneSubmitted"));
    }

    @Test
    public void sceneCameraFillsTheFirstSlotAndReturns() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SurveySceneCameraActivity camera = start(SurveySceneCameraActivity.class, new Intent(app, SurveySceneCameraActivity.class));
        assertEquals(4, SurveyManager.getInstance().getImageItemList().size());
        // the preview's texture comes up, as when the screen is drawn
        ReflectionHelpers.setField(camera.findViewById(R.id.texture_view), "mSurface", new SurfaceTexture(0));
        CameraHelper.getInstance().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        click(camera.findViewById(R.id.ib_take_photo));
        String shot = SurveyManager.getInstance().getImageItemList().get(0).getLocalPath();
        assertTrue(shot, shot.contains("/1_") && new File(shot).exists());
        click(camera.findViewById(R.id.ib_right));
        assertEquals("至少拍摄前三张照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sceneCameraRetakeOfADeletedShotKeepsTwelveSlots() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        List<ImageItemBean> slots = SurveyManager.getInstance().getImageItemList();
        slots.clear();
        for (int i = 0; i < 12; i++) {
            // all twelve shot, then the one in slot 3 deleted in the viewer
            slots.add(new ImageItemBean());
            if (i != 3) slots.get(i).setLocalPath(photo(i + "_" + System.nanoTime() + ".jpg"));
        }
        SurveySceneCameraActivity camera = start(SurveySceneCameraActivity.class, new Intent(app, SurveySceneCameraActivity.class).putExtra("is_clear", false));
        ReflectionHelpers.setField(camera.findViewById(R.id.texture_view), "mSurface", new SurfaceTexture(0));
        CameraHelper.getInstance().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        click(camera.findViewById(R.id.ib_take_photo));
        assertEquals(12, slots.size());
        click(camera.findViewById(R.id.ib_take_photo));
        assertEquals("最多拍摄12张照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sceneCameraShootsAgainAfterAThirdPartyShotOfTwelveIsDeleted() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        List<ImageItemBean> slots = SurveyManager.getInstance().getImageItemList();
        slots.clear();
        for (int i = 0; i < 11; i++) {
            // all twelve shot, then a third-party one deleted in the viewer, which drops its slot
            slots.add(new ImageItemBean());
            slots.get(i).setLocalPath(photo(i + "_" + System.nanoTime() + ".jpg"));
        }
        SurveySceneCameraActivity camera = start(SurveySceneCameraActivity.class, new Intent(app, SurveySceneCameraActivity.class).putExtra("is_clear", false));
        ReflectionHelpers.setField(camera.findViewById(R.id.texture_view), "mSurface", new SurfaceTexture(0));
        CameraHelper.getInstance().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        click(camera.findViewById(R.id.ib_take_photo));
        assertEquals(12, slots.size());
        assertTrue(new File(slots.get(11).getLocalPath()).exists());
    }

    @Test
    public void scenePhotoViewerDeletesARequiredShot() throws Exception {
        ImageItemBean shot = new ImageItemBean();
        shot.setLocalPath(photo("1_" + System.nanoTime() + ".jpg"));
        SurveyManager.getInstance().getImageItemList().clear();
        SurveyManager.getInstance().getImageItemList().add(shot);
        SurveyScenePhotoImageActivity viewer = start(SurveyScenePhotoImageActivity.class,
                new Intent(app, SurveyScenePhotoImageActivity.class).putExtra("position", 0).putExtra("showDelete", true));
        click(viewer.findViewById(R.id.iv_option));
        click(dialog(com.zaldalor.commonlibrary.dialog.HintNormalDialog.class).findViewById(R.id.tv_confirm));
        assertEquals(1, SurveyManager.getInstance().getImageItemList().size());
        assertTrue(shot.getLocalPath() == null || shot.getLocalPath().isEmpty());
    }

    @Test
    public void vehiclesCreateTheFirstVehicleAndOpenIt() throws Exception {
        Map<String, Object> order = order();
        SurveyWreckerListActivity list = open(SurveyWreckerListActivity.class, "/survey/SurveyPerfectWreckerActivity", order);
        RecyclerView rv = list.findViewById(R.id.rv_wrecker);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        list.onItemChildClick(null, null, 0);
        Intent add = waitForStarted(SurveyAddWreckerActivity.class);
        Map<String, Object> wrecker = Store.find("survey_wreckers", "surveyOrderId", order.get("id"));
        assertEquals(1L, wrecker.get("stance"));
        assertEquals(wrecker.get("id"), add.getLongExtra("wrecker_id", 0));
    }

    @Test
    public void vehiclesCompleteGoToThePhotoAudit() throws Exception {
        Map<String, Object> order = order();
        wrecker(order, true);
        SurveyWreckerListActivity list = open(SurveyWreckerListActivity.class, "/survey/SurveyPerfectWreckerActivity", order);
        RecyclerView rv = list.findViewById(R.id.rv_wrecker);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(list.findViewById(R.id.btn_next));
        waitForStarted(SurveyPhotoAuditActivity.class);
        assertEquals(5, order.get("status"));
    }

    @Test
    public void vehiclesAddTheOtherPartyAndDeleteIt() throws Exception {
        Map<String, Object> order = order();
        wrecker(order, true);
        SurveyWreckerListActivity list = open(SurveyWreckerListActivity.class, "/survey/SurveyPerfectWreckerActivity", order);
        RecyclerView rv = list.findViewById(R.id.rv_wrecker);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(list.findViewById(R.id.tv_add_more));
        waitForStarted(SurveyAddWreckerActivity.class);
        assertEquals(2, Store.where("survey_wreckers", "surveyOrderId", order.get("id")).size());
        started.get(started.size() - 1).pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        list.onItemChildLongClick(null, null, 1);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.root));
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, Store.where("survey_wreckers", "surveyOrderId", order.get("id")).size());
    }

    @Test
    public void vehicleLeftHalfFilledIsDeletedOnBack() throws Exception {
        Map<String, Object> order = order();
        Map<String, Object> wrecker = wrecker(order, false);
        ARouter.getInstance().build("/survey/SurveyAddWreckerActivity").withLong("survey_id", (Long) order.get("id"))
                .withLong("wrecker_id", (Long) wrecker.get("id")).navigation();
        SurveyAddWreckerActivity add = start(SurveyAddWreckerActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> Integer.valueOf(1).equals(add.findViewById(R.id.driver_license_item).getTag()));
        add.onBackPressed();
        click(dialog(com.zaldalor.commonlibrary.dialog.HintNormalDialog.class).findViewById(R.id.tv_confirm));
        waitFor(add::isFinishing);
        assertEquals(null, Store.get("survey_wreckers", (Long) wrecker.get("id")));
    }

    @Test
    public void vehicleShowsWhichSectionsAreDoneAndOpensThem() throws Exception {
        Map<String, Object> wrecker = wrecker(order(), false);
        ARouter.getInstance().build("/survey/SurveyAddWreckerActivity").withLong("wrecker_id", (Long) wrecker.get("id")).navigation();
        SurveyAddWreckerActivity add = start(SurveyAddWreckerActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> Integer.valueOf(1).equals(add.findViewById(R.id.driver_license_item).getTag()));
        assertEquals(0, add.findViewById(R.id.traffic_insurance_item).getTag());
        click(add.findViewById(R.id.driver_license_item));
        Intent driver = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyDriverLicenseActivity.class.getName(), driver.getComponent().getClassName());
        assertEquals("王五", ((SurveyDriverLicense) driver.getSerializableExtra("driver_license")).getName());
    }

    @Test
    public void driverLicenceIsSaved() throws Exception {
        Map<String, Object> wrecker = wrecker(order(), false);
        SurveyDriverLicense licence = new SurveyDriverLicense();
        licence.setFirstLicenseUrl("http://res.example/d1.jpg");
        licence.setSecondLicenseUrl("http://res.example/d2.jpg");
        licence.setName("王五");
        licence.setPhone("13900000001");
        licence.setLicenseNo("110101199001011234");
        licence.setSex(1);
        licence.setBirthday("1990-01-01 00:00:00");
        licence.setFirstReceiveTime("2010-01-01 00:00:00");
        licence.setValidUntil("2099-01-01 00:00:00");
        SurveyDriverLicenseActivity form = start(SurveyDriverLicenseActivity.class, new Intent(app, SurveyDriverLicenseActivity.class)
                .putExtra("wrecker_id", (Long) wrecker.get("id")).putExtra("driver_license", licence));
        ((TextView) form.findViewById(R.id.et_name)).setText("赵六");
        click(form.findViewById(R.id.btn_confirm));
        waitFor(form::isFinishing);
        Map<?, ?> driver = (Map<?, ?>) wrecker.get("driver");
        assertEquals("赵六", driver.get("name"));
        assertEquals("110101199001011234", driver.get("licenseNo"));
    }

    @Test
    public void drivingLicenceIsSaved() throws Exception {
        Map<String, Object> wrecker = wrecker(order(), false);
        SurveyDrivingLicense licence = new SurveyDrivingLicense();
        licence.setFirstLicenseUrl("http://res.example/v1.jpg");
        licence.setSecondLicenseUrl("http://res.example/v2.jpg");
        licence.setLicensePlate("粤B54321");
        licence.setFramenumber("LSVAA4182E2123456");
        licence.setEngineNo("E123456");
        licence.setTypeName("大众牌");
        licence.setRegisterTime("2015-06-01 00:00:00");
        SurveyDrivingLicenseActivity form = start(SurveyDrivingLicenseActivity.class, new Intent(app, SurveyDrivingLicenseActivity.class)
                .putExtra("wrecker_id", (Long) wrecker.get("id")).putExtra("driving_license", licence));
        click(form.findViewById(R.id.btn_confirm));
        waitFor(form::isFinishing);
        assertEquals("粤B54321", ((Map<?, ?>) wrecker.get("vehicle")).get("licensePlate"));
        assertEquals("粤B54321", wrecker.get("licensePlate"));
    }

    @Test
    public void trafficInsuranceIsSaved() throws Exception {
        Map<String, Object> wrecker = wrecker(order(), false);
        SurveyTrafficInsuranceActivity form = start(SurveyTrafficInsuranceActivity.class, new Intent(app, SurveyTrafficInsuranceActivity.class)
                .putExtra("wrecker_id", (Long) wrecker.get("id")).putExtra("wrecker_insurance", insurance(0)));
        click(form.findViewById(R.id.btn_confirm));
        waitFor(form::isFinishing);
        Map<?, ?> saved = (Map<?, ?>) ((List<?>) wrecker.get("insurance")).get(0);
        assertEquals("0", saved.get("type"));
        assertEquals("3", saved.get("inCompanyId"));
    }

    @Test
    public void commercialInsuranceIsSaved() throws Exception {
        Map<String, Object> wrecker = wrecker(order(), false);
        SurveyCommercialInsuranceActivity form = start(SurveyCommercialInsuranceActivity.class, new Intent(app, SurveyCommercialInsuranceActivity.class)
                .putExtra("wrecker_id", (Long) wrecker.get("id")).putExtra("wrecker_insurance", insurance(1)));
        click(form.findViewById(R.id.btn_confirm));
        waitFor(form::isFinishing);
        Map<?, ?> saved = (Map<?, ?>) ((List<?>) wrecker.get("insurance")).get(0);
        assertEquals("1", saved.get("type"));
    }

    @Test
    public void insurancePhotoPreviewDeletesIt() throws Exception {
        SurveyPreviewImageActivity preview = start(SurveyPreviewImageActivity.class,
                new Intent(app, SurveyPreviewImageActivity.class).putExtra("url", "http://res.example/p.jpg"));
        click(preview.findViewById(R.id.tv_option));
        click(dialog(com.zaldalor.commonlibrary.dialog.HintNormalDialog.class).findViewById(R.id.tv_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals("", shadowOf(preview).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void agreementPageIsTheMasterOne() throws Exception {
        SurveyJoinActivity join = route("/survey/SurveyJoinActivity", SurveyJoinActivity.class);
        click(join.findViewById(R.id.tv_assess_agreement));
        SurveyAgreementActivity agreement = start(SurveyAgreementActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("http://master.survey.example/mirror/agreement_info.html?type=4",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void photoAuditPassedGoesOnToTheAccidentInfo() throws Exception {
        Map<String, Object> order = order();
        order.put("status", 5);
        order.put("photoCertified", 1);
        order.put("photoCertifiedSubmitted", 1);
        order.put("wreckerSubmitTime", "2026-01-01 10:00:00");
        start(SurveyPhotoAuditActivity.class, new Intent(app, SurveyPhotoAuditActivity.class).putExtra("survey_id", (Long) order.get("id")));
        click(dialog(com.zaldalor.survey.dialog.TipDialog.class).findViewById(R.id.tv_confirm));
        assertEquals(order.get("id"), waitForStarted(SurveyAccidentInfoActivity.class).getLongExtra("survey_id", 0));
        assertEquals(2, order.get("photoCertifiedSubmitted"));
    }

    @Test
    public void accidentInfoIsSubmittedWithItsProtocolPhoto() throws Exception {
        Map<String, Object> order = accidentOrder();
        SurveyAccidentInfoActivity info = open(SurveyAccidentInfoActivity.class, "/survey/SurveyAccidentInfoActivity", order);
        waitFor(() -> "李四".equals(text(info, R.id.et_name)));
        click(info.findViewById(R.id.tv_pay));
        Intent pay = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(SurveyPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        shadowOf(info).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("type", 2));
        click(info.findViewById(R.id.iv_liability_protocols));
        Intent shoot = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(shoot, Activity.RESULT_OK, new Intent().putExtra("picture", photo("protocol.jpg")));
        click(info.findViewById(R.id.btn_submit));
        assertEquals(order.get("id"), waitForStarted(SurveyReportH5Activity.class).getLongExtra("survey_id", 0));
        assertEquals("2", order.get("compensate"));
        assertTrue(((String) order.get("liabilityProtocols")).startsWith("http://res01."));
        assertEquals(2, order.get("orderSubmitted"));
    }

    @Test
    public void accidentInfoWithoutProtocolPhotoSendsNoSignatureAsIt() throws Exception {
        Map<String, Object> order = accidentOrder();
        SurveyAccidentInfoActivity info = open(SurveyAccidentInfoActivity.class, "/survey/SurveyAccidentInfoActivity", order);
        waitFor(() -> "李四".equals(text(info, R.id.et_name)));
        SurveyCompensate compensate = compensate();
        compensate.setInsuredSign(photo("insured_sign.png"));
        started.get(started.size() - 1).newIntent(new Intent().putExtra("type", 1).putExtra("compensate", compensate));
        click(info.findViewById(R.id.btn_submit));
        waitForStarted(SurveyReportH5Activity.class);
        assertEquals("", order.get("liabilityProtocols"));
    }

    @Test
    public void accidentInfoOfACancelledOrderSaysSo() throws Exception {
        Map<String, Object> order = accidentOrder();
        order.put("liabilityProtocols", "http://res.example/p.jpg");
        SurveyAccidentInfoActivity info = open(SurveyAccidentInfoActivity.class, "/survey/SurveyAccidentInfoActivity", order);
        waitFor(() -> "李四".equals(text(info, R.id.et_name)));
        click(info.findViewById(R.id.tv_pay));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("type", 2));
        order.put("status", 4);
        click(info.findViewById(R.id.btn_submit));
        click(dialog(com.zaldalor.commonlibrary.dialog.TipDialog.class).findViewById(R.id.tv_confirm));
        assertTrue(info.isFinishing());
        assertEquals(1, order.get("orderSubmitted"));
    }

    @Test
    public void protocolPhotoEditorDeletesIt() throws Exception {
        ARouter.getInstance().build("/survey/SurveyEditPictureActivity").withString("picture", "http://res.example/p.jpg").navigation();
        SurveyEditPictureActivity edit = start(SurveyEditPictureActivity.class, shadowOf(app).getNextStartedActivity());
        click(edit.findViewById(R.id.tv_option));
        click(dialog(com.zaldalor.commonlibrary.dialog.HintNormalDialog.class).findViewById(R.id.tv_confirm));
        assertEquals("", shadowOf(edit).getResultIntent().getStringExtra("picture"));
    }

    @Test
    public void payTypeNoReturnsAndYesOpensCompensation() throws Exception {
        Intent intent = new Intent(app, SurveyPayTypeActivity.class).putExtra("compensate", compensate());
        SurveyPayTypeActivity no = start(SurveyPayTypeActivity.class, intent);
        click(no.findViewById(R.id.fl_no));
        assertEquals(2, shadowOf(no).getResultIntent().getIntExtra("type", 0));
        SurveyPayTypeActivity yes = start(SurveyPayTypeActivity.class, intent);
        click(yes.findViewById(R.id.fl_yes));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyCompensateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李四", ((SurveyCompensate) next.getSerializableExtra("compensate")).getOwnName());
    }

    @Test
    public void compensationPicksInsurerRepairerSignatureAndGoesBack() throws Exception {
        SurveyCompensateActivity form = start(SurveyCompensateActivity.class,
                new Intent(app, SurveyCompensateActivity.class).putExtra("compensate", compensate()));
        click(form.findViewById(R.id.tv_insurance_company));
        Intent insurer = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(insurer, Activity.RESULT_OK, new Intent().putExtra("id", 3L).putExtra("name", "太平洋保险"));
        click(form.findViewById(R.id.tv_repair_company));
        click(dialog(com.zaldalor.basemodule.dialog.SexPickerDialog.class).findViewById(R.id.btn_confirm));
        click(form.findViewById(R.id.tv_own_sign));
        Intent sign = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(sign, 1002, new Intent().putExtra("signName", photo("sign.png")));
        click(form.findViewById(R.id.btn_confirm));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyAccidentInfoActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("type", 0));
        SurveyCompensate compensate = (SurveyCompensate) back.getSerializableExtra("compensate");
        assertEquals(3L, compensate.getCompanyId());
        assertEquals("福田汽修厂", compensate.getMerchantName());
    }

    @Test
    public void reportQuestionnaireIsSubmitted() throws Exception {
        Map<String, Object> order = order();
        order.put("reportSubmitted", 1);
        SurveyReportH5Activity page = start(SurveyReportH5Activity.class, new Intent(app, SurveyReportH5Activity.class).putExtra("survey_id", (Long) order.get("id")));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://master.survey-app.example/mirror/answerReport.html?id=" + order.get("id"), shadowOf(web).getLastLoadedUrl());
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("surveyReportInterface"), "submit",
                ReflectionHelpers.ClassParameter.from(String.class, "{\"q1\":\"A\"}"));
        waitForStarted(SurveyReportPerfectActivity.class);
        assertEquals("{\"q1\":\"A\"}", ((Map<?, ?>) order.get("surveyReport")).get("answers"));
    }

    @Test
    public void reportLossAmountsAddUpExactly() throws Exception {
        Map<String, Object> order = order();
        order.put("surveyReport", Store.record("id", order.get("id"), "orderId", order.get("id"), "otherInsurance", "玻璃险"));
        SurveyReportPerfectActivity report = start(SurveyReportPerfectActivity.class,
                new Intent(app, SurveyReportPerfectActivity.class).putExtra("survey_id", (Long) order.get("id")));
        waitFor(() -> "玻璃险".equals(text(report, R.id.et_other_insurance)));
        ((TextView) report.findViewById(R.id.et_die)).setText("0.1");
        ((TextView) report.findViewById(R.id.et_medical)).setText("0.2");
        assertEquals("0.3", text(report, R.id.tv_traffic_loss));
        assertEquals("0.3", text(report, R.id.tv_total));
    }

    @Test
    public void reportAmountsAndSignaturesAreSaved() throws Exception {
        Map<String, Object> order = order();
        order.put("surveyReport", Store.record("id", order.get("id"), "orderId", order.get("id")));
        SurveyReportPerfectActivity report = start(SurveyReportPerfectActivity.class,
                new Intent(app, SurveyReportPerfectActivity.class).putExtra("survey_id", (Long) order.get("id")));
        ((TextView) report.findViewById(R.id.et_other_insurance)).setText("玻璃险");
        for (int id : new int[]{R.id.tv_own_sign, R.id.tv_other_sign}) {
            click(report.findViewById(id));
            Intent sign = shadowOf(report).getNextStartedActivityForResult().intent;
            shadowOf(report).receiveResult(sign, 1002, new Intent().putExtra("signName", photo(id + "_sign.png")));
        }
        click(report.findViewById(R.id.btn_submit));
        assertEquals(order.get("id"), waitForStarted(SurveyDetailActivity.class).getLongExtra("survey_id", 0));
        Map<?, ?> saved = (Map<?, ?>) order.get("surveyReport");
        assertEquals("玻璃险", saved.get("otherInsurance"));
        assertTrue(((String) saved.get("ownerSign")).startsWith("http://res01."));
        assertEquals(2, order.get("status"));
    }

    @Test
    public void detailOfAPassedOrderOpensTheFinalReport() throws Exception {
        Map<String, Object> order = accidentOrder();
        order.put("certified", 2);
        SurveyDetailActivity detail = open(SurveyDetailActivity.class, "/survey/SurveyDetailActivity", order);
        waitFor(() -> "李四".equals(text(detail, R.id.tv_own_name)));
        click(detail.findViewById(R.id.btn_return));
        Intent complete = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyCompleteActivity.class.getName(), complete.getComponent().getClassName());
        SurveyCompleteActivity page = start(SurveyCompleteActivity.class, complete);
        assertEquals("http://reports.example/report/" + order.get("id") + "?type=m",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void detailOpensTheProtocolAtItsOriginalSize() throws Exception {
        Map<String, Object> order = accidentOrder();
        order.put("liabilityProtocols", "jsp/20260101/large/p.jpg");
        SurveyDetailActivity detail = open(SurveyDetailActivity.class, "/survey/SurveyDetailActivity", order);
        waitFor(() -> "李四".equals(text(detail, R.id.tv_own_name)));
        click(detail.findViewById(R.id.iv_liability_protocols));
        SurveyLookProtocolActivity look = start(SurveyLookProtocolActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("定责单", text(look, R.id.tv_title));
        assertEquals("http://res.example/jsp/20260101/origin/p.jpg", ReflectionHelpers.getField(look, "imageUrl"));
    }

    // ---- helpers

    /** The signed-in surveyor's certificates: driver and vehicle licence passed, ID card at idCard, car photo in audit. */
    private void certificates(int idCard) {
        Store.insert("surveyors", Store.record("uid", uid, "score", 100, "certified", 0, "receiveStatus", 2));
        Map<String, Object> driver = Store.find("drivers", "uid", uid);
        if (driver == null) driver = Store.insert("drivers", Store.record("uid", uid, "name", "王五"));
        driver.put("certified", 2);
        server.UserHandler.car(uid).put("certified", 2);
        for (String table : new String[]{"idcards", "carphotos"}) {
            Map<String, Object> record = Store.find(table, "uid", uid);
            if (record == null) record = Store.insert(table, Store.record("uid", uid));
            record.put("certified", table.equals("idcards") ? idCard : 1);
            record.put("desc", "照片模糊");
        }
    }

    /** A new order given to the signed-in surveyor, at the scene step. */
    private Map<String, Object> order() {
        Map<String, Object> s = Store.find("surveyors", "uid", uid);
        if (s == null) s = Store.insert("surveyors", Store.record("uid", uid, "score", 100, "certified", 2, "receiveStatus", 1));
        return SurveyHandler.dispatch(s);
    }

    /** A vehicle of the order, with its driver (and, when complete, its licence and insurance). */
    private Map<String, Object> wrecker(Map<String, Object> order, boolean complete) {
        Map<String, Object> w = Store.insert("survey_wreckers", Store.record("surveyOrderId", order.get("id"), "stance", 1,
                "insurance", new ArrayList<>(), "driver", Store.record("name", "王五", "phone", "13900000001")));
        if (complete) {
            w.put("vehicle", Store.record("licensePlate", "粤B54321"));
            ((List<Object>) w.get("insurance")).add(Store.record("type", 0, "inCompanyId", 3));
        }
        return w;
    }

    private static SurveyInsurance insurance(int type) {
        SurveyInsurance insurance = new SurveyInsurance();
        insurance.setType(type);
        insurance.setInCompanyId(3L);
        insurance.setCompanyName("太平洋保险");
        insurance.setEndDate("2099-01-01 00:00:00");
        insurance.setPictureUrl("http://res.example/i.jpg");
        return insurance;
    }

    /** An order at the accident-info step, with the owner's filled vehicle. */
    private Map<String, Object> accidentOrder() {
        Map<String, Object> order = order();
        order.putAll(Store.record("status", 5, "sceneSubmitted", 2, "wreckerSubmitted", 2, "photoCertifiedSubmitted", 2,
                "photoCertified", 2, "orderSubmitted", 1, "carOwner", "李四", "carOwnerPhone", "13900000002",
                "accidentType", "单车事故", "accidentTypeId", 1, "duty", 1, "firstScene", 1));
        wrecker(order, true);
        return order;
    }

    private static SurveyCompensate compensate() {
        SurveyCompensate compensate = new SurveyCompensate();
        compensate.setType(1);
        compensate.setOwnName("李四");
        compensate.setOwnPhone("13900000002");
        compensate.setOwnLicensePlate("粤B54321");
        return compensate;
    }

    /** A small JPEG in the app's files, as the camera leaves it. */
    private String photo(String name) throws Exception {
        File f = new File(app.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f.getPath();
    }

    private <T extends Activity> T open(Class<T> type, String path, Map<String, Object> order) {
        ARouter.getInstance().build(path).withLong("survey_id", (Long) order.get("id")).navigation();
        return start(type, shadowOf(app).getNextStartedActivity());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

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

    private static Dialog dialog(Class<? extends Dialog> type) throws InterruptedException {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }
}
