package com.zaldalor.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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

    /** A community post of uid, as forum/post keeps it. */
    private static int post(long uid, String content) {
        Map<String, Object> post = ViolationFixtures.report(uid, content, "", 0, 0);
        post.remove("illegal");
        post.put("topicId", 2);
        return ((Number) post.get("id")).intValue();
    }

    /** Lays the list out on a phone-sized area, so its rows stand as views with their positions. */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }
}
