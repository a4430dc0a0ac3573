package com.zaldalor.pinan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.home.StartImageActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.mine.login.activity.LoginActivity;
import com.zaldalor.pinan.mine.login.activity.OffLineActivity;
import com.zaldalor.pinan.mine.login.bindmobile.activity.BindMobileActivity;
import com.zaldalor.pinan.mine.login.bindwechat.activity.BindWechatActivity;
import com.zaldalor.pinan.mine.modify.activity.MineNickNameActivity;
import com.zaldalor.pinan.mine.modify.activity.MineRegionActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.LoginHandler;
import server.Store;
import server.ViolationFixtures;

/**
 * The "me" jobs through PinanApplication, their /main routes and the stand-in server: the mine tab,
 * binding a phone or WeChat, the expired-login prompt, the profile fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class MineTest {

    private static final String PHONE = "13700000041";

    private Application app;
    private Map<String, Object> user;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        user = AppFixtures.signIn(PHONE);
    }

    @Test
    public void mineTabShowsTheServersUser() throws Exception {
        user.put("name", "老王");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onTabSelect(3);
        TextView name = home.findViewById(R.id.tv_nickname);
        waitFor(() -> "老王".contentEquals(name.getText()));
    }

    @Test
    public void bindWechatAnswersNotInstalled() throws Exception {
        BindWechatActivity bind = route("/main/BindWechatActivity", BindWechatActivity.class);
        bind.findViewById(R.id.iv_bind_wx).performClick();
        assertEquals("没有安装微信！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.where("wxusers", "uid", user.get("id")).size());
    }

    @Test
    public void bindMobileGivesTheWechatAccountAPhone() throws Exception {
        Map<String, Object> wx = Store.insert("wxusers", Store.record("nickname", "微信用户", "headImgUrl", ""));
        String phone = "13700000042";
        ARouter.getInstance().build("/main/BindMobileActivity").withLong("wx_id", (Long) wx.get("id")).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.et_user_phone)).setText(phone);
        bind.findViewById(R.id.btn_get_verify_code).performClick();
        waitFor(() -> LoginHandler.captcha(phone) != null);
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(LoginHandler.captcha(phone));
        bind.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> Store.find("users", "phone", phone) != null && PreferenceUtils2.getString("phone_mobile", "").equals(phone));
        assertEquals(wx.get("id"), Store.find("users", "phone", phone).get("wxUid"));
    }

    @Test
    public void bindMobileWithoutWechatAccountCloses() throws Exception {
        BindMobileActivity bind = route("/main/BindMobileActivity", BindMobileActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals("获取微信信息失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offLinePromptLeadsToLogin() throws Exception {
        PreferenceUtils2.put("phone_mobile", PHONE);
        OffLineActivity offLine = route("/main/OffLineActivity", OffLineActivity.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(offLine.isFinishing());
        assertNull(PreferenceUtils2.get("phone_mobile"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void offLinePromptSignsOutSoTheNextStartAsksForLogin() throws Exception {
        route("/main/OffLineActivity", OffLineActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(app).clearNextStartedActivities();
        Activity start = Robolectric.buildActivity(StartImageActivity.class).setup().get();
        start.findViewById(R.id.tv_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameIsSavedOnTheServer() throws Exception {
        ARouter.getInstance().build("/main/MineNickNameActivity").withString("nickname", "旧名").navigation();
        MineNickNameActivity edit = Robolectric.buildActivity(MineNickNameActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        EditText field = edit.findViewById(R.id.et_nick_name);
        assertEquals("旧名", field.getText().toString());
        field.setText("新名字");
        edit.findViewById(R.id.tv_option).performClick();
        waitFor(edit::isFinishing);
        assertEquals("新名字", Store.get("users", (Long) user.get("id")).get("name"));
    }

    @Test
    public void profileShowsTheServersUser() throws Exception {
        user.put("name", "老王");
        user.put("sex", 1);
        user.put("signature", "慢慢开");
        Activity profile = route("/main/MineInfoActivity", com.zaldalor.pinan.mine.modify.MineInfoActivity.class);
        TextView name = profile.findViewById(R.id.tv_nickname);
        waitFor(() -> "老王".contentEquals(name.getText()));
        assertEquals("男", ((TextView) profile.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("慢慢开", ((TextView) profile.findViewById(R.id.tv_signature)).getText().toString());
    }

    @Test
    public void avatarTakenThroughTheSheetIsUploadedAndStored() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity profile = route("/main/MineInfoActivity", com.zaldalor.pinan.mine.modify.MineInfoActivity.class);
        profile.findViewById(R.id.cl_head_root).performClick();
        idle();
        android.widget.ListView sheet = findList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        sheet.performItemClick(null, 0, 0);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        java.io.File shot = ReflectionHelpers.getField(profile, "cameraFile");
        java.nio.file.Files.write(shot.toPath(), new byte[]{1, 2, 3});
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(AppFixtures.cropped(app, crop), Activity.RESULT_OK, null);
        waitFor(() -> !"".equals(Store.get("users", (Long) user.get("id")).get("headImgUrl")));
    }

    @Test
    public void galleryPictureIsCroppedThroughAnOutputTheCropAppMayWrite() throws Exception {
        InsuranceTakePhotoActivity take = route("/main/InsuranceTakePhotoActivity", InsuranceTakePhotoActivity.class);
        take.findViewById(R.id.tv_user_header).performClick();
        Intent crop = AppFixtures.cropped(app, AppFixtures.galleryPick(take));
        shadowOf(take).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(4, new java.io.File(shadowOf(take).getResultIntent().getStringExtra("pictureUrl")).length());
    }

    @Test
    public void ownCoverFromTheGalleryIsCroppedAndStored() throws Exception {
        // as on a phone, the public picture folders stand under the external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        ARouter.getInstance().build("/main/MineDetailActivity").withLong("uid", (Long) user.get("id")).navigation();
        Activity page = Robolectric.buildActivity(com.zaldalor.pinan.mine.detail.MineDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_mine_detail);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        AppFixtures.layout(list).findViewById(R.id.iv_background).performClick();
        idle();
        findList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        Intent crop = AppFixtures.cropped(app, AppFixtures.galleryPick(page));
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> !"".equals(Store.get("users", (Long) user.get("id")).get("cover")));
    }

    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void regionDrillsDownToACity() throws Exception {
        MineRegionActivity region = route("/main/MineRegionActivity", MineRegionActivity.class);
        RecyclerView list = region.findViewById(R.id.rv_provinces);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        clickItem(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        clickItem(list, 1);
        waitFor(region::isFinishing);
        assertEquals("广东 深圳市", Store.get("users", (Long) user.get("id")).get("districtName"));
    }

    @Test
    public void nicknameTooLongIsRefused() throws Exception {
        MineNickNameActivity edit = route("/main/MineNickNameActivity", MineNickNameActivity.class);
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("一二三四五六七八九十一二三");
        edit.findViewById(R.id.tv_option).performClick();
        assertEquals("昵称过长", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void messagesListCarStatusAndMarkTheNewestRead() throws Exception {
        long uid = (Long) user.get("id");
        Store.insert("alarms", Store.record("uid", uid, "type", 1, "title", "电瓶电压低", "content", "11.2V",
                "alarmTime", "2026-12-01 08:00:00", "readed", 1));
        Map<String, Object> newest = Store.insert("alarms", Store.record("uid", uid, "type", 1, "title", "车门未关",
                "content", "左前门", "alarmTime", "2026-12-02 08:00:00", "readed", 0));
        Activity messages = route("/main/MessageActivity", com.zaldalor.pinan.mine.notify.activity.MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_notify_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        waitFor(() -> Integer.valueOf(1).equals(newest.get("readed")));
        assertEquals("车门未关", ((com.zaldalor.pinan.mine.notify.bean.NotifyBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().get(0)).getTitle());
    }

    @Test
    public void parkingAlarmOpensItsDetail() throws Exception {
        Store.insert("alarms", Store.record("uid", user.get("id"), "type", 2, "title", "停车监控", "content", "震动",
                "alarmTime", "2026-12-02 09:30:00", "readed", 1, "alarmImage", "",
                "extraObj", Store.record("address", "北京市朝阳区", "alarmParam", 8)));
        Activity security = route("/main/SecurityActivity", com.zaldalor.pinan.mine.notify.activity.SecurityActivity.class);
        RecyclerView list = security.findViewById(R.id.rv_monitor_list);
        com.zaldalor.pinan.mine.notify.adapter.SecurityAdapter adapter =
                (com.zaldalor.pinan.mine.notify.adapter.SecurityAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        adapter.onItemChildClick(adapter, null, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(com.zaldalor.pinan.mine.notify.activity.SecurityDetailActivity.class,
                detail).setup().get();
        assertEquals("北京市朝阳区", ((TextView) shown.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("标准", ((TextView) shown.findViewById(R.id.tv_shake_level)).getText().toString());
    }

    @Test
    public void verificationShowsTheLicenceStates() throws Exception {
        long uid = (Long) user.get("id");
        Store.insert("drivers", Store.record("uid", uid, "name", "王五", "certified", 3, "desc", "照片模糊"));
        Activity auth = route("/main/AuthenticationActivity", com.zaldalor.pinan.mine.authentication.activity.AuthenticationActivity.class);
        TextView fail = auth.findViewById(R.id.tv_driver_license_fail);
        waitFor(() -> "照片模糊".contentEquals(fail.getText()));
        assertEquals(android.view.View.VISIBLE, fail.getVisibility());
        assertEquals(android.view.View.GONE, auth.findViewById(R.id.tv_vehicle_fail).getVisibility());
    }

    @Test
    public void pointsTasksOfBothTabs() throws Exception {
        Activity tasks = route("/main/IntegralTaskActivity", com.zaldalor.pinan.mine.integral.task.IntegralTaskActivity.class);
        waitFor(() -> taskData(tasks, R.id.rv_normal_task) != null && taskData(tasks, R.id.rv_normal_task).size() == 4);
        assertEquals(2, taskData(tasks, R.id.rv_normal_task).get(0).getPoints());
        ((android.widget.RadioButton) tasks.findViewById(R.id.rb_vip)).setChecked(true);
        waitFor(() -> taskData(tasks, R.id.rv_vip_task) != null && taskData(tasks, R.id.rv_vip_task).size() == 4);
        assertEquals(4, taskData(tasks, R.id.rv_vip_task).get(0).getPoints());
    }

    @Test
    public void pointsRecordsNewestFirst() throws Exception {
        long uid = (Long) user.get("id");
        Store.insert("rewards", Store.record("uid", uid, "taskName", "每日签到", "points", 2, "createTime", "2026-12-01 08:00:00"));
        Store.insert("rewards", Store.record("uid", uid, "taskName", "兑换商品", "points", -50, "createTime", "2026-12-02 08:00:00"));
        Activity records = route("/main/IntegralRecordActivity", com.zaldalor.pinan.mine.integral.record.UserIntegralRecordActivity.class);
        waitFor(() -> taskData(records, R.id.rv_integral_record).size() == 2);
        assertEquals("兑换商品", ((com.zaldalor.pinan.bean.user.UserIntegralBean)
                (Object) taskData(records, R.id.rv_integral_record).get(0)).getTaskName());
    }

    @Test
    public void vehicleLicenceGoesToTheAuditAndIsShown() throws Exception {
        Activity confirm = photographed(com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.ConfirmVehicleLicenseInfoActivity.class, "imagePath");
        ((EditText) confirm.findViewById(R.id.et_license_plate)).setText("京A12345");
        ((EditText) confirm.findViewById(R.id.et_frame_number)).setText("LSVAU2180N2183294");
        ((EditText) confirm.findViewById(R.id.et_engine_number)).setText("C98765");
        ((TextView) confirm.findViewById(R.id.tv_register_date)).setText("2020-05-01");
        confirm.findViewById(R.id.btn_submit).performClick();
        waitFor(confirm::isFinishing);
        Map<String, Object> car = Store.find("cars", "uid", user.get("id"));
        assertEquals("京A12345", car.get("licensePlate"));
        assertEquals(1, car.get("certified"));
        Intent info = shadowOf(app).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.VehicleLicenseInfoActivity.class, info).setup().get();
        TextView plate = shown.findViewById(R.id.tv_car_plate_num);
        waitFor(() -> "京A12345".contentEquals(plate.getText()));
    }

    @Test
    public void driverLicenceGoesToTheAuditAndIsShown() throws Exception {
        Activity confirm = photographed(com.zaldalor.pinan.mine.authentication.driverlicense.activity.ConfirmDriverLicenseInfoActivity.class, "imageFilePath");
        ((EditText) confirm.findViewById(R.id.et_name)).setText("王五");
        ((EditText) confirm.findViewById(R.id.et_number)).setText("11010519491231002X");
        TextView sex = confirm.findViewById(R.id.tv_sex);
        sex.setText("男");
        sex.setTag(1);
        ((TextView) confirm.findViewById(R.id.tv_birthday)).setText("1990-01-01");
        ((TextView) confirm.findViewById(R.id.tv_first_receive)).setText("2010-01-01");
        ((TextView) confirm.findViewById(R.id.tv_valid_until)).setText("2036-01-01");
        confirm.findViewById(R.id.btn_submit).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(1, Store.find("drivers", "uid", user.get("id")).get("certified"));
        Activity shown = Robolectric.buildActivity(com.zaldalor.pinan.mine.authentication.driverlicense.activity.DriverLicenseInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView number = shown.findViewById(R.id.tv_number);
        waitFor(() -> "11010519491231002X".contentEquals(number.getText()));
    }

    @Test
    public void idCardGoesToTheAuditAndIsShown() throws Exception {
        Activity edit = photographed(com.zaldalor.pinan.mine.authentication.idcard.IDCardEditActivity.class, "imageUrl");
        ((EditText) edit.findViewById(R.id.et_name)).setText("王五");
        ((TextView) edit.findViewById(R.id.tv_sex)).setText("女");
        EditText number = edit.findViewById(R.id.et_id_number);
        number.setText("110105194912310021");
        edit.findViewById(R.id.btn_confirm).performClick();
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        number.setText("11010519491231002X");
        edit.findViewById(R.id.btn_confirm).performClick();
        waitFor(edit::isFinishing);
        assertEquals(0, Store.find("idcards", "uid", user.get("id")).get("sex"));
        Activity shown = Robolectric.buildActivity(com.zaldalor.pinan.mine.authentication.idcard.IDCardInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView shownSex = shown.findViewById(R.id.tv_sex);
        waitFor(() -> "女".contentEquals(shownSex.getText()));
        assertEquals("11010519491231002X", ((TextView) shown.findViewById(R.id.tv_id_number)).getText().toString());
    }

    @Test
    public void carPhotoGoesToTheAuditAndIsShownToTheSurvey() throws Exception {
        Activity edit = photographed(com.zaldalor.pinan.mine.authentication.photo.CarPhotoEditActivity.class, "filePath");
        edit.findViewById(R.id.btn_confirm).performClick();
        waitFor(edit::isFinishing);
        Activity shown = Robolectric.buildActivity(com.zaldalor.pinan.mine.authentication.photo.CarPhotoInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> shown.findViewById(R.id.tv_option).getVisibility() == android.view.View.INVISIBLE);
        assertEquals(1, Store.find("carphotos", "uid", user.get("id")).get("certified"));
    }

    @Test
    public void mileageOfTheTripsAndAQuoteRequest() throws Exception {
        long uid = (Long) user.get("id");
        Store.insert("routes", Store.record("uid", uid, "mileage", 12345));
        Store.insert("routes", Store.record("uid", uid, "mileage", 2000));
        Map<String, Object> insurer = Store.insert("channels", Store.record("channelName", "平安保险", "mileage", 1L));
        // the home function grid starts it by intent
        Activity mileage = Robolectric.buildActivity(com.zaldalor.pinan.mine.insurance.mileage.MileageInsuranceActivity.class).setup().get();
        TextView sum = mileage.findViewById(R.id.tv_mileage_number);
        waitFor(() -> "14.35".contentEquals(sum.getText()));
        mileage.findViewById(R.id.tv_apply).performClick();
        Activity apply = Robolectric.buildActivity(com.zaldalor.pinan.mine.insurance.mileage.MileageInsuranceApplyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) apply.findViewById(R.id.et_name)).setText("王五");
        ((TextView) apply.findViewById(R.id.tv_province)).setText("京");
        ((EditText) apply.findViewById(R.id.et_license_plate)).setText("a12345");
        ((TextView) apply.findViewById(R.id.tv_district)).setText("北京市");
        ((TextView) apply.findViewById(R.id.tv_buy_car_date)).setText("2020-05-01");
        ((TextView) apply.findViewById(R.id.tv_end_date)).setText("2027-05-01");
        TextView company = apply.findViewById(R.id.tv_insurance_company);
        company.setText("平安保险");
        company.setTag(insurer.get("id"));
        TextView type = apply.findViewById(R.id.tv_car_type);
        type.setText("轿车");
        type.setTag(7L);
        apply.findViewById(R.id.btn_submit).performClick();
        waitFor(apply::isFinishing);
        assertEquals("京A12345", Store.find("mileagequotes", "uid", uid).get("licensePlate"));
        assertEquals(com.zaldalor.pinan.mine.insurance.mileage.MileageInsuranceApplySuccessActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fansAreFollowedBackAndFollowingListed() throws Exception {
        long me = (Long) user.get("id");
        long fan = ((Number) ViolationFixtures.signedIn("13700000044").get("id")).longValue();
        Store.insert("follows", Store.record("uid", fan, "followUid", me));
        ARouter.getInstance().build("/main/UserFansActivity").withLong("uid", me).navigation();
        Activity fans = Robolectric.buildActivity(com.zaldalor.pinan.mine.fans.UserFansActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        com.zaldalor.pinan.mine.fans.adapter.FansAdapter adapter = (com.zaldalor.pinan.mine.fans.adapter.FansAdapter)
                ((RecyclerView) fans.findViewById(R.id.rv_fans)).getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        android.view.View follow = new android.view.View(app);
        follow.setId(R.id.iv_follow);
        adapter.onItemChildClick(adapter, follow, 0);
        waitFor(() -> Store.find("follows", "uid", me, "followUid", fan) != null);
        assertEquals(1L, Store.get("users", me).get("followNum"));
        ARouter.getInstance().build("/main/UserFollowActivity").withLong("uid", me).navigation();
        Activity following = Robolectric.buildActivity(com.zaldalor.pinan.mine.follow.UserFollowActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = following.findViewById(R.id.rv_follow);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("车主0044", ((com.zaldalor.pinan.bean.mine.Fans) ((com.chad.library.adapter.base.BaseQuickAdapter)
                list.getAdapter()).getData().get(0)).getUser().getName());
    }

    @Test
    public void userPageShowsTheUser() throws Exception {
        Map<String, Object> other = ViolationFixtures.signedIn("13700000045");
        other.put("name", "老李");
        ARouter.getInstance().build("/main/MineDetailActivity").withLong("uid", (Long) other.get("id")).navigation();
        Activity page = Robolectric.buildActivity(com.zaldalor.pinan.mine.detail.MineDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_mine_detail);
        waitFor(() -> list.getAdapter().getItemCount() >= 2); // the user, then the posts
        me.drakeet.multitype.MultiTypeAdapter adapter = (me.drakeet.multitype.MultiTypeAdapter) list.getAdapter();
        assertEquals("老李", ((com.zaldalor.basemodule.bean.User) adapter.getItems().get(0)).getName());
    }

    @Test
    public void feedbackOfAChosenTypeIsSent() throws Exception {
        Activity feedback = route("/main/FeedBackActivity", com.zaldalor.pinan.mine.feedback.activity.FeedBackActivity.class);
        com.zaldalor.pinan.mine.feedback.adapter.FeedbackListAdapter types = (com.zaldalor.pinan.mine.feedback.adapter.FeedbackListAdapter)
                ((RecyclerView) feedback.findViewById(R.id.rv_feedback_list)).getAdapter();
        waitFor(() -> types.getData().size() == 4);
        ((EditText) feedback.findViewById(R.id.et_desc)).setText("地图加载慢");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择吐槽的意见类型", ShadowToast.getTextOfLatestToast());
        types.selectItem(types.getData().get(2).getId());
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("吐槽成功", ShadowToast.getTextOfLatestToast());
        assertEquals("地图加载慢", Store.find("feedbacks", "uid", user.get("id")).get("content"));
    }

    @Test
    public void addedFeedbackPictureDoesNotOpenTheAddSheet() throws Exception {
        Activity feedback = route("/main/FeedBackActivity", com.zaldalor.pinan.mine.feedback.activity.FeedBackActivity.class);
        RecyclerView images = feedback.findViewById(R.id.rv_image_list);
        idle();
        com.zaldalor.commonlibrary.event.EventBusUtils.postEvent(new com.zaldalor.commonlibrary.event.EventMessage2<>(108, "/sdcard/picture.jpg"));
        idle();
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
        assertTrue(!(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.zaldalor.pinan.view.dialog.ActionSheetDialog));
    }

    @Test
    public void policiesListedAndOneAddedWithItsPhoto() throws Exception {
        long uid = (Long) user.get("id");
        Store.insert("insurances", Store.record("uid", uid, "type", 0, "certified", 3, "desc", "照片模糊", "allowEdit", 1,
                "companyName", "中国人保", "inCompanyId", 1L, "pictureUrl", "", "endDate", "2027-01-01", "districtName", "北京市"));
        Map<String, Object> insurer = Store.insert("channels", Store.record("channelName", "平安保险", "mileage", 1L));
        Activity list = route("/main/InsuranceListActivity", com.zaldalor.pinan.mine.insurance.list.InsuranceListActivity.class);
        TextView fail = list.findViewById(R.id.tv_traffic_insurance_fail);
        waitFor(() -> "照片模糊".contentEquals(fail.getText()));
        list.findViewById(R.id.cl_commercial_insurance).performClick();
        Activity update = Robolectric.buildActivity(com.zaldalor.pinan.mine.insurance.update.InsuranceUpdateActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        update.findViewById(R.id.iv_add_insurance_bill).performClick();
        Intent camera = shadowOf(update).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(app.getCacheDir(), "policy.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(update).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("pictureUrl", photo.getPath()));
        TextView company = update.findViewById(R.id.tv_company);
        company.setText("平安保险");
        company.setTag(insurer.get("id"));
        ((TextView) update.findViewById(R.id.tv_district)).setText("北京市");
        ((TextView) update.findViewById(R.id.tv_end_date)).setText("2027-05-01");
        update.findViewById(R.id.tv_option).performClick();
        waitFor(update::isFinishing);
        Map<String, Object> policy = Store.find("insurances", "uid", uid, "type", 1);
        assertEquals("平安保险", policy.get("companyName"));
        assertTrue(((String) policy.get("pictureUrl")).length() > 0);
    }

    @Test
    public void vehicleLicenceWithABadPlateIsNotSent() throws Exception {
        Activity confirm = photographed(com.zaldalor.pinan.mine.authentication.vehiclelicense.activity.ConfirmVehicleLicenseInfoActivity.class, "imagePath");
        ((EditText) confirm.findViewById(R.id.et_license_plate)).setText("京12345");
        ((EditText) confirm.findViewById(R.id.et_frame_number)).setText("LSVAU2180N2183294");
        ((EditText) confirm.findViewById(R.id.et_engine_number)).setText("C98765");
        ((TextView) confirm.findViewById(R.id.tv_register_date)).setText("2020-05-01");
        confirm.findViewById(R.id.btn_submit).performClick();
        assertEquals("车牌号有误,请核对", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("cars", "licensePlate", "京12345"));
        assertTrue(!confirm.isFinishing());
    }

    /** A verification screen as the photo screen starts it, once its picture is uploaded (field). */
    private <T extends Activity> T photographed(Class<T> type, String uploaded) throws Exception {
        java.io.File picture = new java.io.File(app.getCacheDir(), "picture.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        T screen = Robolectric.buildActivity(type, new Intent(app, type).putExtra("picture", picture.getPath())).setup().get();
        waitFor(() -> !"".equals(ReflectionHelpers.getField(screen, uploaded)));
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<com.zaldalor.pinan.bean.mine.IntegralTaskBean> taskData(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        return view == null || view.getAdapter() == null ? null
                : ((com.chad.library.adapter.base.BaseQuickAdapter) view.getAdapter()).getData();
    }

    private void clickItem(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_province_name).performClick();
        idle();
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pointsRecordsPulledDownStopRefreshing() throws Exception {
        long uid = (Long) user.get("id");
        Store.insert("rewards", Store.record("uid", uid, "taskName", "每日签到", "points", 2, "createTime", "2026-12-01 08:00:00"));
        Activity records = route("/main/IntegralRecordActivity", com.zaldalor.pinan.mine.integral.record.UserIntegralRecordActivity.class);
        waitFor(() -> taskData(records, R.id.rv_integral_record).size() >= 1);
        int shown = taskData(records, R.id.rv_integral_record).size();
        Store.insert("rewards", Store.record("uid", uid, "taskName", "兑换商品", "points", -50, "createTime", "2026-12-02 08:00:00"));
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = records.findViewById(R.id.refresh_layout);
        refresh.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 8000);
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 240, 4000, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 240, 4150, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 240, 4300, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 240, 4300, 0));
        waitFor(() -> taskData(records, R.id.rv_integral_record).size() == shown + 1);
        assertTrue(!refresh.isRefreshing());
    }
}
