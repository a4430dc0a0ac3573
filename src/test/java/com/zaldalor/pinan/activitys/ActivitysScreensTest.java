package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zaldalor.accident.support.AccidentResources;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.camera.PhotoAlbumActivity;
import com.zaldalor.pinan.activitys.camera.PhotoAlbumDetailActivity;
import com.zaldalor.pinan.bean.PhotoItem;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.activitys.insurance.InsuranceDetailActivity;
import com.zaldalor.pinan.activitys.insurance.InsurancePoliceAdviceActivity;
import com.zaldalor.pinan.activitys.insurance.InsuranceReportListActivity;
import com.zaldalor.pinan.activitys.insurance.InsuranceSettlementActivity;
import com.zaldalor.pinan.activitys.insurance.LookProtocolActivity;

import server.AppFixtures;
import server.Server;
import server.Store;

/**
 * The activitys screens of insurance, navigation, newtopic, bbs, camera, catchcar and violation,
 * through PinanApplication, started the way their callers start them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class ActivitysScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
        ReflectionHelpers.setStaticField(InsuranceManager.class, "im", null);
    }

    private static final String PHONE = "13700000131";

    /** Signs the test user in as the login screens leave it, and returns the server's user. */
    private Map<String, Object> signIn() throws Exception {
        Server.start();
        Map<String, Object> user = AppFixtures.signIn(PHONE);
        return user;
    }



    private static PhotoItem photo(String describe, String image) {
        PhotoItem item = new PhotoItem();
        item.photoDescribe = describe;
        item.image = image;
        return item;
    }

    /** One-car evidence slots (PhotoItemAdapter's list): two taken, the rest empty. */
    private static List<PhotoItem> oneCarSlots(InsuranceManager im) {
        List<PhotoItem> slots = im.getPhotos();
        for (int i = 0; i < AccidentResources.oneCarPhotoDescriptions.length; i++) {
            slots.add(photo(AccidentResources.oneCarPhotoDescriptions[i], i < 2 ? "file:///sdcard/p" + i + ".jpg" : null));
        }
        im.getPhotoUrls().add("https://res.cdn.example/p0.jpg");
        im.getPhotoUrls().add("https://res.cdn.example/p1.jpg");
        return slots;
    }

    private PhotoAlbumActivity openAlbum(int accidentType) {
        // adapter/PhotoItemAdapter opens the album of the taken photos with the accident kind
        Intent intent = new Intent(app, PhotoAlbumActivity.class).putExtra("accidentType", accidentType);
        ActivityController<PhotoAlbumActivity> c = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup();
        idle();
        return c.get();
    }

    private static void confirmDelete(PhotoAlbumActivity album) {
        album.findViewById(R.id.iv_delete_photo).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.base_delete_tips), ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void photoAlbumSwipesAndDeletesAnEvidencePhoto() {
        List<PhotoItem> slots = oneCarSlots(InsuranceManager.getInstance());
        PhotoAlbumActivity album = openAlbum(0);
        ViewPager pager = album.findViewById(R.id.viewPager);
        TextView count = album.findViewById(R.id.iv_title_count);
        TextView describe = album.findViewById(R.id.iv_title_describe);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", count.getText().toString());
        assertEquals(AccidentResources.oneCarPhotoDescriptions[0], describe.getText().toString());
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/2", count.getText().toString());

        confirmDelete(album);
        // the slot is emptied (its description kept), the upload list drops the photo, the pager shows one
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(5, slots.size());
        assertEquals(null, slots.get(1).image);
        assertEquals(AccidentResources.oneCarPhotoDescriptions[1], slots.get(1).photoDescribe);
        assertEquals(1, InsuranceManager.getInstance().getPhotoUrls().size());
        assertEquals("1/1", count.getText().toString());

        // deleting the last photo closes the album
        confirmDelete(album);
        assertTrue(album.isFinishing());
        assertEquals(0, InsuranceManager.getInstance().getPhotoUrls().size());
    }

    @Test
    public void photoAlbumCancelKeepsThePhotoAndMoreCarOtherPhotosAreRemoved() {
        InsuranceManager im = InsuranceManager.getInstance();
        List<PhotoItem> slots = im.getPhotos();
        for (int i = 0; i < AccidentResources.moreCarPhotoDescriptions.length; i++) {
            slots.add(photo(AccidentResources.moreCarPhotoDescriptions[i], "file:///sdcard/m" + i + ".jpg"));
            im.getPhotoUrls().add("https://res.cdn.example/m" + i + ".jpg");
        }
        slots.add(photo(AccidentResources.moreCarPhotoDescriptions[7], "file:///sdcard/m8.jpg"));
        im.getPhotoUrls().add("https://res.cdn.example/m8.jpg");
        slots.get(8).isCurrentClick = true;
        PhotoAlbumActivity album = openAlbum(1);
        TextView count = album.findViewById(R.id.iv_title_count);
        assertEquals("9/9", count.getText().toString());

        album.findViewById(R.id.iv_delete_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(9, slots.size());

        // an extra "other scene" photo past the fixed eight slots is removed, not emptied
        confirmDelete(album);
        assertEquals(8, slots.size());
        assertEquals(8, im.getPhotoUrls().size());
        assertEquals("8/8", count.getText().toString());
    }

    @Test
    public void photoAlbumDetailShowsTheCaseImagesWithoutDelete() {
        // activitys/insurance/adapter/InsuranceDetailPhotoAdapter passes the case's photo list
        ArrayList<PhotoItem> list = new ArrayList<>();
        list.add(photo(AccidentResources.moreCarPhotoDescriptions[0], "accident/a0.jpg"));
        list.add(photo(AccidentResources.moreCarPhotoDescriptions[1], "https://res.cdn.example/a1.jpg"));
        list.get(1).isCurrentClick = true;
        Intent intent = new Intent(app, PhotoAlbumDetailActivity.class).putExtra("mList", (Serializable) list).putExtra("accidentType", 1);
        PhotoAlbumDetailActivity detail = Robolectric.buildActivity(PhotoAlbumDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.iv_title_count)).getText().toString());
        assertEquals(AccidentResources.moreCarPhotoDescriptions[1], ((TextView) detail.findViewById(R.id.iv_title_describe)).getText().toString());
        assertEquals(android.view.View.INVISIBLE, detail.findViewById(R.id.iv_delete_photo).getVisibility());
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
    }

    private InsuranceReportListActivity openReportList() {
        ARouter.getInstance().build("/main/InsuranceReportListActivity").navigation();
        return Robolectric.buildActivity(InsuranceReportListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void insuranceReportListShowsTheUsersCasesNewestFirst() throws Exception {
        long uid = ((Number) signIn().get("id")).longValue();
        for (Map<String, Object> old : Store.where("insurance_reports", "uid", uid)) {
            Store.delete("insurance_reports", (Long) old.get("id"));
        }
        Store.insert("insurance_reports", Store.record("uid", uid, "type", 0, "accidentTime", "2026-12-01 08:30:00", "reportStep", 4));
        Store.insert("insurance_reports", Store.record("uid", uid, "type", 1, "accidentTime", "2026-12-02 09:15:42", "reportStep", 1));
        Store.insert("insurance_reports", Store.record("uid", uid + 1000, "type", 1, "accidentTime", "2026-12-03 10:00:00", "reportStep", 0));

        InsuranceReportListActivity list = openReportList();
        RecyclerView rv = list.findViewById(R.id.rv_insurance_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("多车事故", ((TextView) first.findViewById(R.id.tv_insurance_item_text)).getText().toString());
        assertEquals("2026-12-02 09:15", ((TextView) first.findViewById(R.id.tv_insurance_item_time)).getText().toString());
        assertEquals("责任认定", ((TextView) first.findViewById(R.id.tv_accident_status)).getText().toString());
        View second = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("单车事故", ((TextView) second.findViewById(R.id.tv_insurance_item_text)).getText().toString());
        assertEquals("处理完毕", ((TextView) second.findViewById(R.id.tv_accident_status)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty_root).getVisibility());

        list.findViewById(R.id.iv_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aFinishedCaseInTheRecordsOpensItsReportDetail() throws Exception {
        long uid = ((Number) signIn().get("id")).longValue();
        for (Map<String, Object> old : Store.where("insurance_reports", "uid", uid)) {
            Store.delete("insurance_reports", (Long) old.get("id"));
        }
        Store.insert("insurance_reports", Store.record("uid", uid, "type", 0, "accidentTime", "2026-12-01 08:30:00", "reportStep", 9));
        RecyclerView rv = openReportList().findViewById(R.id.rv_insurance_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("处理完毕", ((TextView) row.findViewById(R.id.tv_accident_status)).getText().toString());
        row.findViewById(R.id.rl_insurance_item_root).performClick();
        assertEquals(com.zaldalor.pinan.activitys.insurance.InsuranceReportDetailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void insuranceReportListWithoutCasesShowsTheEmptyViewAndAnExpiredLoginShowsNoList() throws Exception {
        Map<String, Object> user = signIn();
        for (Map<String, Object> old : Store.where("insurance_reports", "uid", user.get("id"))) {
            Store.delete("insurance_reports", (Long) old.get("id"));
        }
        InsuranceReportListActivity list = openReportList();
        waitFor(() -> list.findViewById(R.id.ll_empty_root).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_insurance_list)).getAdapter().getItemCount());

        // a token the server doesn't know: no list, the empty view stays hidden
        PreferenceUtils2.put("pref_token", "unknown-token");
        InsuranceReportListActivity again = openReportList();
        RecyclerView rv = again.findViewById(R.id.rv_insurance_list);
        Thread.sleep(500);
        idle();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, again.findViewById(R.id.ll_empty_root).getVisibility());
    }

    private LookProtocolActivity openProtocol(String imageurl) {
        // InsuranceDetailActivity opens the case's agreement with its url and title
        Intent intent = new Intent(app, LookProtocolActivity.class).putExtra("imageurl", imageurl).putExtra("title", "交通事故快速处理协议书");
        return Robolectric.buildActivity(LookProtocolActivity.class, intent).setup().get();
    }

    @Test
    public void lookProtocolSavesTheAgreementImage() throws Exception {
        long uid = ((Number) signIn().get("id")).longValue();
        long id = (Long) Store.insert("insurance_reports", Store.record("uid", uid, "type", 1, "accidentTime", "2026-12-05 18:00:00",
                "reportStep", 8, "liabilityProtocols", "insurance/protocol/large/0.png")).get("id");
        String relative = "insurance/protocol/large/" + id + ".png";
        Store.get("insurance_reports", id).put("liabilityProtocols", relative);
        LookProtocolActivity look = openProtocol(relative);
        assertEquals("交通事故快速处理协议书", look.title.getText().toString());

        look.findViewById(R.id.download_image).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存位置:"));
        java.io.File saved = new java.io.File(com.zaldalor.pinan.utils.Utils.getPictureStorageDirectory() + "protocol/" + id + ".png");
        assertTrue(saved.exists());
        assertTrue(saved.length() > 0);

        // a case without an agreement: the download fails and the saved file is not announced
        long none = (Long) Store.insert("insurance_reports", Store.record("uid", uid, "type", 0, "accidentTime", "2026-12-06 08:00:00",
                "reportStep", 3)).get("id");
        ShadowToast.reset();
        LookProtocolActivity missing = openProtocol("insurance/protocol/large/" + none + ".png");
        missing.findViewById(R.id.download_image).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(!ShadowToast.getTextOfLatestToast().startsWith("保存位置:"));
        missing.findViewById(R.id.iv_back).performClick();
        assertTrue(missing.isFinishing());
    }

    private static Map<String, Object> party(int stance, String name, String plate) {
        return Store.record("stance", stance, "name", name, "licensePlate", plate, "phone", "1390000000" + stance,
                "drivingLicense", "11010119800101001" + stance, "insuranceCompany", "平安保险",
                "driverLicensePic", "https://res.cdn.example/dl" + stance + ".jpg", "drivingLicensePic", "https://res.cdn.example/vl" + stance + ".jpg");
    }

    private Map<String, Object> moreCarCase(long uid, int step) {
        List<Map<String, Object>> wreckers = new ArrayList<>();
        wreckers.add(party(0, "张三", "京A10001"));
        wreckers.add(party(1, "李四", "京B20002"));
        List<Map<String, Object>> scenes = new ArrayList<>();
        scenes.add(Store.record("picType", 0, "pic", "https://res.cdn.example/s0.jpg"));
        scenes.add(Store.record("picType", 7, "pic", "https://res.cdn.example/s7.jpg"));
        Map<String, Object> a = Store.insert("insurance_reports", Store.record("uid", uid, "type", 1, "accidentTime", "2026-12-07 07:45:00",
                "reportStep", step, "categoryName", "追尾", "desc", "路口追尾", "dutyCategoryId", 2, "wreckers", wreckers, "scenes", scenes));
        a.put("liabilityProtocols", "insurance/protocol/large/" + a.get("id") + ".png");
        return a;
    }

    @Test
    public void insuranceDetailOpensFromTheRecordsWithPartiesPhotosAndAgreement() throws Exception {
        long uid = ((Number) signIn().get("id")).longValue();
        for (Map<String, Object> old : Store.where("insurance_reports", "uid", uid)) {
            Store.delete("insurance_reports", (Long) old.get("id"));
        }
        Map<String, Object> done = moreCarCase(uid, 8);
        InsuranceReportListActivity list = openReportList();
        RecyclerView rv = list.findViewById(R.id.rv_insurance_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_insurance_item_root).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InsuranceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(((Number) done.get("id")).intValue(), open.getIntExtra("accidentId", 0));

        InsuranceDetailActivity detail = Robolectric.buildActivity(InsuranceDetailActivity.class, open).setup().get();
        TextView owner = detail.findViewById(R.id.tv_owner_user_name);
        waitFor(() -> "张三".contentEquals(owner.getText()));
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_other_user_name)).getText().toString());
        assertEquals("京B20002", ((TextView) detail.findViewById(R.id.tv_other_license_plate)).getText().toString());
        assertEquals("本方全责", ((TextView) detail.findViewById(R.id.tv_my_duty_belong)).getText().toString());
        assertEquals("对方无责", ((TextView) detail.findViewById(R.id.tv_others_duty_belong)).getText().toString());
        assertEquals("路口追尾", ((TextView) detail.findViewById(R.id.tv_scene_desc)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel_report_case).getVisibility());
        RecyclerView photos = detail.findViewById(R.id.grid_live_photo_list_items);
        assertEquals(2, photos.getAdapter().getItemCount());

        // the agreement opens in LookProtocolActivity with its url
        detail.findViewById(R.id.iv_accident_protocol).performClick();
        Intent protocol = shadowOf(detail).getNextStartedActivity();
        assertEquals(LookProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals(done.get("liabilityProtocols"), protocol.getStringExtra("imageurl"));

        // a photo opens the album of the case's photos, the "other scene" slot described as such
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 600);
        photos.getLayoutManager().findViewByPosition(1).performClick();
        Intent album = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoAlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<PhotoItem> items = (List<PhotoItem>) album.getSerializableExtra("mList");
        assertEquals(AccidentResources.moreCarPhotoDescriptions[5], items.get(1).photoDescribe);
    }

    @Test
    public void insuranceDetailCancelsACaseStillBeingReportedOnly() throws Exception {
        long uid = ((Number) signIn().get("id")).longValue();
        Map<String, Object> open = moreCarCase(uid, 1);
        ARouter.getInstance().build("/main/InsuranceDetailActivity").withInt("accidentId", ((Number) open.get("id")).intValue()).navigation();
        InsuranceDetailActivity detail = Robolectric.buildActivity(InsuranceDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View cancel = detail.findViewById(R.id.btn_cancel_report_case);
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        waitFor(detail::isFinishing);
        assertEquals("已取消报案", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((Number) Store.get("insurance_reports", (Long) open.get("id")).get("reportStep")).intValue());

        // the cancelled case can't be cancelled again; another user's case is not shown
        InsuranceDetailActivity again = Robolectric.buildActivity(InsuranceDetailActivity.class,
                new Intent(app, InsuranceDetailActivity.class).putExtra("accidentId", ((Number) open.get("id")).intValue())).setup().get();
        waitFor(() -> again.findViewById(R.id.sv_insurance_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.btn_cancel_report_case).getVisibility());
        Map<String, Object> others = moreCarCase(uid + 1000, 0);
        ShadowToast.reset();
        InsuranceDetailActivity foreign = Robolectric.buildActivity(InsuranceDetailActivity.class,
                new Intent(app, InsuranceDetailActivity.class).putExtra("accidentId", ((Number) others.get("id")).intValue())).setup().get();
        waitFor(() -> "事故不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, foreign.findViewById(R.id.sv_insurance_detail).getVisibility());
        foreign.findViewById(R.id.btn_cancel_report_case).performClick();
        assertEquals("不能取消报案，事故详情不明确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Number) Store.get("insurance_reports", (Long) others.get("id")).get("reportStep")).intValue());
    }

    @Test
    public void insuranceDetailCancelRefusedByTheServerClearsTheSpinner() throws Exception {
        long uid = ((Number) signIn().get("id")).longValue();
        Map<String, Object> open = moreCarCase(uid, 1);
        InsuranceDetailActivity detail = Robolectric.buildActivity(InsuranceDetailActivity.class,
                new Intent(app, InsuranceDetailActivity.class).putExtra("accidentId", ((Number) open.get("id")).intValue())).setup().get();
        View cancel = detail.findViewById(R.id.btn_cancel_report_case);
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        // the case has moved on meanwhile, so the server refuses the cancel
        open.put("reportStep", 4);
        ShadowToast.reset();
        cancel.performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        waitFor(() -> "案件已处理，不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!spinner.isShowing());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void insuranceSettlementShowsTheTowServiceAndOpensTheCase() throws Exception {
        long uid = ((Number) signIn().get("id")).longValue();
        Map<String, Object> a = moreCarCase(uid, 6);
        @SuppressWarnings("unchecked")
        Map<String, Object> own = ((List<Map<String, Object>>) a.get("wreckers")).get(0);
        own.put("serviceTime", "07:00-22:00");
        own.put("serviceTel", "010-55500001");
        InsuranceManager.getInstance().setShowTips(true);
        // InsuranceReportActivity and the one-car form open it with the case and its kind
        Intent intent = new Intent(app, InsuranceSettlementActivity.class).putExtra("accidentId", ((Number) a.get("id")).intValue())
                .putExtra("accident_type", 1);
        InsuranceSettlementActivity settle = Robolectric.buildActivity(InsuranceSettlementActivity.class, intent).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.btn_know).performClick();
        assertTrue(!notice.isShowing());
        TextView phone = settle.findViewById(R.id.tv_insurance_phone_tips);
        waitFor(() -> "010-55500001".contentEquals(phone.getText()));
        assertEquals("07:00-22:00", ((TextView) settle.findViewById(R.id.tv_insurance_time_tips)).getText().toString());
        settle.findViewById(R.id.iv_insurance_detail).performClick();
        Intent detail = shadowOf(settle).getNextStartedActivity();
        assertEquals(InsuranceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((Number) a.get("id")).intValue(), detail.getIntExtra("accidentId", 0));

        // a case the server doesn't give: its message, and the default service hours and line
        ShadowToast.reset();
        InsuranceSettlementActivity unknown = Robolectric.buildActivity(InsuranceSettlementActivity.class,
                new Intent(app, InsuranceSettlementActivity.class).putExtra("accidentId", 999999)).setup().get();
        TextView time = unknown.findViewById(R.id.tv_insurance_time_tips);
        waitFor(() -> "08:00-21:00".contentEquals(time.getText()));
        assertEquals("事故不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("010-55501234", ((TextView) unknown.findViewById(R.id.tv_insurance_phone_tips)).getText().toString());
        unknown.findViewById(R.id.iv_back).performClick();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void policeAdviceShowsTheDutyAndDialsTheTrafficPoliceOnDispute() throws Exception {
        long uid = ((Number) signIn().get("id")).longValue();
        for (Map<String, Object> old : Store.where("insurance_reports", "uid", uid)) {
            Store.delete("insurance_reports", (Long) old.get("id"));
        }
        Map<String, Object> a = moreCarCase(uid, 2);
        a.put("dutyCategoryId", 1);
        a.put("trafficRemark", "对方变道未让行");
        // the record list opens a case waiting for the parties' answer on /main/InsurancePoliceAdviceActivity
        InsuranceReportListActivity list = openReportList();
        RecyclerView rv = list.findViewById(R.id.rv_insurance_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_insurance_item_root).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InsurancePoliceAdviceActivity.class.getName(), open.getComponent().getClassName());
        InsurancePoliceAdviceActivity advice = Robolectric.buildActivity(InsurancePoliceAdviceActivity.class, open).setup().get();
        TextView opinion = advice.findViewById(R.id.tv_police_opinion);
        waitFor(() -> "对方变道未让行".contentEquals(opinion.getText()));
        assertEquals("张三", ((TextView) advice.findViewById(R.id.tv_user_name_owner)).getText().toString());
        assertEquals("李四", ((TextView) advice.findViewById(R.id.tv_other_user_name)).getText().toString());
        // duty 1: this party not at fault, the other fully
        assertEquals(R.id.rb_owner_duty_type_3, ((android.widget.RadioGroup) advice.findViewById(R.id.rg_duty_type_owner)).getCheckedRadioButtonId());
        assertEquals(R.id.rb_other_duty_type_1, ((android.widget.RadioGroup) advice.findViewById(R.id.rg_duty_type_other)).getCheckedRadioButtonId());
        // the answer is kept for the next step
        assertEquals(2, InsuranceManager.getInstance().getAccidentCache().wreckers.size());

        advice.findViewById(R.id.btn_no).performClick();
        Dialog dispute = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.insurance_report_has_dispute_dialog_title), ((TextView) dispute.findViewById(R.id.title)).getText().toString());
        dispute.findViewById(R.id.btn_confirm).performClick();
        Intent dial = shadowOf(advice).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:122", dial.getData().toString());

        advice.findViewById(R.id.iv_detail).performClick();
        assertEquals(InsuranceDetailActivity.class.getName(), shadowOf(advice).getNextStartedActivity().getComponent().getClassName());
    }
}
