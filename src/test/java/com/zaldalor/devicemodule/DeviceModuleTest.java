package com.zaldalor.devicemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.devicemodule.route.detail.RouteDetailActivity;
import com.zaldalor.devicemodule.route.detail.RouteTrackActivity;
import com.zaldalor.devicemodule.route.list.activity.RouteListActivity;
import com.zaldalor.devicemodule.setting.AdasSettingActivity;
import com.zaldalor.devicemodule.setting.DeviceSettingActivity;
import com.zaldalor.devicemodule.setting.WifiSettingActivity;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.utils.PinanApplication;

import java.time.Duration;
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

import server.Server;
import server.StartFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * The mirror's trips (list, analysis, track) and settings through PinanApplication and the
 * stand-in server, reached by their /device/ routes as the home tab and the device tab open them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class DeviceModuleTest {

    private static final long DEVICE = 860000000000051L;

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the Application of its first init; screens navigate without a context
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        StartFixtures.returningUser("13700000051", DEVICE, DEVICE);
        Map<String, Object> record = ViolationFixtures.signedIn("13700000051");
        uid = ((Number) record.get("id")).longValue();
        for (Map<String, Object> trip : Store.where("routes", "uid", uid)) {
            Store.delete("routes", ((Number) trip.get("id")).longValue());
        }
        User user = new User();
        user.id = uid;
        user.token = (String) record.get("token");
        PreferenceUtils2.put("token", user.token);
        PreferenceUtils2.put("pref_token", user.token);
        PreferenceUtils2.put("user_uid", uid);
        new UserStore().saveUser(user);
        Car car = new Car();
        car.deviceCode = DEVICE;
        car.imei = DEVICE;
        car.deviceType = 1;
        new CarStore().saveCar(car);
    }

    @Test
    public void tripListShowsTheTripsAndOpensTheAnalysis() throws Exception {
        long id = trip("2019-05-01 08:00:00", "2019-05-01 08:30:00");
        RouteListActivity list = route("/device/DrivingRouteListActivity", RouteListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_route_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getLongExtra("routeId", 0));
    }

    @Test
    public void tripListPagesOnAfterAPullToRefresh() throws Exception {
        for (int day = 10; day <= 20; day++) {
            trip("2019-06-" + day + " 08:00:00", "2019-06-" + day + " 08:30:00");
        }
        RouteListActivity list = route("/device/DrivingRouteListActivity", RouteListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_route_list);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        pull(refresh, 300);
        waitFor(() -> !refresh.isRefreshing());
        pull(refresh, -300);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void postingPicksATripInSelectMode() throws Exception {
        long id = trip("2019-05-05 08:00:00", "2019-05-05 08:30:00");
        RouteListActivity list = Robolectric.buildActivity(RouteListActivity.class, new Intent(app, RouteListActivity.class)
                .putExtra("type", 1).putExtra("routeId", -1L)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_route_list);
        waitFor(() -> rows.getAdapter().getItemCount() >= 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewById(R.id.tv_option).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(id, shadowOf(list).getResultIntent().getLongExtra("routeId", 0));
    }

    @Test
    public void analysisShowsTheTripFigures() throws Exception {
        long id = trip("2019-05-02 09:00:00", "2019-05-02 09:40:00");
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class,
                new Intent(app, RouteDetailActivity.class).putExtra("routeId", id)).setup().get();
        TextView mileage = detail.findViewById(R.id.tv_mileage);
        waitFor(() -> "12.3".contentEquals(mileage.getText()));
        assertEquals("09:00 - 09:40", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_turn)).getText().toString());
    }

    @Test
    public void trackDeletesTheTripOnTheServer() throws Exception {
        long id = trip("2019-05-03 10:00:00", "2019-05-03 10:20:00");
        ActivityController<RouteTrackActivity> track = Robolectric.buildActivity(RouteTrackActivity.class,
                new Intent(app, RouteTrackActivity.class).putExtra("routeId", id)).setup();
        TextView mileage = track.get().findViewById(R.id.tv_mileage);
        waitFor(() -> mileage.getText().length() > 0);
        track.get().findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.zaldalor.commonlibrary.R.id.tv_confirm).performClick();
        waitFor(() -> track.get().isFinishing());
        assertNull(Store.get("routes", id));
        assertTrue(shadowOf(track.get()).getResultIntent().getBooleanExtra("isDelete", false));
    }

    @Test
    public void anotherUsersTripIsNotShown() throws Exception {
        long id = ((Number) Store.insert("routes", Store.record("uid", uid + 1000, "startTime", "2019-05-04 08:00:00",
                "endTime", "2019-05-04 09:00:00", "mileage", 1000, "drivingTime", 600, "score", 90)).get("id")).longValue();
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class,
                new Intent(app, RouteDetailActivity.class).putExtra("routeId", id)).setup().get();
        waitFor(() -> "行程不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_mileage)).getText().toString());
    }

    @Test
    public void mirrorSettingsShowTheDeviceAndStoreTheAudioSwitch() throws Exception {
        param(5, 8);
        param(50, 0);
        DeviceSettingActivity settings = route("/device/MirrorSettingActivity", DeviceSettingActivity.class);
        MultiStateLinearLayout state = settings.findViewById(R.id.state_layout);
        waitFor(state::isContent);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_device_sdcard_root).getVisibility());
        waitFor(() -> PreferenceUtils2.getInt("shake_level", 0) == 8);
        settings.findViewById(R.id.switch_audio).performClick();
        waitFor(() -> Integer.valueOf(1).equals(param(50, -1).get("value")));
    }

    @Test
    public void sdCardFormatIsSentToTheMirrorAfterConfirming() throws Exception {
        int sent = Store.where("device_messages", "deviceCode", DEVICE, "type", 3).size();
        DeviceSettingActivity settings = route("/device/MirrorSettingActivity", DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_device_sdcard_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.zaldalor.commonlibrary.R.id.tv_confirm).performClick();
        waitFor(() -> "格式化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, Store.where("device_messages", "deviceCode", DEVICE, "type", 3).size());
    }

    @Test
    public void adasSwitchStoresTheWarningOnTheDevice() throws Exception {
        AdasSettingActivity adas = route("/device/AdasSettingActivity", AdasSettingActivity.class);
        adas.findViewById(R.id.switch_deviation).performClick();
        waitFor(() -> Store.find("device_params", "deviceCode", DEVICE, "key", 16) != null);
        assertEquals(1, ((Number) param(16, -1).get("value")).intValue());
    }

    @Test
    public void adasSwitchWithoutACarKeepsTheScreen() throws Exception {
        new CarStore().clearAll();
        PreferenceUtils2.put("collision_warning", 0);
        AdasSettingActivity adas = route("/device/AdasSettingActivity", AdasSettingActivity.class);
        android.widget.Switch collision = adas.findViewById(R.id.switch_collision);
        collision.performClick();
        assertTrue(!adas.isFinishing());
        assertTrue(!collision.isChecked());
    }

    @Test
    public void hotspotFormWakesTheDeviceAndRenamesTheHotspot() throws Exception {
        Store.find("devices", "deviceCode", DEVICE).put("online", 0);
        WifiSettingActivity form = route("/device/WifiSettingActivity", WifiSettingActivity.class);
        waitFor(() -> "设备启动中...".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        EditText name = form.findViewById(R.id.et_wifi_name);
        EditText password = form.findViewById(R.id.et_wifi_pwd);
        waitFor(() -> ("Mirror_" + DEVICE).contentEquals(name.getText()));
        name.setText("MyCar");
        password.setText("1234567");
        form.findViewById(R.id.tv_option).performClick();
        assertEquals("热点密码长度不能小于8位", ShadowToast.getTextOfLatestToast());
        password.setText("12345678");
        form.findViewById(R.id.tv_option).performClick();
        waitFor(() -> "MyCar".equals(Store.find("hotspots", "deviceCode", DEVICE).get("name")));
    }

    /** A finger drawn down (dy > 0) or up over the list: a pull to refresh or to load more. */
    private static void pull(SmartRefreshLayout refresh, int dy) {
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 480, 8000);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 4000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 240, 4000 + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 240, 4000 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 240, 4000 + dy, 0));
    }

    /** The device parameter key as the server keeps it; value >= 0 sets it first. */
    private static Map<String, Object> param(int key, int value) {
        Map<String, Object> p = Store.find("device_params", "deviceCode", DEVICE, "key", key);
        if (p == null) p = Store.insert("device_params", Store.record("deviceCode", DEVICE, "key", key));
        if (value >= 0) p.put("value", value);
        return p;
    }

    /** A trip of the signed-in user as the device reports it, 12.3 km, with three sharp turns. */
    private long trip(String start, String end) {
        return ((Number) Store.insert("routes", Store.record("uid", uid, "startTime", start, "endTime", end,
                "startLocation", "朝阳区", "endLocation", "海淀区", "mileage", 12345, "drivingTime", 1800,
                "averageSpeed", 40, "topSpeed", 80, "rapidDecelerationTimes", 1, "rapidAccelerationTimes", 2,
                "sharpTurnTimes", 3, "overSpeedCount", 0, "idleTime", 120, "idleFuelConsumption", 300, "score", 88)).get("id")).longValue();
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
