package com.zaldalor.pinan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.MapView;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.car.activity.ChooseProvinceActivity;
import com.zaldalor.pinan.device.adapter.DeviceFunctionAdapter;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.route.FootMarkActivity;
import com.zaldalor.pinan.route.activity.DrivingRouteListActivity;
import com.zaldalor.pinan.route.adapter.RouteDetailAdapter;
import com.zaldalor.pinan.route.fragment.RouteDetailFragment;
import com.zaldalor.pinan.utils.PinanApplication;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.StartFixtures;
import server.Store;

/**
 * The mirror tab (DeviceFragment), trips by date and the plate province picker, through
 * PinanApplication and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class RouteTest {

    private static final String PHONE = "13600000311";
    private static final long DEVICE = 861000000000311L;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = AppFixtures.app();
        StartFixtures.returningUser(PHONE, DEVICE, DEVICE);
        Map<String, Object> record = AppFixtures.signIn(PHONE);
        uid = ((Number) record.get("id")).longValue();
        Store.where("routes", "uid", uid).forEach(r -> Store.delete("routes", (Long) r.get("id")));
        Store.where("alarms", "uid", uid).forEach(a -> Store.delete("alarms", (Long) a.get("id")));
        Store.where("locations", "deviceId", DEVICE).forEach(l -> Store.delete("locations", (Long) l.get("id")));
    }

    @Test
    public void mirrorTabShowsTheDrivingCarAndTheUnreadAlarmBadge() throws Exception {
        saveCar(1);
        Map<String, Object> device = Store.find("devices", "deviceCode", DEVICE);
        device.put("deviceType", 1);
        device.put("started", 1);
        device.put("startedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() - 25 * 60000L - 30000L));
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.91, "longitude", 116.41, "speed", 42,
                "direction", 90, "time", "2019-05-05 09:00:00"));
        Store.insert("alarms", Store.record("uid", uid, "type", 2, "readed", 0));

        View mirror = mirrorTab().getView();
        Object map = ((MapView) mirror.findViewById(R.id.mapview)).getMap();
        waitFor(() -> ReflectionHelpers.getField(map, "infoWindow") != null);
        View bubble = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "infoWindow"), "view");
        TextView speed = bubble.findViewById(R.id.tv_driver_speed);
        waitForText("42 km/h", speed);
        assertEquals("行驶 25分钟", ((TextView) bubble.findViewById(R.id.tv_driver_time)).getText().toString());
        // one unread security alarm: the alarm icon shows the badge, and opens the alarms
        ImageView alarms = mirror.findViewById(R.id.iv_back);
        waitFor(() -> shadowOf(alarms.getDrawable()).getCreatedFromResId() == R.drawable.ic_shock_unread);
        alarms.performClick();
        assertStarted("/main/SecurityActivity");
    }

    @Test
    public void mirrorTabFunctionsOpenFindCarAndTheSettings() throws Exception {
        saveCar(1);
        View mirror = mirrorTab().getView();
        RecyclerView functions = mirror.findViewById(R.id.rv_device_function);
        // capture, find car and data first; the arrow shows live and history video too
        waitFor(() -> mirror.findViewById(R.id.iv_option).getVisibility() == View.VISIBLE);
        assertEquals(3, functions.getAdapter().getItemCount());
        mirror.findViewById(R.id.iv_device_function_state).performClick();
        assertEquals(5, functions.getAdapter().getItemCount());

        DeviceFunctionAdapter adapter = (DeviceFunctionAdapter) functions.getAdapter();
        adapter.onItemChildClick(adapter, mirror, 1);
        assertStarted("/main/CatchCarActivity");
        mirror.findViewById(R.id.iv_option).performClick();
        assertStarted("/device/MirrorSettingActivity");
        // live video, with the data-limit flag of the device's functions
        adapter.onItemChildClick(adapter, mirror, 3);
        assertEquals(1, shadowOf(app).peekNextStartedActivity().getIntExtra("isControlFlow", 0));
        assertStarted("/live/LivingActivity");
    }

    @Test
    public void mirrorTabOfACarWithoutMirrorOffersToBindOne() throws Exception {
        saveCar(0);
        View mirror = mirrorTab().getView();
        Object map = ((MapView) mirror.findViewById(R.id.mapview)).getMap();
        waitFor(() -> ReflectionHelpers.getField(map, "infoWindow") != null);
        View bubble = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "infoWindow"), "view");
        assertEquals("点击绑定后视镜", ((TextView) bubble.findViewById(R.id.tv_driver_speed)).getText().toString());
        assertEquals(View.GONE, bubble.findViewById(R.id.tv_driver_time).getVisibility());
        bubble.findViewById(R.id.ll_device_status).performClick();
        assertStarted("/main/BindDeviceActivity");
    }

    @Test
    public void tripsByDateShowTheDaysTripsAndTheTitleFollowsThePage() throws Exception {
        String today = day(0), before = day(-2);
        route(before + " 08:00:00", before + " 08:30:00", 12000, "家", "公司");
        route(today + " 09:00:00", today + " 09:20:00", 4000, "公司", "商场");
        route(today + " 18:00:00", today + " 18:30:00", 6000, "商场", "家");
        saveCar(1);
        ARouter.getInstance().build("/main/DrivingRouteListActivity").navigation();
        DrivingRouteListActivity list = Robolectric.buildActivity(DrivingRouteListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = list.findViewById(R.id.vp_route_list);
        // one page a day from the first trip's day up to today, today's shown
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView trips = page(list, today).findViewById(R.id.rv_route_list);
        waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() == 2);
        assertEquals("公司", ((RouteDetailAdapter) trips.getAdapter()).getData().get(0).from);
        assertEquals(10.0, ((RouteDetailAdapter) trips.getAdapter()).getData().get(0).mileage
                + ((RouteDetailAdapter) trips.getAdapter()).getData().get(1).mileage, 0.01);

        // the day between has no trips: its page is empty, without asking
        MultiStateLinearLayout yesterday = (MultiStateLinearLayout) page(list, day(-1));
        assertEquals("type_empty", yesterday.getState());
        pager.setCurrentItem(0);
        waitForText(before, ((TextView) list.findViewById(R.id.tv_title)));
        // the title opens the calendar of the trip days
        list.findViewById(R.id.tv_title).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aTripOfTheDayOpensItsTrackAndIsDeleted() throws Exception {
        String today = day(0);
        long id = route(today + " 09:00:00", today + " 09:20:00", 4000, "公司", "商场");
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.90, "longitude", 116.40, "speed", 20,
                "direction", 90, "time", today + " 09:01:00"));
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.92, "longitude", 116.42, "speed", 40,
                "direction", 90, "time", today + " 09:18:00"));
        saveCar(1);
        ARouter.getInstance().build("/main/DrivingRouteListActivity").navigation();
        DrivingRouteListActivity list = Robolectric.buildActivity(DrivingRouteListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView trips = page(list, today).findViewById(R.id.rv_route_list);
        waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getItemCount() == 1);
        RouteDetailAdapter adapter = (RouteDetailAdapter) trips.getAdapter();
        adapter.onItemChildClick(adapter, trips, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zaldalor.pinan.device.route.activity.RouteDetailActivity.class.getName(), open.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(com.zaldalor.pinan.device.route.activity.RouteDetailActivity.class, open).setup().get();
        // the track the device sent during the trip: its first and last point times
        waitForText("09:18", ((TextView) detail.findViewById(R.id.tv_end_time)));
        assertEquals("09:01", ((TextView) detail.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("4.0", ((TextView) detail.findViewById(R.id.tv_mileage)).getText().toString());
        assertEquals("宝马5系", ((TextView) detail.findViewById(R.id.tv_car_name)).getText().toString());
        detail.findViewById(R.id.iv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.get("routes", id) == null);
    }

    @Test
    public void aTripIsReplayedAndDeleted() throws Exception {
        String today = day(0);
        long id = route(today + " 09:00:00", today + " 09:20:00", 4000, "公司", "商场");
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.90, "longitude", 116.40, "speed", 20,
                "direction", 90, "time", today + " 09:02:00"));
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.92, "longitude", 116.42, "speed", 40,
                "direction", 90, "time", today + " 09:19:00"));
        saveCar(1);
        ARouter.getInstance().build("/main/FootMarkActivity").withLong("pId", id).withLong("bundle_device_code", DEVICE)
                .withBoolean("isHaveDataDate", true).withDouble("mileage", 4.04).withInt("timeCost", 20)
                .withDouble("maxspeed", 60).withString("month_day", today.substring(5)).navigation();
        FootMarkActivity replay = Robolectric.buildActivity(FootMarkActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitForText("4.0", ((TextView) replay.findViewById(R.id.mileage_value)));
        assertEquals("60.0", ((TextView) replay.findViewById(R.id.max_speed_value)).getText().toString());
        assertEquals(today.substring(5), ((TextView) replay.findViewById(R.id.tv_date)).getText().toString());
        // the track the device sent during the trip, from its first to its last point
        waitForText("09:02~09:19", ((TextView) replay.findViewById(R.id.tv_time_range)));

        replay.findViewById(R.id.iv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(replay::isFinishing);
        assertTrue(Store.get("routes", id) == null);
    }

    @Test
    public void aReplayPlayedToItsEndOffersPlayAgain() throws Exception {
        String today = day(0);
        long id = route(today + " 09:00:00", today + " 09:20:00", 4000, "公司", "商场");
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.90, "longitude", 116.40, "speed", 20,
                "direction", 90, "time", today + " 09:02:00"));
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.92, "longitude", 116.42, "speed", 40,
                "direction", 90, "time", today + " 09:02:01"));
        saveCar(1);
        ARouter.getInstance().build("/main/FootMarkActivity").withLong("pId", id).withLong("bundle_device_code", DEVICE)
                .withBoolean("isHaveDataDate", true).withDouble("mileage", 4.04).withInt("timeCost", 20)
                .withDouble("maxspeed", 60).withString("month_day", today.substring(5)).navigation();
        ActivityController<FootMarkActivity> controller = Robolectric.buildActivity(FootMarkActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        FootMarkActivity replay = controller.get();
        waitForText("09:02~09:02", ((TextView) replay.findViewById(R.id.tv_time_range)));
        // the chart slides up and takes the track
        replay.findViewById(R.id.img_footmark_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View play = replay.findViewById(R.id.start_play_btn);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        // the marker runs to the last point, and the replay stops there
        waitFor(() -> play.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, replay.findViewById(R.id.iv_stop_play).getVisibility());
        controller.destroy();
    }

    @Test
    public void aReplayedTripIsSharedAndTheReplayComesBack() throws Exception {
        String today = day(0);
        long id = route(today + " 09:00:00", today + " 09:20:00", 4000, "公司", "商场");
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.90, "longitude", 116.40, "speed", 20,
                "direction", 90, "time", today + " 09:02:00"));
        saveCar(1);
        ARouter.getInstance().build("/main/FootMarkActivity").withLong("pId", id).withLong("bundle_device_code", DEVICE)
                .withBoolean("isHaveDataDate", true).withDouble("mileage", 4.04).withInt("timeCost", 20)
                .withDouble("maxspeed", 60).withString("month_day", today.substring(5)).navigation();
        FootMarkActivity replay = Robolectric.buildActivity(FootMarkActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitForText("4.0", ((TextView) replay.findViewById(R.id.mileage_value)));
        replay.findViewById(R.id.iv_shared).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_shared_wechat).performClick();
        // the share card is captured and saved; WeChat is not installed, so the replay shows again
        waitFor(() -> replay.findViewById(R.id.root).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, replay.findViewById(R.id.shared_root).getVisibility());
        assertEquals("没有安装微信！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tripsByDateNeedACar() throws Exception {
        new CarStore().clearAll();
        ARouter.getInstance().build("/main/DrivingRouteListActivity").navigation();
        DrivingRouteListActivity list = Robolectric.buildActivity(DrivingRouteListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("没有获取到车辆信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) list.findViewById(R.id.vp_route_list)).getAdapter().getCount());
    }

    @Test
    public void tripsByDateOfADeviceNotTheUsersAreRefused() throws Exception {
        saveCar(1);
        Car other = new CarStore().getFirstCar();
        other.deviceCode = 861000000000999L;
        new CarStore().saveCar(other);
        ARouter.getInstance().build("/main/DrivingRouteListActivity").navigation();
        DrivingRouteListActivity list = Robolectric.buildActivity(DrivingRouteListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) list.findViewById(R.id.vp_route_list)).getAdapter().getCount());
    }

    @Test
    public void choosingAProvinceReturnsItToTheCaller() throws Exception {
        Intent open = new Intent(app, ChooseProvinceActivity.class).putExtra("bundle_province", "沪");
        ChooseProvinceActivity choose = Robolectric.buildActivity(ChooseProvinceActivity.class, open).setup().get();
        GridView grid = choose.findViewById(R.id.gv_province);
        String[] provinces = app.getResources().getStringArray(R.array.province);
        assertEquals(provinces.length, grid.getAdapter().getCount());
        // the caller's province is the highlighted one
        View current = grid.getAdapter().getView(java.util.Arrays.asList(provinces).indexOf("沪"), null, grid);
        assertEquals(app.getColor(R.color.dark_blue),
                ((android.graphics.drawable.ColorDrawable) current.findViewById(R.id.tv_province).getBackground()).getColor());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(provinces[1], shadowOf(choose).getResultIntent().getStringExtra("bundle_province"));
    }

    private Fragment mirrorTab() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.onTabSelect(1);
        idle();
        return home.getSupportFragmentManager().findFragmentByTag("pinan_mirror");
    }

    private void saveCar(int deviceType) {
        new CarStore().clearAll();
        Car car = new Car();
        car.deviceType = deviceType;
        car.deviceCode = deviceType == 0 ? 0 : DEVICE;
        car.imei = deviceType == 0 ? 0 : DEVICE;
        car.brandName = "宝马";
        car.seriesName = "5系";
        new CarStore().saveCar(car);
        Map<String, Object> serverCar = Store.find("cars", "uid", uid);
        serverCar.put("deviceType", deviceType);
        // the same car on the server, which an earlier screen's late car request may still write to CarStore
        serverCar.put("brandName", car.brandName);
        serverCar.put("seriesName", car.seriesName);
    }

    private long route(String start, String end, long metres, String from, String to) {
        return (Long) Store.insert("routes", Store.record("uid", uid, "startTime", start, "endTime", end, "mileage", metres,
                "score", 80, "maxSpeed", 60, "from", from, "to", to)).get("id");
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The view of the pager's page for the day. */
    private static View page(DrivingRouteListActivity list, String day) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof RouteDetailFragment && day.equals(f.getArguments().getString("date")) && f.getView() != null) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen started last is the one of the ARouter path. */
    private void assertStarted(String path) throws ClassNotFoundException {
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue("nothing started", started != null);
        Map<String, RouteMeta> routes = ReflectionHelpers.getStaticField(
                Class.forName("com.alibaba.android.arouter.core.Warehouse"), "routes");
        assertEquals(routes.get(path).getDestination().getName(), started.getComponent().getClassName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the text, then compares, so a wrong text is shown. */
    private static void waitForText(String expected, TextView view) throws InterruptedException {
        for (int i = 0; i < 200 && !expected.contentEquals(view.getText()); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertEquals("last toast: " + ShadowToast.getTextOfLatestToast(), expected, view.getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
