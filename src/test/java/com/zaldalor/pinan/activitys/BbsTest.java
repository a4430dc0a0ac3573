package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activitys.bbs.ChooseNearAreaActivity;
import com.zaldalor.pinan.activitys.bbs.TakePeccancyActivity;
import com.zaldalor.pinan.activitys.bbs.fragment.PeccancyGridFragment;
import com.zaldalor.pinan.activitys.bbs.fragment.PeccancyListFragment;
import com.zaldalor.pinan.bean.Bbs;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.manager.ViolationManager;
import com.zaldalor.pinan.mine.detail.MineDetailActivity;
import com.zaldalor.pinan.mine.modify.MineInfoActivity;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.violation.ViolationCameraActivity;
import com.zaldalor.violation.ViolationSubmitActivity;
import com.zaldalor.violation.manager.PhotoAlbumDataManager;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * The peccancy posts (activitys/bbs) through PinanApplication and the stand-in server's older v3
 * forum API: the user's posts as list and grid, a post's detail with its comments, commenting, the
 * publish button leading to the violation camera, choosing the nearby place; then the rules
 * (deleting, reporting, the reward of an approved report, an incomplete profile, a gone post).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class BbsTest {

    private static final String PHONE = "13700001313";

    private Application app;
    private Map<String, Object> user;
    private long uid;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        user = AppFixtures.signIn(PHONE);
        user.put("name", "老李");
        user.put("headImgUrl", "http://res.example/head.jpg");
        uid = ((Number) user.get("id")).longValue();
        // the older screens read the signed-in user from the app's provider
        com.zaldalor.pinan.model.User old = new com.zaldalor.pinan.model.User();
        old.token = (String) user.get("token");
        old.uid = (int) uid;
        old.phone = PHONE;
        old.name = "老李";
        old.headImgUrl = "http://res.example/head.jpg";
        new ApiUserDb(app).delete();
        new ApiUserDb(app).insert(old);
        // the screen keeps its posts, topic and mode in statics, and its list or grid choice in the preferences
        TakePeccancyActivity.bbses.clear();
        PreferenceUtils.putInt(app, "violation_view_type_choose", 0);
        for (Map<String, Object> p : Store.where("posts", "uid", uid)) {
            Store.delete("posts", (Long) p.get("id"));
        }
    }

    @Test
    public void myPostsShowAsListThenGrid() throws Exception {
        report("路口闯红灯", 0, 0);
        int newest = report("占用公交车道", 0, 0);
        PreferenceUtils.putInt(app, "violation_view_type_choose", 1);
        TakePeccancyActivity screen = mine();
        PeccancyListFragment list = (PeccancyListFragment) screen.getSupportFragmentManager().findFragmentByTag("peccancy_list");
        assertNotNull(list);
        ListAdapter rows = list.mListView.getAdapter();
        waitFor(() -> rows.getCount() == 2);
        Bbs first = (Bbs) rows.getItem(0);
        assertEquals(newest, first.id);
        View row = rows.getView(0, null, list.mListView);
        assertEquals("占用公交车道", ((TextView) row.findViewById(R.id.tv_violation_title)).getText().toString());
        assertEquals("北京市", ((TextView) row.findViewById(R.id.tv_top_address)).getText().toString());
        // the author's header opens the user page, which reads the id as a long
        row.findViewById(R.id.ll_public_header_root).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MineDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(uid, page.getLongExtra("uid", 0));

        screen.mSwitch.performClick();
        idle();
        PeccancyGridFragment grid = (PeccancyGridFragment) screen.getSupportFragmentManager().findFragmentByTag("peccancy_grid");
        assertNotNull(grid);
        assertEquals(2, grid.mGridView.getAdapter().getCount());
        assertEquals(0, PreferenceUtils.getInt(app, "violation_view_type_choose", -1));

        // a row opens its post's detail for a result
        list.mListView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BbsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getIntExtra("bbsId", -1));
    }

    @Test
    public void postsThatArriveWhileTheUserIsAwayShowOnReturn() throws Exception {
        int id = report("路口闯红灯", 0, 0);
        ActivityController<TakePeccancyActivity> screen = Robolectric.buildActivity(TakePeccancyActivity.class,
                new Intent(app, TakePeccancyActivity.class).putExtra("mine", true)).create().start().postCreate(null).resume();
        screen.pause().stop(); // the user leaves before the posts arrive
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("peccancy_grid") != null);
        screen.start().resume().visible();
        PeccancyGridFragment grid = (PeccancyGridFragment) screen.get().getSupportFragmentManager().findFragmentByTag("peccancy_grid");
        waitFor(() -> grid.mGridView.getAdapter().getCount() == 1);
        assertEquals(id, ((Bbs) grid.mGridView.getAdapter().getItem(0)).id);
    }

    @Test
    public void detailShowsThePostAndItsComments() throws Exception {
        int id = report("违章停车", 0, 0);
        Map<String, Object> other = ViolationFixtures.signedIn("13700001314");
        other.put("name", "小张");
        comment(id, ((Number) other.get("id")).longValue(), "看到了");
        comment(id, uid, "谢谢");
        BbsDetailsActivity detail = detail(id);
        TextView nickname = detail.findViewById(R.id.tv_nickname);
        waitFor(() -> "老李".contentEquals(nickname.getText()));
        assertEquals(2, commentCount(detail));
        assertEquals("2条评论", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_topic)).getText().toString().endsWith("违章停车"));
    }

    @Test
    public void commentIsPostedAndShownFirst() throws Exception {
        int id = report("违章停车", 0, 0);
        BbsDetailsActivity detail = detail(id);
        TextView count = detail.findViewById(R.id.tv_comment_count);
        // the screen asks for the details twice (onCreate and onResume): both answers are in before the comment
        java.util.concurrent.ThreadPoolExecutor requests = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.zaldalor.pinan.net.HttpRequestController.class, "mThreadPoolExecutor");
        waitFor(() -> requests.getActiveCount() == 0 && detail.findViewById(R.id.footer_root).getVisibility() == View.VISIBLE
                && "0条评论".contentEquals(count.getText()));
        idle();
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("确实");
        detail.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> commentCount(detail) == 1);
        assertEquals("已经发表评论", ShadowToast.getTextOfLatestToast());
        assertEquals("确实", Store.find("replies", "postId", (long) id, "uid", uid).get("content"));
        assertEquals("1条评论", count.getText().toString());
    }

    @Test
    public void sentCommentLeavesTheBoxEmpty() throws Exception {
        int id = report("压线行驶", 0, 0);
        BbsDetailsActivity detail = detail(id);
        java.util.concurrent.ThreadPoolExecutor requests = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.zaldalor.pinan.net.HttpRequestController.class, "mThreadPoolExecutor");
        waitFor(() -> requests.getActiveCount() == 0 && detail.findViewById(R.id.footer_root).getVisibility() == View.VISIBLE);
        idle();
        EditText box = detail.findViewById(R.id.et_comment_content);
        box.setText("已拍下");
        detail.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> commentCount(detail) == 1);
        assertEquals("", box.getText().toString());
    }

    @Test
    public void publishButtonOpensTheViolationCameraAndTheReportReachesTheServer() throws Exception {
        TopicTypeBean topic = new TopicTypeBean();
        topic.id = 1;
        topic.categoryId = 3;
        topic.title = "随手拍";
        Intent intent = new Intent(app, TakePeccancyActivity.class).putExtra("mTopic", topic);
        TakePeccancyActivity screen = Robolectric.buildActivity(TakePeccancyActivity.class, intent).setup().get();
        assertEquals("#随手拍#", screen.mTitle.getText().toString());
        screen.mSwitch.performClick();
        idle();
        PeccancyListFragment list = (PeccancyListFragment) screen.getSupportFragmentManager().findFragmentByTag("peccancy_list");
        View fab = list.getView().findViewById(R.id.fab_publish_topic);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(ViolationCameraActivity.class.getName(), camera.getComponent().getClassName());

        // the camera's three photos go with the violation form to the server, as the user's next peccancy post
        PhotoAlbumDataManager.getInstance().clear();
        List<String> paths = PhotoAlbumDataManager.getInstance().getPhotoPaths();
        for (int i = 0; i < 3; i++) {
            File f = new File(app.getCacheDir(), "peccancy" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.set(i, f.getPath());
        }
        fix();
        ARouter.getInstance().build("/violation/ViolationSubmitActivity").navigation(app);
        ViolationSubmitActivity form = Robolectric.buildActivity(ViolationSubmitActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView types = form.findViewById(R.id.rv_violation_type);
        waitFor(() -> types.getAdapter().getItemCount() == 7);
        ((EditText) form.findViewById(R.id.tv_violation_context)).setText("逆行");
        ((EditText) form.findViewById(R.id.et_license_plate)).setText("a20001");
        ((TextView) form.findViewById(R.id.tv_province)).setText("京");
        form.findViewById(R.id.tv_option).performClick();
        waitFor(form::isFinishing);
        int sent = ((Number) Store.find("posts", "uid", uid, "content", "逆行").get("id")).intValue();
        PreferenceUtils.putInt(app, "violation_view_type_choose", 1);
        TakePeccancyActivity mine = mine();
        PeccancyListFragment mineList = (PeccancyListFragment) mine.getSupportFragmentManager().findFragmentByTag("peccancy_list");
        waitFor(() -> mineList.mListView.getAdapter().getCount() == 1);
        assertEquals(sent, ((Bbs) mineList.mListView.getAdapter().getItem(0)).id);
        assertEquals(View.GONE, mineList.getView().findViewById(R.id.fab_publish_topic).getVisibility());
    }

    @Test
    public void nearAreaChoiceGoesIntoTheReport() throws Exception {
        fix();
        ChooseNearAreaActivity choose = Robolectric.buildActivity(ChooseNearAreaActivity.class).setup().get();
        ListView places = choose.findViewById(R.id.xlv_near_list);
        waitFor(() -> places.getAdapter().getCount() > 2);
        idle();
        // no places come from Baidu's search here: the located place is the one row
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());
        places.performItemClick(null, 1, 1);
        assertTrue(choose.isFinishing());
        assertEquals("中国北京市海淀区中关村大街", ViolationManager.getInstance().getViolationItem().address);
        assertEquals(39.98, ViolationManager.getInstance().getViolationItem().lat, 0.05);
    }

    @Test
    public void ownPendingPostIsDeletedFromTheMoreMenu() throws Exception {
        int id = report("违章停车", 0, 0);
        BbsDetailsActivity detail = detail(id);
        waitFor(() -> detail.findViewById(R.id.footer_root).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.rl_more_than).performClick();
        View menu = latestPopup().getContentView();
        assertEquals("删除", ((TextView) menu.findViewById(R.id.tv_report)).getText().toString());
        menu.findViewById(R.id.tv_report).performClick();
        waitFor(detail::isFinishing);
        assertNull(Store.get("posts", id));
        assertEquals(2000, shadowOf(detail).getResultCode());
    }

    @Test
    public void othersPostIsReportedOnce() throws Exception {
        long author = ((Number) ViolationFixtures.signedIn("13700001315").get("id")).longValue();
        int id = ((Number) ViolationFixtures.report(author, "压线", "京A20002", 0, 0).get("id")).intValue();
        BbsDetailsActivity detail = detail(id);
        waitFor(() -> detail.findViewById(R.id.footer_root).getVisibility() == View.VISIBLE);
        for (String answer : new String[]{"举报成功!", "已经举报过了"}) {
            detail.findViewById(R.id.rl_more_than).performClick();
            View menu = latestPopup().getContentView();
            assertEquals("举报", ((TextView) menu.findViewById(R.id.tv_report)).getText().toString());
            menu.findViewById(R.id.tv_report).performClick();
            waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(1, Store.where("tipoffs", "postId", (long) id).size());
        assertNotNull(Store.get("posts", id));
    }

    @Test
    public void rewardOfAnApprovedReportIsClaimedOnce() throws Exception {
        int id = report("遮挡车牌", 2, 5f);
        int points = ((Number) user.get("points")).intValue();
        BbsDetailsActivity detail = detail(id);
        TextView award = detail.findViewById(R.id.tv_award_count);
        waitFor(() -> "点击领取5.0元".contentEquals(award.getText()));
        // the claim dialog opens on the first load; claiming goes on through the share sheet
        Dialog claim = ShadowDialog.getLatestDialog();
        claim.findViewById(R.id.v_received_award).performClick();
        latestPopup().getContentView().findViewById(R.id.iv_shared_wechat).performClick();
        waitFor(() -> "5.0元".contentEquals(award.getText()));
        assertEquals(points + 5, ((Number) user.get("points")).intValue());
        assertEquals(1, ((Map<?, ?>) Store.get("posts", id).get("illegal")).get("received"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_already_received).getVisibility());
    }

    @Test
    public void incompleteProfileIsAskedForBeforeTheCamera() throws Exception {
        new ApiUserDb(app).delete();
        com.zaldalor.pinan.model.User old = new com.zaldalor.pinan.model.User();
        old.token = (String) user.get("token");
        old.uid = (int) uid;
        old.phone = PHONE;
        old.name = PHONE; // a name that is still the phone number
        new ApiUserDb(app).insert(old);
        TopicTypeBean topic = new TopicTypeBean();
        topic.title = "随手拍";
        TakePeccancyActivity screen = Robolectric.buildActivity(TakePeccancyActivity.class,
                new Intent(app, TakePeccancyActivity.class).putExtra("mTopic", topic)).setup().get();
        screen.mSwitch.performClick();
        idle();
        PeccancyListFragment list = (PeccancyListFragment) screen.getSupportFragmentManager().findFragmentByTag("peccancy_list");
        list.getView().findViewById(R.id.fab_publish_topic).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_know).performClick();
        assertEquals(MineInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyCommentAndGonePostAreRefused() throws Exception {
        int id = report("违章停车", 0, 0);
        BbsDetailsActivity detail = detail(id);
        waitFor(() -> detail.findViewById(R.id.footer_root).getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("  ");
        detail.findViewById(R.id.tv_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.where("replies", "postId", (long) id).isEmpty());

        BbsDetailsActivity gone = detail(999999);
        waitFor(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, gone.findViewById(R.id.iv_temp_no_data).getVisibility());
        assertEquals(View.GONE, gone.findViewById(R.id.footer_root).getVisibility());
    }

    /** A violation report of the signed-in user, at an audit state and with a reward, with one photo. */
    private int report(String content, int trafficStatus, float points) {
        Map<String, Object> post = ViolationFixtures.report(uid, content, "京A10001", trafficStatus, points);
        List<Object> media = new ArrayList<>();
        media.add(Store.record("url", "http://res.example/" + content + ".jpg"));
        post.put("mediaList", media);
        return ((Number) post.get("id")).intValue();
    }

    /** A GPS fix at Zhongguancun, as the phone's last known location. */
    private void fix() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    private static void comment(int postId, long author, String content) {
        Store.insert("replies", Store.record("postId", (long) postId, "refId", 0L, "uid", author, "content", content,
                "status", 1, "createTime", "2026-12-01 08:00:00"));
    }

    private TakePeccancyActivity mine() {
        Intent intent = new Intent(app, TakePeccancyActivity.class).putExtra("mine", true);
        TakePeccancyActivity screen = Robolectric.buildActivity(TakePeccancyActivity.class, intent).setup().get();
        try {
            // each load shows the saved choice: 0 grid, 1 list
            waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("peccancy_list") != null
                    || screen.getSupportFragmentManager().findFragmentByTag("peccancy_grid") != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return screen;
    }

    private BbsDetailsActivity detail(int id) {
        Intent intent = new Intent(app, BbsDetailsActivity.class).putExtra("bbsId", id).putExtra("position", 0);
        return Robolectric.buildActivity(BbsDetailsActivity.class, intent).setup().get();
    }

    /** The comments of the detail's list (less its header and footer rows). */
    private static int commentCount(BbsDetailsActivity detail) {
        ListView list = detail.findViewById(R.id.lv_details);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private PopupWindow latestPopup() {
        return shadowOf(app).getLatestPopupWindow();
    }
}
