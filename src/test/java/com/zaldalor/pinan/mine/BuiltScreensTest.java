package com.zaldalor.pinan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.home.topic.activity.TopicDetailsActivity;
import com.zaldalor.pinan.home.topic.weight.PublishFailPopupWindow;
import com.zaldalor.pinan.sensor.provider.InsContract;
import com.zaldalor.pinan.test.TestRxjavaActivity;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.view.CarListPopupWindow;
import com.zaldalor.pinan.view.dialog.NotifyBindDeviceDialog;
import com.zaldalor.pinan.view.dialog.NotifyBindDeviceDialogView;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * First-commit screens brought into the build: the RxJava trial screen, the older personal centre
 * (MyCenterActivity on the v3 forum API), the publish-failure popup, the bind prompt, the car list
 * popup, and the InsProvider content provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class BuiltScreensTest {

    private Application app;
    private Map<String, Object> me;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        me = AppFixtures.signIn("13700000251");
    }

    @Test
    public void screensOpenByIntent() throws Exception {
        TestRxjavaActivity rx = Robolectric.buildActivity(TestRxjavaActivity.class, new Intent(app, TestRxjavaActivity.class)).setup().get();
        rx.findViewById(R.id.btn_zip).performClick();

        Map<String, Object> author = ViolationFixtures.signedIn("13700000252");
        author.put("name", "老李");
        Map<String, Object> post = Store.insert("posts", Store.record("uid", author.get("id"), "topicId", 2, "content", "路边",
                "mediaList", Collections.singletonList(Store.record("url", "a.jpg")), "createTime", "2024-01-01 08:00:00"));
        Intent open = new Intent(app, MyCenterActivity.class).putExtra("uid", ((Number) author.get("id")).longValue());
        MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class, open).setup().get();
        TextView title = center.findViewById(R.id.tv_title);
        RecyclerView list = center.findViewById(R.id.my_center);
        waitFor(() -> "老李".contentEquals(title.getText()) && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_my_center_set).performClick();
        waitFor(() -> Store.find("follows", "uid", me.get("id"), "followUid", author.get("id")) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_topic_item_one).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((Number) post.get("id")).intValue(), detail.getIntExtra("topicId", -1));
    }

    @Test
    public void popupsAndBindPromptShow() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewGroup anchor = activity.findViewById(android.R.id.content);

        PublishFailPopupWindow fail = new PublishFailPopupWindow(activity);
        fail.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        fail.getContentView().findViewById(R.id.iv_closd).performClick();
        assertFalse(fail.isShowing());

        NotifyBindDeviceDialogView prompt = new NotifyBindDeviceDialogView(activity);
        NotifyBindDeviceDialog dialog = new NotifyBindDeviceDialog(activity, prompt.getLisener());
        dialog.setContentView(prompt.getRootView(), new ViewGroup.LayoutParams(-1, -2));
        dialog.show();
        prompt.getRootView().findViewById(R.id.btn_bind_device).performClick();
        assertFalse(dialog.isShowing());
        Intent bind = shadowOf(app).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isTempBind", false));

        Car car = new Car();
        car.id = 7;
        car.brandName = "大众";
        car.typeName = "1.6L";
        CarListPopupWindow cars = new CarListPopupWindow(activity);
        cars.setData(Collections.singletonList(car));
        cars.showPopupWindow(anchor);
        ListView rows = (ListView) cars.getContentView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("大众1.6L", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_brand)).getText().toString());
        rows.getChildAt(0).performClick();
        idle();
        assertEquals(7L, PreferenceUtils.getLong(activity, "pref_car_id", 0L));
    }

    @Test
    public void insProviderKeepsLocations() {
        ContentValues values = new ContentValues();
        values.put(InsContract.LocationInfo.CITY, "北京市");
        values.put(InsContract.LocationInfo.DEVICE_NO, "d1");
        Uri row = app.getContentResolver().insert(InsContract.LocationInfo.CONTENT_URI, values);
        assertNotNull(row);
        try (Cursor c = app.getContentResolver().query(row, null, "deviceNo=?", new String[]{"d1"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("北京市", c.getString(c.getColumnIndex(InsContract.LocationInfo.CITY)));
        }
    }

    @Test
    public void insProviderLinksLocationsToTheirTrip() {
        ContentValues trip = new ContentValues();
        trip.put(InsContract.Route.ID, 5);
        trip.put(InsContract.Route.DEVICE_NO, "d1");
        app.getContentResolver().insert(InsContract.Route.CONTENT_URI, trip);
        ContentValues point = new ContentValues();
        point.put(InsContract.LocationInfo.ROUTE_ID, 5);
        point.put(InsContract.LocationInfo.DEVICE_NO, "d1");
        app.getContentResolver().insert(InsContract.LocationInfo.CONTENT_URI, point);
        try (Cursor routes = app.getContentResolver().query(InsContract.Route.CONTENT_URI, null, null, null, null);
             Cursor points = app.getContentResolver().query(InsContract.LocationInfo.CONTENT_URI, null, null, null, null)) {
            assertTrue(routes.moveToFirst() && points.moveToFirst());
            assertEquals(routes.getInt(routes.getColumnIndexOrThrow(InsContract.Route.ID)),
                    points.getInt(points.getColumnIndexOrThrow(InsContract.LocationInfo.ROUTE_ID)));
        }
    }
}
