package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.bbs.BbsDetailsActivity;
import com.zaldalor.pinan.activitys.violation.ViolationListActivity;
import com.zaldalor.pinan.bean.topic.TopicTypeBean;
import com.zaldalor.pinan.home.topic.activity.TopicHomeActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * The violation list (activitys/violation) through PinanApplication and the stand-in server's older
 * v3 forum API: the violation topic's posts as rows, as grid cells, a row opening the post; then
 * the first page's rules (empty, failed) and loading the next page at the list's end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class ViolationListTest {

    private static final String PHONE = "13700001319";

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        Map<String, Object> user = AppFixtures.signIn(PHONE);
        user.put("name", "老赵");
        user.put("headImgUrl", "http://res.example/head.jpg");
        uid = ((Number) user.get("id")).longValue();
        // the list is the violation topic's (1) posts of everyone
        for (Map<String, Object> p : Store.where("posts", "topicId", 1)) {
            Store.delete("posts", (Long) p.get("id"));
        }
        // the rows' title is the topic the user last opened on the topic home
        TopicHomeActivity.mTopic = new TopicTypeBean();
        TopicHomeActivity.mTopic.title = "随手拍";
    }

    @Test
    public void postsShowAsRowsAndGridAndOpenTheirDetail() throws Exception {
        post("路口闯红灯");
        int newest = post("占用公交车道");
        ViolationListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.v7_violation_query_item);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("占用公交车道", ((TextView) first.findViewById(R.id.tv_violation_context)).getText().toString());
        assertEquals("#随手拍#", ((TextView) first.findViewById(R.id.tv_violation_title)).getText().toString());
        assertEquals("老赵", ((TextView) first.findViewById(R.id.tv_nickname)).getText().toString());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("路口闯红灯", ((TextView) second.findViewById(R.id.tv_violation_context)).getText().toString());
        assertNull(list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_violation_context));

        // the style icon switches to grid cells and back to rows
        screen.findViewById(R.id.iv_violation_style_ico).performClick();
        layout(list);
        assertNotNull(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_violation_picture));
        screen.findViewById(R.id.iv_violation_style_ico).performClick();
        layout(list);

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_violation_style_one_root).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BbsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getIntExtra("bbsId", 0));
    }

    @Test
    public void anEmptyFirstPageEndsTheListAndAFailedOneShowsNoData() throws Exception {
        ViolationListActivity empty = open();
        waitFor(() -> "已加载到最后".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.v7_violation_query_item)).getAdapter().getItemCount());
        assertEquals(View.GONE, empty.findViewById(R.id.iv_no_data_info).getVisibility());

        post("路口闯红灯");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ViolationListActivity offline = open();
        waitFor(() -> offline.findViewById(R.id.iv_no_data_info).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offline.findViewById(R.id.rl_data_info).getVisibility());
        // shown, not necessarily last: the empty list above keeps asking for its next page while its
        // footer shows, and those answers toast too
        assertTrue(ShadowToast.showedToast("网络不太好,请检查网络设置!"));
    }

    @Test
    public void theListsEndLoadsTheNextPage() throws Exception {
        for (int i = 1; i <= 8; i++) {
            post("违停" + i);
        }
        ViolationListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.v7_violation_query_item);
        // a page is 6 posts, newest first
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        list.scrollBy(0, 100000);
        layout(list);
        View last = list.getLayoutManager().findViewByPosition(7);
        assertEquals("违停1", ((TextView) last.findViewById(R.id.tv_violation_context)).getText().toString());
    }

    @Test
    public void afterTheStyleSwitchTheListsEndStillLoadsTheNextPage() throws Exception {
        for (int i = 1; i <= 8; i++) {
            post("违停" + i);
        }
        ViolationListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.v7_violation_query_item);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // grid cells now: the next page still comes in at the list's end
        screen.findViewById(R.id.iv_violation_style_ico).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
    }

    private int post(String content) {
        return ((Number) ViolationFixtures.report(uid, content, "京A12345", 0, 0).get("id")).intValue();
    }

    private ViolationListActivity open() {
        return Robolectric.buildActivity(ViolationListActivity.class, new Intent(app, ViolationListActivity.class)).setup().get();
    }

    private static void layout(RecyclerView list) {
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }
}
