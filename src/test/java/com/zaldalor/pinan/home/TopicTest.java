package com.zaldalor.pinan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.utils.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.newtopic.PublishChooseTopicActivity;
import com.zaldalor.pinan.activitys.newtopic.TopicInfoActivity;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.topic.activity.TopicDetailsActivity;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.zaldalor.pinan.home.topic.activity.TopicPublishStatusActivity;
import com.zaldalor.pinan.home.topic.fragment.TopicGridFragment;
import com.zaldalor.pinan.home.topic.fragment.TopicListFragment;
import com.zaldalor.pinan.home.topic.weight.PublishResultService;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.Request;
import server.Store;

/**
 * The topic screens (pinan home/topic) and the topic posting flow (activitys/newtopic) through
 * PinanApplication and the stand-in server's older v3 forum API: a topic's posts as grid and list, a
 * post's details with its comments, the publish result, posting a topic; then the rules (an empty topic,
 * an empty comment, deleting one's post, choosing the topic, publishing without a picture, a refused post
 * keeping its draft).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class TopicTest {

    private static final String PHONE = "13700000909";

    private Application app;
    private long uid;
    private TopicTypeBean topic;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        Map<String, Object> user = AppFixtures.signIn(PHONE);
        user.put("name", "老赵");
        user.put("headImgUrl", "http://res.example/zhao.jpg");
        uid = ((Number) user.get("id")).longValue();
        // the topic screens read the signed-in user from the app's provider
        com.zaldalor.pinan.model.User old = new com.zaldalor.pinan.model.User();
        old.token = (String) user.get("token");
        old.uid = (int) uid;
        old.phone = PHONE;
        old.name = "老赵";
        old.headImgUrl = "http://res.example/zhao.jpg";
        new ApiUserDb(app).delete();
        new ApiUserDb(app).insert(old);
        // the screens keep the topic's posts in a static list, the publish result service is one per process
        TopicHomeActivity.mTopicList.clear();
        Object service = ReflectionHelpers.getStaticField(PublishResultService.class, "mService");
        if (service != null) {
            EventBus.getDefault().unregister(service);
            ReflectionHelpers.setStaticField(PublishResultService.class, "mService", null);
        }
        PrefUtils.putBoolean("topic_view_type_choose", true);
        // the OSS bucket as the app keeps it once fetched
        com.zaldalor.commonlibrary.util.PreferencesUtil.putString(app, "oss_end_point", server.OssHandler.ENDPOINT);
        com.zaldalor.commonlibrary.util.PreferencesUtil.putString(app, "oss_bucket", server.OssHandler.BUCKET);
        Map<String, Object> t = Store.find("topics", "title", "堵车随手拍");
        if (t == null) {
            t = Store.insert("topics", Store.record("categoryId", 1, "title", "堵车随手拍", "icon", ""));
        }
        for (Map<String, Object> p : Store.where("posts", "topicId", ((Long) t.get("id")).intValue())) {
            Store.delete("posts", (Long) p.get("id"));
        }
        topic = new TopicTypeBean();
        topic.id = ((Long) t.get("id")).intValue();
        topic.title = "堵车随手拍";
        topic.categoryId = 1;
    }

    @Test
    public void topicHomeShowsItsPostsAsGridThenList() throws Exception {
        post("三环堵成停车场");
        long newest = post("二环也不动了");
        TopicHomeActivity home = open();
        assertEquals("#堵车随手拍#", home.mTitle.getText().toString());
        TopicGridFragment grid = (TopicGridFragment) home.getSupportFragmentManager().findFragmentByTag("peccancy_grid");
        assertNotNull(grid);
        ListAdapter cells = grid.mGridView.getAdapter();
        waitFor(() -> cells.getCount() == 2);

        home.mSwitch.performClick();
        idle();
        TopicListFragment list = (TopicListFragment) home.getSupportFragmentManager().findFragmentByTag("peccancy_list");
        assertNotNull(list);
        ListAdapter rows = list.mListView.getAdapter();
        assertEquals(2, rows.getCount());
        View row = rows.getView(0, null, list.mListView);
        assertEquals("二环也不动了", ((TextView) row.findViewById(R.id.tv_topic_content)).getText().toString());
        assertEquals(false, PrefUtils.getBoolean("topic_view_type_choose", true));
        assertEquals(newest, ((com.zaldalor.pinan.bean.topic.TopicDetailBean) rows.getItem(0)).id);
    }

    @Test
    public void aUserWithoutPhoneCanPublishFromTheList() throws Exception {
        com.zaldalor.pinan.model.User user = ApiUserDb.getUser(app, PrefUtils.getString("pref_token", ""));
        user.phone = null;
        new ApiUserDb(app).delete();
        new ApiUserDb(app).insert(user);
        post("三环堵成停车场");
        TopicHomeActivity home = open();
        home.mSwitch.performClick();
        idle();
        TopicListFragment list = (TopicListFragment) home.getSupportFragmentManager().findFragmentByTag("peccancy_list");
        list.getView().findViewById(R.id.fab_publish_topic).performClick();
        assertEquals(com.zaldalor.forum.ChoosePhotosActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicDetailsShowCommentsAndTakeANewOne() throws Exception {
        long id = post("南三环事故");
        Store.insert("replies", Store.record("postId", id, "refId", 0L, "uid", uid, "content", "绕行吧", "status", 1,
                "createTime", Request.time(System.currentTimeMillis())));
        TopicHomeActivity home = open();
        TopicGridFragment grid = (TopicGridFragment) home.getSupportFragmentManager().findFragmentByTag("peccancy_grid");
        waitFor(() -> grid.mGridView.getAdapter().getCount() == 1);
        View cell = grid.mGridView.getAdapter().getView(0, null, grid.mGridView);
        cell.findViewById(R.id.iv_topic_picture).performClick();
        TopicDetailsActivity details = started(TopicDetailsActivity.class);
        ListAdapter comments = ((android.widget.HeaderViewListAdapter) ((android.widget.ListView)
                details.findViewById(R.id.lv_details_comment)).getAdapter()).getWrappedAdapter();
        waitFor(() -> comments.getCount() == 1);
        assertEquals("#堵车随手拍#", details.mTitle.getText().toString());

        ((EditText) details.findViewById(R.id.et_comment_content)).setText("收到");
        details.findViewById(R.id.tv_send_comment).performClick();
        waitFor(() -> comments.getCount() == 2);
        assertEquals(2, Store.where("replies", "postId", id).size());
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishResultSharesThePostOrReturnsToEditing() throws Exception {
        long id = post("晚高峰");
        Intent success = new Intent(app, TopicPublishStatusActivity.class).putExtra("type", true)
                .putExtra("filePath", "http://res.example/a.jpg").putExtra("topicid", (int) id);
        TopicPublishStatusActivity done = Robolectric.buildActivity(TopicPublishStatusActivity.class, success).setup().get();
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_success_root).getVisibility());
        done.findViewById(R.id.iv_shared_wechat).performClick();
        waitFor(() -> Store.where("sharelogs", "businessId", id).size() == 1);

        Intent failed = new Intent(app, TopicPublishStatusActivity.class).putExtra("type", false)
                .putExtra("filePath", "/storage/emulated/0/a.jpg");
        TopicPublishStatusActivity fail = Robolectric.buildActivity(TopicPublishStatusActivity.class, failed).setup().get();
        assertEquals(View.VISIBLE, fail.findViewById(R.id.rl_fail_root).getVisibility());
        fail.findViewById(R.id.iv_publish_fail_head).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isFromError", false));
        assertTrue(fail.isFinishing());
    }

    @Test
    public void aResultWithoutPictureStillShares() throws Exception {
        long id = post("早高峰");
        Intent success = new Intent(app, TopicPublishStatusActivity.class).putExtra("type", true).putExtra("topicid", (int) id);
        TopicPublishStatusActivity done = Robolectric.buildActivity(TopicPublishStatusActivity.class, success).setup().get();
        done.findViewById(R.id.iv_shared_wechat).performClick();
        waitFor(() -> Store.where("sharelogs", "businessId", id).size() == 1);
    }

    @Test
    public void postingATopicReachesTheServerAndShowsTheResult() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        TopicInfoActivity compose = compose(jpeg());
        assertEquals("堵车随手拍", ((TextView) compose.findViewById(R.id.tv_topic_info_id)).getText().toString());
        ((EditText) compose.findViewById(R.id.ee_topic_input)).setText("东四环走不动");
        compose.findViewById(R.id.tv_topic_info_publish).performClick();
        assertTrue(compose.isFinishing());
        waitFor(() -> Store.find("posts", "content", "东四环走不动") != null);
        Map<String, Object> sent = Store.find("posts", "content", "东四环走不动");
        assertEquals(topic.id, ((Number) sent.get("topicId")).intValue());
        assertEquals(uid, ((Number) sent.get("uid")).longValue());
        Intent result = publishResult();
        assertTrue(result.getBooleanExtra("type", false));
        assertEquals(((Long) sent.get("id")).intValue(), result.getIntExtra("topicid", 0));
    }

    @Test
    public void thePostingScreenShowsTheCityOfThePhonesFix() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager manager = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        TopicInfoActivity compose = compose(null);
        TextView address = compose.findViewById(R.id.tv_topic_info_address);
        waitFor(() -> "北京市".contentEquals(address.getText()));
    }

    @Test
    public void aPickedPlaceGoesWithThePostWithItsCoordinates() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        AppFixtures.locate(app, 39.98, 116.31);
        TopicInfoActivity compose = compose(jpeg());
        TextView address = compose.findViewById(R.id.tv_topic_info_address);
        waitFor(() -> "北京市".contentEquals(address.getText()));
        address.performClick();
        Intent choose = shadowOf(compose).getNextStartedActivityForResult().intent;
        com.zaldalor.forum.ChooseLocationActivity chooser = Robolectric.buildActivity(com.zaldalor.forum.ChooseLocationActivity.class, choose).setup().get();
        android.support.v7.widget.RecyclerView places = chooser.findViewById(R.id.rv_near_list);
        waitFor(() -> places.getAdapter().getItemCount() > 2);
        com.zaldalor.basemodule.bean.NearAreaBean place = (com.zaldalor.basemodule.bean.NearAreaBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) places.getAdapter()).getData().get(2);
        places.scrollToPosition(2); // a row is as tall as the list
        AppFixtures.layout(places).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_root).performClick();
        shadowOf(compose).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        ((EditText) compose.findViewById(R.id.ee_topic_input)).setText("这里又堵了");
        compose.findViewById(R.id.tv_topic_info_publish).performClick();
        waitFor(() -> Store.find("posts", "content", "这里又堵了") != null);
        Map<String, Object> sent = Store.find("posts", "content", "这里又堵了");
        assertTrue(place.latitude != 0);
        assertEquals(place.latitude, (Double) sent.get("lat"), 1e-6);
        assertEquals(place.longitude, (Double) sent.get("lng"), 1e-6);
    }

    @Test
    public void aRefusedPostKeepsTheDraftForEditing() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        topic.id = 999999;
        TopicInfoActivity compose = compose(jpeg());
        ((EditText) compose.findViewById(R.id.ee_topic_input)).setText("没有这个话题");
        compose.findViewById(R.id.tv_topic_info_publish).performClick();
        Intent result = publishResult();
        assertEquals(false, result.getBooleanExtra("type", true));
        assertEquals(null, Store.find("posts", "content", "没有这个话题"));

        Intent edit = new Intent(app, TopicInfoActivity.class).putExtra("isFromError", true);
        TopicInfoActivity again = Robolectric.buildActivity(TopicInfoActivity.class, edit).setup().get();
        assertEquals("没有这个话题", ((EditText) again.findViewById(R.id.ee_topic_input)).getText().toString());
        assertEquals("堵车随手拍", ((TextView) again.findViewById(R.id.tv_topic_info_id)).getText().toString());
    }

    @Test
    public void bigPictureShowsTheFileAndATapClosesIt() throws Exception {
        Intent intent = new Intent(app, com.zaldalor.pinan.activitys.newtopic.PreviewBigPictureActivity.class)
                .putExtra("picture", jpeg());
        Activity preview = Robolectric.buildActivity(com.zaldalor.pinan.activitys.newtopic.PreviewBigPictureActivity.class, intent)
                .setup().get();
        uk.co.senab.photoview.PhotoView photo = preview.findViewById(R.id.iv_big_picture);
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(preview.isFinishing());
    }

    /** The publish result screen that the posting opens when its upload and post end. */
    private Intent publishResult() throws InterruptedException {
        Intent[] result = new Intent[1];
        waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && TopicPublishStatusActivity.class.getName().equals(next.getComponent().getClassName())) {
                    result[0] = next;
                }
            }
            return result[0] != null;
        });
        return result[0];
    }

    /** A small JPEG on disk, as the picker hands it to the posting screen. */
    private static String jpeg() throws java.io.IOException {
        File picture = File.createTempFile("topic", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        return picture.getPath();
    }

    @Test
    public void anEmptyTopicSaysSo() throws Exception {
        TopicHomeActivity home = open();
        waitFor(() -> home.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        TopicGridFragment grid = (TopicGridFragment) home.getSupportFragmentManager().findFragmentByTag("peccancy_grid");
        assertNotNull(grid);
        assertEquals(0, grid.mGridView.getAdapter().getCount());
    }

    @Test
    public void anEmptyCommentIsNotSentAndOwnPostsCanBeDeleted() throws Exception {
        long id = post("西直门");
        Intent intent = new Intent(app, TopicDetailsActivity.class).putExtra("topicId", (int) id).putExtra("position", 0);
        TopicDetailsActivity details = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
        waitFor(() -> "#堵车随手拍#".contentEquals(details.mTitle.getText()));
        details.findViewById(R.id.tv_send_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Store.where("replies", "postId", id).size());

        details.findViewById(R.id.ll_more_function).performClick();
        idle();
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(com.zaldalor.basemodule.R.id.tv_report).performClick();
        waitFor(details::isFinishing);
        assertEquals(null, Store.get("posts", id));
        assertEquals(2000, shadowOf(details).getResultCode());
    }

    @Test
    public void choosingAnotherTopicAndPublishingWithoutPicture() throws Exception {
        Map<String, Object> other = Store.insert("topics", Store.record("categoryId", 1, "title", "随手拍违停", "icon", ""));
        TopicInfoActivity compose = compose(null);
        compose.findViewById(R.id.tv_topic_info_id).performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishChooseTopicActivity.class.getName(), choose.getComponent().getClassName());
        PublishChooseTopicActivity chooser = Robolectric.buildActivity(PublishChooseTopicActivity.class, choose).setup().get();
        android.widget.GridView topics = chooser.findViewById(R.id.gridview);
        int otherId = ((Long) other.get("id")).intValue();
        waitFor(() -> indexOf(topics, otherId) >= 0);
        int at = indexOf(topics, otherId);
        topics.performItemClick(null, at, at);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(compose).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("随手拍违停", ((TextView) compose.findViewById(R.id.tv_topic_info_id)).getText().toString());

        ShadowSettings.setCanDrawOverlays(true);
        int before = Store.table("posts").size();
        compose.findViewById(R.id.tv_topic_info_publish).performClick();
        assertTrue(compose.isFinishing());
        idle();
        assertEquals(before, Store.table("posts").size());
    }

    private static int indexOf(android.widget.GridView topics, int id) {
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            if (((TopicTypeBean) topics.getAdapter().getItem(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    private TopicInfoActivity compose(String picture) {
        Intent intent = new Intent(app, TopicInfoActivity.class).putExtra("mTopic", topic).putExtra("mediaType", 0);
        if (picture != null) {
            intent.putExtra("pickture", picture);
        }
        return Robolectric.buildActivity(TopicInfoActivity.class, intent).setup().get();
    }

    /** The topic home as the older topic adapters open it: the topic in the intent. */
    private TopicHomeActivity open() {
        Intent intent = new Intent(app, TopicHomeActivity.class).putExtra("mTopic", topic);
        return Robolectric.buildActivity(TopicHomeActivity.class, intent).setup().get();
    }

    /** A post of the topic by the signed-in user, with one picture; its id. */
    private long post(String content) {
        return (Long) Store.insert("posts", Store.record("uid", uid, "categoryId", 1, "topicId", topic.id,
                "content", content, "address", "北京市朝阳区", "mediaList",
                Collections.singletonList(Store.record("type", 0, "url", "http://res.example/p.jpg")),
                "praise", 0, "reply", 0, "status", 1, "layout", 1,
                "createTime", Request.time(System.currentTimeMillis()))).get("id");
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
