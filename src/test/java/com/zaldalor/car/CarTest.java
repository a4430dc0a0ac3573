package com.zaldalor.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.car.detail.MchDetailActivity;
import com.zaldalor.car.rescue.activitys.CarRescueMapActivity;
import com.zaldalor.car.rescue.activitys.ChooseRescueMchActivity;
import com.zaldalor.car.rescue.activitys.MchRescueActivity;
import com.zaldalor.car.rescue.activitys.RescueDetailActivity;
import com.zaldalor.car.rescue.activitys.RescueRecordActivity;
import com.zaldalor.car.services.activitys.CarServiceActivity;
import com.zaldalor.maplibrary.coordinate.CoordTransform;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.Server;
import server.Store;

/**
 * Car services and roadside rescue through PinanApplication and the stand-in server: the merchant
 * list of the home grid's route, the rescue steps (types and place, merchant, detail and send), and
 * the rescue records with their detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class CarTest {

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the Application of its first init; screens navigate without a context
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // ButterKnife ignores clicks until the main looper runs again after one; a test may end before
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Map<String, Object> record = AppFixtures.signIn("13700000031");
        uid = ((Number) record.get("id")).longValue();
    }

    @Test
    public void homeGridRouteListsMerchantsNearby() throws Exception {
        fix(39.91, 116.46);
        CarServiceActivity list = route("/car/CarServiceActivity", CarServiceActivity.class);
        RecyclerView merchants = list.findViewById(R.id.rv_service_list);
        RecyclerView types = list.findViewById(R.id.rv_service_type_list);
        waitFor(() -> merchants.getAdapter().getItemCount() >= 2 && types.getAdapter().getItemCount() == 4);
        BaseQuickAdapter adapter = (BaseQuickAdapter) merchants.getAdapter();
        list.onItemChildClick(adapter, null, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getLongExtra("id", 0) > 0);
    }

    @Test
    public void rescueStartTakesTypesAndPlace() throws Exception {
        fix(39.91, 116.46);
        MchRescueActivity start = route("/car/CarRescueActivity", MchRescueActivity.class);
        RecyclerView types = start.findViewById(R.id.rv_service_list);
        waitFor(() -> types.getAdapter().getItemCount() == 6);
        BaseQuickAdapter adapter = (BaseQuickAdapter) types.getAdapter();
        start.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择救援项目", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((BaseQuickAdapter.OnItemChildClickListener) adapter).onItemChildClick(adapter, null, 3);
        start.findViewById(R.id.btn_next).performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), choose != null);
        assertEquals(ChooseRescueMchActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("100004", choose.getStringExtra("type"));
    }

    @Test
    public void chosenMerchantGetsTheRescueOrder() throws Exception {
        // what the rescue start screen leaves: the chosen type and place, and the route to the merchants
        com.zaldalor.car.bean.RescueDetail chosen = new com.zaldalor.car.bean.RescueDetail();
        chosen.setServiceType("100004");
        chosen.setLatitude(39.90);
        chosen.setLongitude(116.45);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.zaldalor.commonlibrary.event.EventMessage2<>(106, chosen));
        ARouter.getInstance().build("/car/ChooseRescueMchActivity").withString("type", "100004")
                .withString("city", "北京市").withDouble("latitude", 39.90).withDouble("longitude", 116.45).navigation();
        ChooseRescueMchActivity choose = Robolectric.buildActivity(ChooseRescueMchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView merchants = choose.findViewById(R.id.rv_service_list);
        waitFor(() -> ((BaseQuickAdapter) merchants.getAdapter()).getData().size() == 2);
        choose.onItemChildClick((BaseQuickAdapter) merchants.getAdapter(), null, 0);
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertTrue(shop.getBooleanExtra("isRescue", false));
        MchDetailActivity detail = Robolectric.buildActivity(MchDetailActivity.class, shop).setup().get();
        TextView name = detail.findViewById(R.id.tv_shop_name);
        waitFor(() -> name.getText().length() > 0);
        detail.findViewById(R.id.fab_rescue).performClick();
        waitFor(() -> !Store.where("rescue_orders", "uid", uid).isEmpty());
        List<Map<String, Object>> orders = Store.where("rescue_orders", "uid", uid);
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("100004", order.get("serviceType"));
        assertEquals("拖车服务", order.get("serviceName"));
        // the server keeps the order before its answer reaches the screen
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent rescue = shadowOf(app).getNextStartedActivity();
        assertEquals(RescueDetailActivity.class.getName(), rescue.getComponent().getClassName());
        assertEquals(((Number) order.get("id")).longValue(), rescue.getLongExtra("orderId", 0));
    }

    @Test
    public void recordsListOrdersAndOpenTheirDetail() throws Exception {
        Map<String, Object> order = Store.insert("rescue_orders", Store.record("uid", uid, "mchId", 1L,
                "serviceType", "100001,100003", "serviceName", "送油送水,更换轮胎", "latitude", 39.9, "longitude", 116.4,
                "mchName", "安心汽车服务中心", "mchTel", "010-65001234", "mchLogoUrl", "", "mchLatitude", 39.9,
                "mchLongitude", 116.46, "createTime", "2019-05-01 10:00:00", "arrivedTime", ""));
        RescueRecordActivity records = route("/car/CarRescueRecordActivity", RescueRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_record_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RescueDetailActivity.class.getName(), open.getComponent().getClassName());
        RescueDetailActivity detail = Robolectric.buildActivity(RescueDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> "安心汽车服务中心".contentEquals(name.getText()));
        RecyclerView services = detail.findViewById(R.id.rv_service_list);
        assertEquals(2, services.getAdapter().getItemCount());
        assertEquals(((Number) order.get("id")).longValue(), open.getLongExtra("orderId", 0));
    }

    @Test
    public void recordsLoadMoreRetriesTheFailedPage() throws Exception {
        List<Long> added = new java.util.ArrayList<>();
        for (int i = 0; i < 25; i++) {
            added.add((Long) Store.insert("rescue_orders", Store.record("uid", uid, "mchId", 1L, "serviceType", "100004",
                    "serviceName", "拖车服务", "latitude", 39.9, "longitude", 116.4, "mchName", "安心汽车服务中心",
                    "mchTel", "010-65001234", "mchLogoUrl", "", "mchLatitude", 39.9, "mchLongitude", 116.46,
                    "createTime", "2019-05-01 10:00:00", "arrivedTime", "")).get("id"));
        }
        try {
            int all = Store.where("rescue_orders", "uid", uid).size();
            RescueRecordActivity records = route("/car/CarRescueRecordActivity", RescueRecordActivity.class);
            RecyclerView list = records.findViewById(R.id.rv_record_list);
            BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            waitFor(() -> adapter.getData().size() == 20);
            // the sign-in grows old while the list is open: the second page is refused once
            Map<String, Object> user = Store.get("users", uid);
            user.put("tokenTime", 0L);
            list.scrollToPosition(20);
            waitFor(() -> footer(list) != null && "加载失败，请点我重试".contentEquals(footer(list).getText()));
            waitFor(() -> user.get("token").equals(com.zaldalor.commonlibrary.utils.PreferenceUtils2.getString("token")));
            click(footer(list));
            waitFor(() -> adapter.getData().size() == all);
        } finally {
            for (Long id : added) Store.delete("rescue_orders", id);
        }
    }

    @Test
    public void rescueMerchantsLastShortPageIsShown() throws Exception {
        ReflectionHelpers.callStaticMethod(server.CarHandler.class, "seed");
        List<Long> added = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            added.add((Long) Store.insert("merchants", Store.record("name", "救援站" + i, "address", "北京市东城区" + i + "号",
                    "city", "北京市", "latitude", 39.92, "longitude", 116.41, "phone", "010-6000000" + i, "logo", "",
                    "businessHours", "00:00-24:00", "serviceIds", java.util.Arrays.asList("100004"),
                    "serviceTypeValue", "拖车", "serviceTypeList", new java.util.ArrayList<>())).get("id"));
        }
        try {
            ARouter.getInstance().build("/car/ChooseRescueMchActivity").withString("type", "100004")
                    .withString("city", "北京市").withDouble("latitude", 39.90).withDouble("longitude", 116.45).navigation();
            ChooseRescueMchActivity choose = Robolectric.buildActivity(ChooseRescueMchActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            RecyclerView merchants = choose.findViewById(R.id.rv_service_list);
            BaseQuickAdapter adapter = (BaseQuickAdapter) merchants.getAdapter();
            waitFor(() -> adapter.getData().size() == 20);
            merchants.scrollToPosition(20);
            // the second page holds the last two
            waitFor(() -> adapter.getData().size() == 22);
        } finally {
            for (Long id : added) Store.delete("merchants", id);
        }
    }

    /** The list's load-more row, once it is laid out. */
    private static TextView footer(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return row == null ? null : (TextView) ((android.view.ViewGroup) row.itemView).getChildAt(0);
    }

    @Test
    public void merchantDetailDialsAndSendsItsPlaceToTheMirror() throws Exception {
        MchDetailActivity detail = Robolectric.buildActivity(MchDetailActivity.class,
                new Intent(app, MchDetailActivity.class).putExtra("id", 1L)).setup().get();
        TextView name = detail.findViewById(R.id.tv_shop_name);
        waitFor(() -> name.getText().length() > 0);
        Map<String, Object> mch = Store.get("merchants", 1L);
        click(detail.findViewById(R.id.iv_call_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + mch.get("phone"), dial.getDataString());

        navigate(detail, R.id.tv_to_gaode);
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        navigate(detail, R.id.tv_send_location);
        assertEquals("请先绑定后视镜设备", ShadowToast.getTextOfLatestToast());
        // with a mirror bound, the shop's place goes to it
        Car car = new Car();
        car.deviceType = 1;
        car.deviceCode = 880001;
        new CarStore().saveCar(car);
        if (Store.find("cars", "uid", uid) == null) Store.insert("cars", Store.record("uid", uid));
        Store.find("cars", "uid", uid).putAll(Store.record("deviceCode", 880001L, "deviceType", 1));
        navigate(detail, R.id.tv_send_location);
        waitFor(() -> Store.find("device_messages", "deviceCode", 880001L) != null);
        assertEquals((Double) mch.get("latitude"), (Double) Store.find("device_messages", "deviceCode", 880001L).get("latitude"), 1e-9);
    }

    @Test
    public void rescueDetailMapTapOpensBothPlacesOnTheFullMap() throws Exception {
        Map<String, Object> order = Store.insert("rescue_orders", Store.record("uid", uid, "mchId", 1L,
                "serviceType", "100004", "serviceName", "拖车服务", "latitude", 39.90, "longitude", 116.40,
                "mchName", "安心汽车服务中心", "mchTel", "010-65001234", "mchLogoUrl", "", "mchLatitude", 39.95,
                "mchLongitude", 116.46, "createTime", "2019-05-01 10:00:00", "arrivedTime", ""));
        RescueDetailActivity detail = Robolectric.buildActivity(RescueDetailActivity.class,
                new Intent(app, RescueDetailActivity.class).putExtra("orderId", (Long) order.get("id"))).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> "安心汽车服务中心".contentEquals(name.getText()));
        View map = detail.findViewById(R.id.mapView);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CarRescueMapActivity.class.getName(), open.getComponent().getClassName());
        // the rescue's WGS-84 places, drawn in Baidu's BD-09
        double[] car = CoordTransform.INSTANCE.wgs84ToBd09(39.90, 116.40);
        double[] shop = CoordTransform.INSTANCE.wgs84ToBd09(39.95, 116.46);
        assertEquals(car[0], open.getDoubleExtra("carLatitude", 0), 1e-9);
        assertEquals(shop[1], open.getDoubleExtra("mchLongitude", 0), 1e-9);
        CarRescueMapActivity full = Robolectric.buildActivity(CarRescueMapActivity.class, open).setup().get();
        BaiduMap baiduMap = ((MapView) full.findViewById(R.id.mapView)).getMap();
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(baiduMap, "overlays")).size());
        Store.delete("rescue_orders", (Long) order.get("id"));
    }

    /** Opens the merchant's navigation sheet and picks an entry. */
    private static void navigate(Activity detail, int entry) {
        click(detail.findViewById(R.id.iv_navigation));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    /** A tap, then the main loop runs (ButterKnife takes the next tap only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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
}
