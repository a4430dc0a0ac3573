package com.zaldalor.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.webview.WebViewActivity;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.violation.api.ViolationApi;
import com.zaldalor.violation.bean.PhotoItem;
import com.zaldalor.violation.manager.PhotoAlbumDataManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.Store;
import server.ViolationFixtures;

/**
 * The violation report jobs, through PinanApplication and the stand-in server: the feed and its
 * detail and tips pages, a row's like and share, the camera's three photos, the photo album, the
 * report form, the detail's comments, a report's reward and the user's report record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class ViolationTest {

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        // what LoginModel keeps after a sign-in
        Map<String, Object> record = ViolationFixtures.signedIn("13700000001");
        uid = ((Number) record.get("id")).longValue();
        User user = new User();
        user.id = uid;
        user.token = (String) record.get("token");
        user.name = (String) record.get("name");
        user.phone = "13700000001";
        PreferenceUtils2.put("token", user.token);
        PreferenceUtils2.put("pref_token", user.token);
        PreferenceUtils2.put("user_uid", uid);
        new UserStore().saveUser(user);
        PhotoAlbumDataManager.getInstance().clear();
    }

    @Test
    public void feedListsReportsAndOpensTipsAndDetail() throws Exception {
        int id = report("路口闯红灯", "京A10001");
        TakeViolationActivity feed = route("/violation/TakeViolationActivity", TakeViolationActivity.class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) feed.findViewById(R.id.violation_recycler_view)).getAdapter();
        waitFor(() -> adapter.getData().size() > 1);
        PostDetailBean first = (PostDetailBean) adapter.getItem(1);
        assertEquals(id, first.getId());
        assertEquals("京A10001", first.getIllegal().getLicensePlate());

        feed.onItemClick(adapter, null, 0);
        Intent tips = shadowOf(feed).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("http://admin.violation.example/app/illegal_tip/index.html", tips.getStringExtra("webViewUrl"));
        feed.onItemClick(adapter, null, 1);
        Intent detail = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(ViolationDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getIntExtra("postId", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo strip and album decode the saved files
    public void cameraTakesThreePhotosThenAlbumDeletesOne() throws Exception {
        TakeViolationActivity feed = route("/violation/TakeViolationActivity", TakeViolationActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        feed.findViewById(R.id.iv_option).performClick();
        Intent shoot = shadowOf(feed).getNextStartedActivity();
        assertEquals(ViolationCameraActivity.class.getName(), shoot.getComponent().getClassName());

        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ActivityController<ViolationCameraActivity> controller =
                Robolectric.buildActivity(ViolationCameraActivity.class, shoot).create();
        ViolationCameraActivity camera = controller.get();
        // the shooting tips fade in turn for as long as the screen is open; stopped here, as the
        // paused looper would otherwise run their frames without end
        View tip = camera.findViewById(R.id.tv_accident_tip_bottom);
        tip.getAnimation().setAnimationListener(null);
        tip.clearAnimation();
        controller.start().postCreate(null).resume().visible();
        for (int i = 0; i < 3; i++) {
            camera.onPictureTaken(jpeg(), null);
            idle();
        }
        List<String> paths = PhotoAlbumDataManager.getInstance().getPhotoPaths();
        for (int i = 0; i < 3; i++) {
            assertTrue(paths.get(i), new File(paths.get(i)).exists());
        }

        // a filled slot of the photo strip opens the album, which deletes the photo shown
        RecyclerView strip = camera.findViewById(R.id.v7_photo_no);
        RecyclerView.ViewHolder slot = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(slot, 1);
        slot.itemView.findViewById(R.id.iv_photo_no).performClick();
        idle();
        Intent albumIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoAlbumViolationActivity.class.getName(), albumIntent.getComponent().getClassName());
        controller.pause().stop();
        Activity album = Robolectric.buildActivity(PhotoAlbumViolationActivity.class, albumIntent).setup().get();
        assertEquals("2/3", ((TextView) album.findViewById(R.id.iv_title_count)).getText().toString());
        album.findViewById(R.id.iv_delete_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertNull(PhotoAlbumDataManager.getInstance().getPhotoItems().get(1).image);

        // back in the camera the emptied slot is shot again
        album.finish();
        controller.restart().start().resume();
        idle();
        camera.onPictureTaken(jpeg(), null);
        idle();
        camera.findViewById(R.id.iv_take_photo_bottom_submit).performClick();
        Intent form = shadowOf(camera).getNextStartedActivity();
        assertEquals(ViolationSubmitActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void albumDeletingOneOfThreePhotosShowsTheOtherTwo() {
        List<PhotoItem> items = PhotoAlbumDataManager.getInstance().getPhotoItems();
        for (int i = 0; i < 3; i++) {
            PhotoItem item = new PhotoItem();
            item.image = new File(app.getCacheDir(), "album" + i + ".jpg").getPath();
            items.add(item);
        }
        items.get(0).isCurrentClick = true;
        Activity album = Robolectric.buildActivity(PhotoAlbumViolationActivity.class).setup().get();
        album.findViewById(R.id.iv_delete_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("1/2", ((TextView) album.findViewById(R.id.iv_title_count)).getText().toString());
    }

    @Test
    public void formUploadsThePhotosAndPostsTheReport() throws Exception {
        List<String> paths = PhotoAlbumDataManager.getInstance().getPhotoPaths();
        for (int i = 0; i < 3; i++) {
            File f = new File(app.getCacheDir(), "violation" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(jpeg());
            }
            paths.set(i, f.getPath());
        }
        fix(39.98, 116.31);
        ARouter.getInstance().build("/violation/ViolationSubmitActivity").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ViolationSubmitActivity form = Robolectric.buildActivity(ViolationSubmitActivity.class, intent).setup().get();
        RecyclerView types = form.findViewById(R.id.rv_violation_type);
        waitFor(() -> types.getAdapter().getItemCount() == 7);

        ((EditText) form.findViewById(R.id.tv_violation_context)).setText("占用应急车道");
        ((EditText) form.findViewById(R.id.et_license_plate)).setText("b12345");
        ((TextView) form.findViewById(R.id.tv_province)).setText("京");
        form.findViewById(R.id.tv_option).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> post = Store.find("posts", "uid", uid, "content", "占用应急车道");
        assertNotNull(post);
        assertEquals(3, ((List<?>) post.get("mediaList")).size());
        assertEquals("京B12345", ((Map<?, ?>) post.get("illegal")).get("licensePlate"));
        assertEquals(1, post.get("anonymity")); // the form's anonymity switch starts on
        assertTrue(PhotoAlbumDataManager.getInstance().isPublishSuccess());
    }

    @Test
    public void feedRowPraisesTheReport() throws Exception {
        int id = report("实线变道", "京A10002");
        TakeViolationActivity feed = route("/violation/TakeViolationActivity", TakeViolationActivity.class);
        RecyclerView list = feed.findViewById(R.id.violation_recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 1);
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.ll_praise_item).performClick();
        waitFor(() -> Store.find("praises", "postId", id, "uid", uid) != null);
    }

    @Test
    public void feedRowReboundToTwoPicturesHidesTheThirdSlot() throws Exception {
        int three = pictures(report("三张照片", "京A10010"), 3);
        int two = pictures(report("两张照片", "京A10011"), 2);
        TakeViolationActivity feed = route("/violation/TakeViolationActivity", TakeViolationActivity.class);
        RecyclerView list = feed.findViewById(R.id.violation_recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 2);
        assertEquals(two, ((PostDetailBean) adapter.getItem(1)).getId());
        assertEquals(three, ((PostDetailBean) adapter.getItem(2)).getId());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_violation_pic3_item).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_violation_pic3_item).getVisibility());
    }

    @Test
    public void sharingWithoutWeChatSaysSoAndLogsNoShare() throws Exception {
        int id = report("加塞", "京A10004");
        TakeViolationActivity feed = route("/violation/TakeViolationActivity", TakeViolationActivity.class);
        RecyclerView list = feed.findViewById(R.id.violation_recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 1);
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.ll_share_item).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_shared_wechat).performClick();
        idle();
        assertEquals("没有安装微信！", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("sharelogs", "businessId", id));
    }

    @Test
    public void recordListsOnlyTheUsersReportsAndOpensOne() throws Exception {
        int forumPost = report("社区帖子", "京A10008");
        Store.get("posts", forumPost).remove("illegal");
        long other = ((Number) ViolationFixtures.signedIn("13700000002").get("id")).longValue();
        ViolationFixtures.report(other, "别人的举报", "京A10009", 0, 0);
        int mine = report("逆行", "京A10007");
        ReportRecordActivity record = route("/violation/ReportRecordActivity", ReportRecordActivity.class);
        ListView list = record.findViewById(R.id.content_view);
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PostDetailBean post = (PostDetailBean) list.getAdapter().getItem(i);
            assertEquals(uid, post.getUid());
            assertNotNull(post.getIllegal());
        }
        list.performItemClick(null, 0, 0); // newest first
        Intent detail = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(ViolationDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mine, detail.getIntExtra("postId", 0));
    }

    @Test
    public void recordRowReusedForTwoPicturesHidesTheThirdSlot() throws Exception {
        int three = pictures(report("三张照片", "京A10012"), 3);
        int two = pictures(report("两张照片", "京A10013"), 2);
        ReportRecordActivity record = route("/violation/ReportRecordActivity", ReportRecordActivity.class);
        ListView list = record.findViewById(R.id.content_view);
        ListAdapter adapter = list.getAdapter();
        waitFor(() -> adapter.getCount() > 1);
        assertEquals(two, ((PostDetailBean) adapter.getItem(0)).getId());
        assertEquals(three, ((PostDetailBean) adapter.getItem(1)).getId());
        View row = adapter.getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_violation_pic3_item).getVisibility());
        row = adapter.getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.iv_violation_pic3_item).getVisibility());
    }

    @Test
    public void detailShowsTheReportAndTakesAComment() throws Exception {
        int id = report("违章停车", "京A10003");
        ARouter.getInstance().build("/violation/ViolationDetailsActivity").withInt("postId", id).navigation(app);
        Activity detail = Robolectric.buildActivity(ViolationDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = detail.findViewById(R.id.lv_details);
        View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        TextView content = header.findViewById(R.id.tv_topic);
        waitFor(() -> "违章停车".contentEquals(content.getText()));
        assertEquals("京A10003", ((TextView) header.findViewById(R.id.tv_fl_item_2)).getText().toString());

        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("已举报");
        detail.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> Store.find("replies", "postId", id, "content", "已举报") != null);
    }

    @Test
    public void detailOfAnApprovedReportWithoutMediaShowsItsPenalty() throws Exception {
        int id = ((Number) ViolationFixtures.report(uid, "压线", "京A10010", 2, 5f).get("id")).intValue();
        Store.get("posts", id).remove("mediaList");
        Activity detail = detail(id);
        ListView list = detail.findViewById(R.id.lv_details);
        View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        waitFor(() -> "压线".contentEquals(((TextView) header.findViewById(R.id.tv_topic)).getText()));
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl_illegal).getVisibility());
    }

    @Test
    public void aCommentAfterAReplyGoesToThePost() throws Exception {
        int id = report("掉头", "京A10011");
        long other = ((Number) ViolationFixtures.signedIn("13700000003").get("id")).longValue();
        long target = (Long) Store.insert("replies", Store.record("postId", (long) id, "refId", 0, "uid", other,
                "content", "看到了", "status", 1, "createTime", server.Request.time(System.currentTimeMillis()))).get("id");
        Activity detail = detail(id);
        ListView list = detail.findViewById(R.id.lv_details);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        EditText input = detail.findViewById(R.id.et_comment_content);
        input.setText("同意");
        detail.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> Store.find("replies", "postId", id, "content", "同意") != null);
        assertEquals(target, ((Number) Store.find("replies", "postId", id, "content", "同意").get("refId")).longValue());
        waitFor(() -> input.getText().length() == 0);
        input.setText("已举报");
        detail.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> Store.find("replies", "postId", id, "content", "已举报") != null);
        assertEquals(-1, ((Number) Store.find("replies", "postId", id, "content", "已举报").get("refId")).intValue());
    }

    @Test
    public void rewardOfAnApprovedReportIsPaidOnce() throws Exception {
        int pending = report("遮挡车牌", "京A10005");
        int approved = ((Number) ViolationFixtures.report(uid, "闯红灯", "京A10006", 2, 5f).get("id")).intValue();
        ViolationApi api = HttpManager.getInstance().create(ViolationApi.class);
        assertFalse(api.getReward(pending).blockingFirst().isOk());
        int points = ((Number) Store.get("users", uid).get("points")).intValue();
        assertTrue(api.getReward(approved).blockingFirst().isOk());
        assertEquals(points + 5, ((Number) Store.get("users", uid).get("points")).intValue());
        BaseResponse<String> again = api.getReward(approved).blockingFirst();
        assertFalse(again.isOk());
        assertEquals("奖励已领取", again.getMsg());
    }

    private int report(String content, String plate) {
        return ((Number) ViolationFixtures.report(uid, content, plate, 0, 0).get("id")).intValue();
    }

    /** Gives the post count pictures; its id. */
    private static int pictures(int id, int count) {
        List<Object> media = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            media.add(Store.record("type", 0, "url", "http://res.example/" + id + "-" + i + ".jpg"));
        }
        Store.get("posts", id).put("mediaList", media);
        return id;
    }

    /**
     * Navigates by route as the app's callers do, and starts the screen it asked for. ARouter keeps
     * the first test's Application, so this test's one is passed.
     */
    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity detail(int id) {
        ARouter.getInstance().build("/violation/ViolationDetailsActivity").withInt("postId", id).navigation(app);
        return Robolectric.buildActivity(ViolationDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void fix(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
