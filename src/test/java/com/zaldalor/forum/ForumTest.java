package com.zaldalor.forum;

import static server.AppFixtures.layout;
import static server.AppFixtures.jpeg;
import static server.AppFixtures.locate;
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
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.forum.adapter.ForumPostAdapter;
import com.zaldalor.forum.bean.ImageBean;
import com.zaldalor.forum.location.PhotoSelectFragment;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.File;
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

import server.Server;
import server.Store;
import server.ViolationFixtures;

/**
 * The community jobs, through PinanApplication, the forum routes and the stand-in server: the
 * feed tab of HomeActivity, a post's detail with its replies and likes, writing a post with photos
 * and a location, and the photo picker that starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class ForumTest {

    private static final String PHONE = "13700000031";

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
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
        Map<String, Object> record = ViolationFixtures.signedIn(PHONE);
        uid = ((Number) record.get("id")).longValue();
        User user = new User();
        user.id = uid;
        user.token = (String) record.get("token");
        user.name = (String) record.get("name");
        user.phone = PHONE;
        PreferenceUtils2.put("token", user.token);
        PreferenceUtils2.put("pref_token", user.token);
        PreferenceUtils2.put("user_uid", uid);
        new UserStore().saveUser(user);
    }

    @Test
    public void feedTabListsCommunityPostsAndOpensOne() throws Exception {
        int post = post(uid, "周末自驾去香山");
        int report = ((Number) ViolationFixtures.report(uid, "违章停车", "京A30001", 0, 0).get("id")).intValue();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onTabSelect(2);
        Fragment feed = home.getSupportFragmentManager().findFragmentByTag("pinan_bbs");
        RecyclerView list = feed.getView().findViewById(R.id.rv_post);
        ForumPostAdapter adapter = (ForumPostAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        assertEquals(post, ((PostDetailBean) adapter.getItem(0)).getId());
        for (Object bean : adapter.getData()) {
            assertFalse("a violation report is no community post", ((PostDetailBean) bean).getId() == report);
        }

        layout(list).getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PostDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post, detail.getIntExtra("postId", 0));
    }

    @Test
    public void detailShowsRepliesTakesACommentAndALike() throws Exception {
        long other = ((Number) ViolationFixtures.signedIn("13700000032").get("id")).longValue();
        int post = post(other, "这条路在修");
        Store.insert("replies", Store.record("postId", (long) post, "refId", 0L, "uid", other, "content", "绕行吧",
                "status", 1, "createTime", "2026-01-01 08:00:00"));
        ARouter.getInstance().build("/forum/PostDetailsActivity").withLong("postId", post).navigation(app);
        Activity detail = Robolectric.buildActivity(PostDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView replies = detail.findViewById(R.id.lv_details_comment);
        TextView content = detail.findViewById(R.id.tv_post_content);
        ListAdapter replyRows = ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter();
        waitFor(() -> "这条路在修".contentEquals(content.getText()) && replyRows.getCount() == 1);

        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("谢谢提醒");
        detail.findViewById(R.id.tv_send_comment).performClick();
        detail.findViewById(R.id.ll_heart).performClick();
        waitFor(() -> Store.find("replies", "postId", post, "uid", uid, "content", "谢谢提醒") != null
                && Store.find("praises", "postId", post, "uid", uid) != null);
    }

    @Test
    public void postingPublishesThePhotosWithTheLocation() throws Exception {
        ArrayList<ImageBean> images = new ArrayList<>();
        ImageBean image = new ImageBean();
        image.setPath(jpeg(new File(app.getCacheDir(), "post.jpg")).getPath());
        images.add(image);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.99);
        fix.setLongitude(116.30);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Intent intent = new Intent(app, PostingInfoActivity.class).putExtra("selectedImages", images);
        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class, intent).setup().get();
        waitFor(() -> (double) org.robolectric.util.ReflectionHelpers.getField(posting, "latitude") != 0); // the fix came
        ((EditText) posting.findViewById(R.id.et_post_input)).setText("今天的晚霞");
        posting.findViewById(R.id.tv_option).performClick();
        waitFor(posting::isFinishing);
        Map<String, Object> stored = Store.find("posts", "uid", uid, "content", "今天的晚霞");
        assertNotNull(stored);
        assertEquals(2, ((Number) stored.get("topicId")).intValue());
        assertEquals(1, ((List<?>) stored.get("mediaList")).size());
        assertNull(stored.get("illegal"));
        // the fix, sent back in WGS-84 after the Baidu BD-09 round trip
        assertEquals(39.99, (Double) stored.get("lat"), 1e-3);
        assertEquals(116.30, (Double) stored.get("lng"), 1e-3);
    }

    @Test
    public void pickerSelectsAnAlbumPhotoForTheNewPost() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File photo = jpeg(new File(dcim, "Camera/IMG_0001.jpg"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ARouter.getInstance().build("/forum/ChoosePhotosActivity").navigation(app);
        ChoosePhotosActivity chooser = Robolectric.buildActivity(ChoosePhotosActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Fragment fragment = chooser.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof PhotoSelectFragment);
        RecyclerView grid = fragment.getView().findViewById(R.id.rl_photo_post);
        waitFor(() -> grid.getAdapter().getItemCount() > 1);

        layout(grid).getChildAt(1).performClick();
        fragment.getView().findViewById(R.id.tv_next_jump).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PostingInfoActivity.class.getName(), next.getComponent().getClassName());
        List<?> selected = (List<?>) next.getSerializableExtra("selectedImages");
        assertEquals(photo.getPath(), ((ImageBean) selected.get(0)).getPath());
    }

    @Test
    public void pickerRefusesToGoOnWithoutAPhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ARouter.getInstance().build("/forum/ChoosePhotosActivity").navigation(app);
        ChoosePhotosActivity chooser = Robolectric.buildActivity(ChoosePhotosActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        chooser.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_next_jump).performClick();
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postingWithoutPhotoOrVideoIsRefused() throws Exception {
        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class,
                new Intent(app, PostingInfoActivity.class).putExtra("selectedImages", new ArrayList<ImageBean>())).setup().get();
        ((EditText) posting.findViewById(R.id.et_post_input)).setText("只有文字");
        posting.findViewById(R.id.tv_option).performClick();
        idle();
        assertFalse(posting.isFinishing());
        assertEquals("请添加照片或视频", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("posts", "uid", uid, "content", "只有文字"));
    }

    @Test
    public void onlyTheAuthorDeletesAPost() throws Exception {
        long other = ((Number) ViolationFixtures.signedIn("13700000032").get("id")).longValue();
        int theirs = post(other, "别人的帖子");
        int mine = post(uid, "我的帖子");
        ApiService api = HttpUtils.getInstance().create(ApiService.class);
        assertFalse(api.deletePost(theirs).blockingFirst().isOk());
        assertNotNull(Store.get("posts", theirs));
        assertTrue(api.deletePost(mine).blockingFirst().isOk());
        assertNull(Store.get("posts", mine));
    }

    @Test
    public void rowMenuReportsOthersPostsAndDeletesOwnOnes() throws Exception {
        long other = ((Number) ViolationFixtures.signedIn("13700000032").get("id")).longValue();
        int theirs = post(other, "前方事故");
        int mine = post(uid, "我拍的晚霞");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onTabSelect(2);
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("pinan_bbs").getView().findViewById(R.id.rv_post);
        ForumPostAdapter adapter = (ForumPostAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() >= 2);
        // newest first: the own post, then the other's
        assertEquals(mine, ((PostDetailBean) adapter.getItem(0)).getId());
        layout(list).getChildAt(1).findViewById(R.id.rl_more_function).performClick();
        TextView report = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report);
        assertEquals("举报", report.getText().toString());
        report.performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Store.find("tipoffs", "postId", theirs, "uid", uid));

        layout(list).getChildAt(0).findViewById(R.id.rl_more_function).performClick();
        TextView delete = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.get("posts", mine));
        assertEquals(theirs, ((PostDetailBean) adapter.getItem(0)).getId());
    }

    @Test
    public void detailRepliesToACommentAndItsAuthorDeletesThePost() throws Exception {
        long other = ((Number) ViolationFixtures.signedIn("13700000032").get("id")).longValue();
        int mine = post(uid, "我的路况帖");
        Map<String, Object> comment = Store.insert("replies", Store.record("postId", (long) mine, "refId", 0L, "uid", other,
                "content", "前面在修路", "status", 1, "createTime", "2026-01-01 08:00:00"));
        ARouter.getInstance().build("/forum/PostDetailsActivity").withLong("postId", mine).navigation(app);
        Activity detail = Robolectric.buildActivity(PostDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView replies = detail.findViewById(R.id.lv_details_comment);
        waitFor(() -> ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter().getCount() == 1);
        replies.performItemClick(null, replies.getHeaderViewsCount(), 0);
        EditText input = detail.findViewById(R.id.et_comment_content);
        assertTrue(input.getHint().toString().startsWith("回复:"));
        input.setText("谢谢提醒");
        detail.findViewById(R.id.tv_send_comment).performClick();
        waitFor(() -> Store.find("replies", "postId", mine, "uid", uid, "refId", comment.get("id")) != null);

        detail.findViewById(R.id.rl_more_function).performClick();
        TextView delete = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitFor(detail::isFinishing);
        assertNull(Store.get("posts", mine));
        assertEquals(2000, shadowOf(detail).getResultCode());
    }

    @Test
    public void chosenLocationIsHiddenFromTheNewPost() throws Exception {
        locate(app, 39.99, 116.30);
        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class,
                new Intent(app, PostingInfoActivity.class).putExtra("selectedImages", images("hide.jpg"))).setup().get();
        TextView address = posting.findViewById(R.id.tv_post_address);
        waitFor(() -> "北京市".contentEquals(address.getText()));
        posting.findViewById(R.id.ll_topic_info_address).performClick();
        Intent choose = shadowOf(posting).getNextStartedActivityForResult().intent;
        ChooseLocationActivity chooser = Robolectric.buildActivity(ChooseLocationActivity.class, choose).setup().get();
        RecyclerView rows = chooser.findViewById(R.id.rv_near_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows).getChildAt(0).findViewById(R.id.rl_root).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(posting).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("", address.getText().toString());

        ((EditText) posting.findViewById(R.id.et_post_input)).setText("不带位置");
        posting.findViewById(R.id.tv_option).performClick();
        waitFor(posting::isFinishing);
        Map<String, Object> stored = Store.find("posts", "uid", uid, "content", "不带位置");
        assertEquals("", stored.get("address"));
        assertEquals(0, (Double) stored.get("lat"), 0.1);
    }

    @Test
    public void searchedPlaceReachesTheNewPostAfterTheChooserIsRecreated() throws Exception {
        locate(app, 39.91, 116.41);
        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class,
                new Intent(app, PostingInfoActivity.class).putExtra("selectedImages", images("turn.jpg"))).setup().get();
        posting.findViewById(R.id.ll_topic_info_address).performClick();
        Intent choose = shadowOf(posting).getNextStartedActivityForResult().intent;
        ActivityController<ChooseLocationActivity> screen = Robolectric.buildActivity(ChooseLocationActivity.class, choose).setup();
        waitFor(() -> ((RecyclerView) screen.get().findViewById(R.id.rv_near_list)).getAdapter().getItemCount() > 2);
        screen.get().findViewById(R.id.rl_search_location).performClick();
        idle();
        screen.recreate(); // as after a rotation: the system rebuilds the chooser and its search overlay
        ChooseLocationActivity chooser = screen.get();
        Fragment search = chooser.getSupportFragmentManager().findFragmentByTag("search_fragment");
        EditText key = search.getView().findViewById(R.id.searchkey);
        shadowOf(chooser).setCurrentFocus(key);
        key.setText("王府井");
        ListView found = search.getView().findViewById(R.id.xlv_near_list);
        waitFor(() -> found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount() == 2);
        found.performItemClick(null, 2, 2);
        assertTrue(chooser.isFinishing());
        shadowOf(posting).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("北京市·王府井地下停车场", ((TextView) posting.findViewById(R.id.tv_post_address)).getText().toString());
    }

    @Test
    public void previewDeletesAPhotoFromTheNewPost() throws Exception {
        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class,
                new Intent(app, PostingInfoActivity.class).putExtra("selectedImages", images("one.jpg", "two.jpg"))).setup().get();
        ViewGroup grid = posting.findViewById(R.id.snpl_moment_add_photos);
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(posting).getNextStartedActivityForResult().intent;
        PostImagePreviewActivity preview = Robolectric.buildActivity(PostImagePreviewActivity.class, open).setup().get();
        TextView count = preview.findViewById(R.id.tv_title_count);
        assertEquals("2/2", count.getText().toString());
        preview.findViewById(R.id.tv_delete_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("1/1", count.getText().toString());
        preview.findViewById(R.id.iv_back).performClick();
        shadowOf(posting).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        ((EditText) posting.findViewById(R.id.et_post_input)).setText("留下一张");
        posting.findViewById(R.id.tv_option).performClick();
        waitFor(posting::isFinishing);
        List<?> media = (List<?>) Store.find("posts", "uid", uid, "content", "留下一张").get("mediaList");
        assertEquals(1, media.size());
    }

    @Test
    public void videoRowPlaysAndTheNewPostsVideoCanBeDropped() throws Exception {
        Map<String, Object> media = Store.record("type", 1, "url", "http://oss.example/v/road.mp4", "cover", "http://oss.example/v/road.jpg");
        Store.get("posts", post(uid, "行车视频")).put("mediaList", java.util.Collections.singletonList(media));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onTabSelect(2);
        RecyclerView list = home.getSupportFragmentManager().findFragmentByTag("pinan_bbs").getView().findViewById(R.id.rv_post);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        ((ViewGroup) layout(list).getChildAt(0).findViewById(R.id.npl_item_moment_photos)).getChildAt(0).performClick();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://oss.example/v/road.mp4", org.robolectric.util.ReflectionHelpers.getField(player.findViewById(R.id.vp_file_video), "mUrl"));
        assertEquals(View.GONE, player.findViewById(R.id.tv_option).getVisibility());

        // the video of a post being written: its player offers to drop it
        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class, new Intent(app, PostingInfoActivity.class)
                .putExtra("mediaType", 1).putExtra("videoPath", jpeg(new File(app.getCacheDir(), "clip.mp4")).getPath())).setup().get();
        posting.findViewById(R.id.rl_post_video).performClick();
        Intent play = shadowOf(posting).getNextStartedActivityForResult().intent;
        VideoPlayActivity own = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        own.findViewById(R.id.tv_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(own.isFinishing());
        shadowOf(posting).receiveResult(play, Activity.RESULT_OK, shadowOf(own).getResultIntent());
        posting.findViewById(R.id.tv_option).performClick();
        idle();
        assertEquals("请添加照片或视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trimmedVideoIsCompressedAndPosted() throws Exception {
        File video = jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "road.mp4"));
        // the output is named by what follows the first '_' of the trimmed copy's path: on a phone "<time>.mp4"
        // in DCIM/Camera; Robolectric's data folder has a '_' of its own, so the folders of that name are made
        String cache = app.getCacheDir().getPath();
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + cache.substring(cache.indexOf('_') + 1)).mkdirs();
        com.zaldalor.forum.ptotoOrVideo.TrimmerActivity trimmer = Robolectric.buildActivity(com.zaldalor.forum.ptotoOrVideo.TrimmerActivity.class,
                new Intent(app, com.zaldalor.forum.ptotoOrVideo.TrimmerActivity.class).putExtra("chooseVideoFragment", video.getPath())).setup().get();
        trimmer.findViewById(R.id.btn_bind).performClick();
        ((ViewGroup) trimmer.findViewById(R.id.trimmer_view)).getChildAt(1).performClick(); // the trimmer's "完成"
        waitFor(trimmer::isFinishing);
        Intent next = shadowOf(trimmer).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("mediaType", 0));
        File compressed = new File(next.getStringExtra("videoPath"));
        assertEquals(video.length(), compressed.length());

        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class, next).setup().get();
        ((EditText) posting.findViewById(R.id.et_post_input)).setText("一段路况");
        posting.findViewById(R.id.tv_option).performClick();
        waitFor(posting::isFinishing);
        List<?> media = (List<?>) Store.find("posts", "uid", uid, "content", "一段路况").get("mediaList");
        Map<?, ?> clip = (Map<?, ?>) media.get(0);
        assertEquals(1, ((Number) clip.get("type")).intValue());
        String url = String.valueOf(clip.get("url"));
        assertTrue(url.endsWith(".mp4"));
        Map<String, Object> upload = Store.find("uploads", "key", url.substring(url.indexOf(".com/") + 5));
        assertEquals(compressed.length(), ((Number) upload.get("size")).longValue());
    }

    @Test
    public void aVideoThatFailsToCompressIsNotPosted() throws Exception {
        // no folder of the output's name is made, so the compress cannot write its output
        File video = jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "road.mp4"));
        com.zaldalor.forum.ptotoOrVideo.TrimmerActivity trimmer = Robolectric.buildActivity(com.zaldalor.forum.ptotoOrVideo.TrimmerActivity.class,
                new Intent(app, com.zaldalor.forum.ptotoOrVideo.TrimmerActivity.class).putExtra("chooseVideoFragment", video.getPath())).setup().get();
        trimmer.findViewById(R.id.btn_bind).performClick();
        ((ViewGroup) trimmer.findViewById(R.id.trimmer_view)).getChildAt(1).performClick();
        waitFor(() -> "压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(trimmer).getNextStartedActivity());
    }

    @Test
    public void backLeavesTheFullScreenVideoBeforeTheDetail() throws Exception {
        int post = post(uid, "行车视频");
        Map<String, Object> media = Store.record("type", 1, "url", "http://oss.example/v/road.mp4", "cover", "http://oss.example/v/road.jpg");
        Store.get("posts", post).put("mediaList", java.util.Collections.singletonList(media));
        PostDetailsActivity detail = Robolectric.buildActivity(PostDetailsActivity.class,
                new Intent(app, PostDetailsActivity.class).putExtra("postId", post)).setup().get();
        TextView content = detail.findViewById(R.id.tv_post_content);
        waitFor(() -> "行车视频".contentEquals(content.getText()));
        com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer player = detail.findViewById(R.id.vp_post_video);
        player.getFullscreenButton().performClick();
        detail.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(detail.isFinishing());
        detail.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPostWhosePhotoFailsToUploadIsRestoredForARetry() throws Exception {
        locate(app, 39.99, 116.30);
        ArrayList<ImageBean> images = images("gone.jpg");
        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class,
                new Intent(app, PostingInfoActivity.class).putExtra("selectedImages", images)).setup().get();
        waitFor(() -> "北京市".contentEquals(((TextView) posting.findViewById(R.id.tv_post_address)).getText()));
        ((EditText) posting.findViewById(R.id.et_post_input)).setText("再发一次");
        File photo = new File(images.get(0).getPath());
        photo.delete(); // removed from the gallery meanwhile: the upload fails
        posting.findViewById(R.id.tv_option).performClick();
        waitFor(posting::isFinishing);
        assertNull(Store.find("posts", "uid", uid, "content", "再发一次"));

        // the failure popup's "retry" opens the screen again from the saved draft
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PostingInfoActivity retry = Robolectric.buildActivity(PostingInfoActivity.class,
                new Intent(app, PostingInfoActivity.class).putExtra("isFromError", true)).setup().get();
        assertEquals("再发一次", ((EditText) retry.findViewById(R.id.et_post_input)).getText().toString());
        assertEquals("北京市", ((TextView) retry.findViewById(R.id.tv_post_address)).getText().toString());
        assertEquals(2, ((ViewGroup) retry.findViewById(R.id.snpl_moment_add_photos)).getChildCount()); // the photo, then the add cell
        jpeg(photo);
        retry.findViewById(R.id.tv_option).performClick();
        waitFor(retry::isFinishing);
        Map<String, Object> stored = Store.find("posts", "uid", uid, "content", "再发一次");
        assertEquals("北京市", stored.get("address"));
        assertEquals(1, ((List<?>) stored.get("mediaList")).size());
    }

    /** The phone's GPS fix, which the Baidu location stand-in reads. */
    private ArrayList<ImageBean> images(String... names) throws Exception {
        ArrayList<ImageBean> images = new ArrayList<>();
        for (String name : names) {
            ImageBean image = new ImageBean();
            image.setPath(jpeg(new File(app.getCacheDir(), name)).getPath());
            images.add(image);
        }
        return images;
    }

    /** A community post of uid, as forum/post keeps it. */
    private static int post(long uid, String content) {
        Map<String, Object> post = ViolationFixtures.report(uid, content, "", 0, 0);
        post.remove("illegal");
        post.put("topicId", 2);
        return ((Number) post.get("id")).intValue();
    }
}
