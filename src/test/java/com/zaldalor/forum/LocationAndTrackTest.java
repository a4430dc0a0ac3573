package com.zaldalor.forum;

import static server.AppFixtures.layout;
import static server.AppFixtures.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.search.ChooseLocationActivity;
import com.zaldalor.car.rescue.activitys.MchRescueActivity;
import com.zaldalor.devicemodule.route.detail.RouteDetailActivity;
import com.zaldalor.devicemodule.route.detail.RouteTrackActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.AppFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * Where the user is and the trips of posts, through PinanApplication and the stand-in server: the
 * rescue screen's place picker, a searched place for a new post, and a post's linked trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class LocationAndTrackTest {

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        uid = ((Number) AppFixtures.signIn("13700000233").get("id")).longValue();
        // the phone's GPS fix, near Wangfujing, which the Baidu location stand-in reads
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppFixtures.locate(app, 39.91, 116.41);
    }

    @Test
    public void rescueMapPicksANearbyPlace() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.getSupportFragmentManager().findFragmentByTag("pinan_home").getView().findViewById(R.id.rv_home);
        waitFor(() -> find(layout(grid), com.zaldalor.pinan.R.string.car_rescue) != null);
        View rescue = find(grid, com.zaldalor.pinan.R.string.car_rescue);
        rescue.performClick();
        MchRescueActivity start = Robolectric.buildActivity(MchRescueActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView address = start.findViewById(R.id.tv_address);
        waitFor(() -> "中国北京市东城区王府井大街".contentEquals(address.getText()));

        start.findViewById(R.id.iv_map).performClick();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        ChooseLocationActivity chooser = Robolectric.buildActivity(ChooseLocationActivity.class, pick).setup().get();
        RecyclerView places = chooser.findViewById(R.id.rv_location_list);
        // the located address, then the places within 1 km, nearest first
        waitFor(() -> places.getAdapter().getItemCount() == 4);
        layout(places).getChildAt(2).findViewById(R.id.rl_near_root).performClick();
        chooser.findViewById(R.id.tv_option).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(start).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("东城区东单北大街", address.getText().toString());
    }

    @Test
    public void placePickerLeftBeforeTheFixClosesCleanly() throws Exception {
        ARouter.getInstance().build("/base/ChooseLocationActivity").navigation();
        ActivityController<ChooseLocationActivity> picker =
                Robolectric.buildActivity(ChooseLocationActivity.class, shadowOf(app).getNextStartedActivity()).create().start().resume();
        picker.pause().stop().destroy();
        // the fix it asked for comes a moment later, to a screen that is gone
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(picker.get().isDestroyed());
    }

    @Test
    public void searchedPlaceGoesIntoTheNewPost() throws Exception {
        jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_0233.jpg"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(com.zaldalor.pinan.R.id.home_bottom_tab)).getChildAt(2).performClick();
        home.getSupportFragmentManager().findFragmentByTag("pinan_bbs").getView().findViewById(R.id.fab_camera).performClick();
        ChoosePhotosActivity photos = Robolectric.buildActivity(ChoosePhotosActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View photoPage = photos.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView album = photoPage.findViewById(R.id.rl_photo_post);
        waitFor(() -> album.getAdapter().getItemCount() > 1);
        layout(album).getChildAt(1).performClick();
        photoPage.findViewById(R.id.tv_next_jump).performClick();
        PostingInfoActivity posting = Robolectric.buildActivity(PostingInfoActivity.class, shadowOf(photos).getNextStartedActivity()).setup().get();

        posting.findViewById(R.id.ll_topic_info_address).performClick();
        Intent choose = shadowOf(posting).getNextStartedActivityForResult().intent;
        com.zaldalor.forum.ChooseLocationActivity chooser = Robolectric.buildActivity(com.zaldalor.forum.ChooseLocationActivity.class, choose).setup().get();
        waitFor(() -> ((RecyclerView) chooser.findViewById(R.id.rv_near_list)).getAdapter().getItemCount() > 2);
        chooser.findViewById(R.id.rl_search_location).performClick();
        idle();
        Fragment search = chooser.getSupportFragmentManager().findFragmentByTag("search_fragment");
        EditText key = search.getView().findViewById(R.id.searchkey);
        key.requestFocus();
        shadowOf(chooser).setCurrentFocus(key); // Robolectric answers getCurrentFocus from its own field
        key.setText("王府井");
        ListView found = search.getView().findViewById(R.id.xlv_near_list);
        waitFor(() -> found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount() == 2);
        found.performItemClick(found.getAdapter().getView(2, null, found), 2, 2);
        assertTrue(chooser.isFinishing());
        shadowOf(posting).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("北京市·王府井地下停车场", ((TextView) posting.findViewById(R.id.tv_post_address)).getText().toString());

        ((EditText) posting.findViewById(R.id.et_post_input)).setText("王府井停车");
        posting.findViewById(R.id.tv_option).performClick();
        waitFor(posting::isFinishing);
        assertEquals("北京市·王府井地下停车场", Store.find("posts", "uid", uid, "content", "王府井停车").get("address"));
    }

    @Test
    public void feedPostShowsItsTripAndOpensTheTrack() throws Exception {
        long trip = (Long) Store.insert("routes", Store.record("uid", uid, "startTime", "2019-05-04 08:00:00",
                "endTime", "2019-05-04 08:30:00", "mileage", 12345, "drivingTime", 1800, "topSpeed", 80)).get("id");
        Map<String, Object> post = ViolationFixtures.report(uid, "周末自驾去香山", "", 0, 0);
        post.remove("illegal");
        post.put("topicId", 2);
        post.put("routeId", trip);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(com.zaldalor.pinan.R.id.home_bottom_tab)).getChildAt(2).performClick();
        RecyclerView feed = home.getSupportFragmentManager().findFragmentByTag("pinan_bbs").getView().findViewById(R.id.rv_post);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        View row = layout(feed).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_post_track).getVisibility());
        assertEquals("12.3", ((TextView) row.findViewById(R.id.tv_post_mileage)).getText().toString());
        row.findViewById(R.id.iv_post_track_item).performClick();
        RouteTrackActivity track = Robolectric.buildActivity(RouteTrackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView mileage = track.findViewById(R.id.tv_mileage);
        waitFor(() -> mileage.getText().length() > 0);

        // the post's detail shows the same trip and opens it too
        row.performClick();
        PostDetailsActivity detail = Robolectric.buildActivity(PostDetailsActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.layout_post_track).getVisibility() == View.VISIBLE
                && "12.3".contentEquals(((TextView) detail.findViewById(R.id.tv_post_mileage)).getText()));
        detail.findViewById(R.id.iv_post_track_item).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(trip, open.getLongExtra("routeId", 0));
    }

    /** The home grid's item under root whose label carries the text's id. */
    private static View find(View root, int text) {
        View label = root.findViewById(com.zaldalor.pinan.R.id.tv_func_name);
        if (root.hasOnClickListeners() && label != null && Integer.valueOf(text).equals(label.getTag())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
