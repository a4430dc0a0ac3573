package com.zaldalor.pinan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.pinan.car.detail.CarDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldalor.pinan.bean.car.VehicleTypeBean;
import com.zaldalor.pinan.car.update.activity.ChooseCarModelActivity;
import com.zaldalor.pinan.car.update.activity.ChooseCarBrandActivity;
import com.zaldalor.pinan.car.update.activity.ChooseCarSeriesActivity;
import com.zaldalor.pinan.device.catchcar.activity.CatchCarActivity;
import com.zaldalor.pinan.device.score.activity.RouteScoreHomeActivity;
import com.zaldalor.pinan.device.bind.BindDeviceCompleteActivity;
import com.zaldalor.pinan.device.bind.BindLicensePlateActivity;
import com.zaldalor.pinan.device.bind.DeviceBindActivity;
import com.zaldalor.pinan.device.detail.DeviceDetailActivity;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView;
import com.zaldalor.basemodule.view.popupwindow.ChooseNavigationPopupWindow;
import com.zaldalor.pinan.car.update.activity.ChooseCarYearActivity;
import com.zaldalor.pinan.car.update.activity.UpdateCarActivity;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;
import com.zaldalor.pinan.device.capture.activity.DeviceCaptureActivity;
import com.zaldalor.pinan.device.capture.activity.DeviceFileActivity;
import com.zaldalor.pinan.device.capture.bean.DeviceFileBean;
import com.zaldalor.pinan.device.flow.activity.DeviceFlowInfoActivity;
import com.zaldalor.pinan.device.route.bean.TrackBean;
import com.zaldalor.pinan.provider.JspContract;
import com.zaldalor.pinan.provider.JspDbHelper;
import com.zaldalor.pinan.provider.api.ApiTraceDb;
import com.zaldalor.pinan.sensor.EventManager;
import com.zaldalor.pinan.sensor.InstantService;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.StartFixtures;
import server.Store;

/**
 * The device, trip, car, sensor and provider parts of the app through PinanApplication and the
 * stand-in server and gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class PinanDeviceTest {

    private static final String PHONE = "13600000111";
    private static final long DEVICE = 861000000000111L;
    private Application app;
    private long uid;

    @Before
    public void setUp() throws Exception {
        app = AppFixtures.app();
        StartFixtures.returningUser(PHONE, DEVICE, DEVICE);
        Map<String, Object> record = AppFixtures.signIn(PHONE);
        uid = ((Number) record.get("id")).longValue();
        Store.find("devices", "deviceCode", DEVICE).put("uid", uid); // a test may have unbound it
    }

    @Test
    public void carDetailShowsTheServerCarAndTheEditIsSaved() throws Exception {
        ARouter.getInstance().build("/main/CarDetailActivity").navigation();
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> "京A12345".contentEquals(((TextView) detail.findViewById(R.id.tv_car_plate_num)).getText()));

        Car stored = new Car();
        stored.licensePlate = "京A12345";
        new CarStore().saveCar(stored);
        ARouter.getInstance().build("/main/UpdateCarActivity").navigation();
        UpdateCarActivity edit = Robolectric.buildActivity(UpdateCarActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.tv_province)).setText("沪");
        ((EditText) edit.findViewById(R.id.et_license_plate)).setText("b54321");
        ((EditText) edit.findViewById(R.id.et_frame_num)).setText("LSVAB1234CD567890");
        ((EditText) edit.findViewById(R.id.et_engine_num)).setText("EN123456");
        edit.findViewById(R.id.tv_option).performClick();
        waitFor(edit::isFinishing);
        Map<String, Object> car = Store.find("cars", "uid", uid);
        assertEquals("沪B54321", car.get("licensePlate"));
        assertEquals("LSVAB1234CD567890", car.get("framenumber"));
    }

    @Test
    public void aCertifiedCarOffersTheEditThatUnlocksItsRows() throws Exception {
        Map<String, Object> car = Store.find("cars", "uid", uid);
        Object certified = car.put("certified", 2);
        try {
            ARouter.getInstance().build("/main/CarDetailActivity").navigation();
            CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            waitFor(() -> "京A12345".contentEquals(((TextView) detail.findViewById(R.id.tv_car_plate_num)).getText()));
            View edit = detail.findViewById(R.id.tv_option);
            assertEquals(View.VISIBLE, edit.getVisibility());
            assertFalse(detail.findViewById(R.id.cl_car_info).isClickable());
            edit.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            assertTrue(detail.findViewById(R.id.cl_car_info).isClickable());
        } finally {
            car.put("certified", certified);
        }
    }

    @Test
    public void choosingYearThenModelSavesTheCarsModel() throws Exception {
        ARouter.getInstance().build("/main/ChooseYearActivity").withLong("seriesId", 1L).withString("seriesName", "宝马3系").navigation();
        ChooseCarYearActivity years = Robolectric.buildActivity(ChooseCarYearActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView yearList = years.findViewById(R.id.rv_year);
        waitFor(() -> yearList.getAdapter().getItemCount() == 2);
        years.onItemChildClick((BaseQuickAdapter) yearList.getAdapter(), new android.view.View(years), 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("2019", next.getStringExtra("year"));

        ChooseCarModelActivity models = Robolectric.buildActivity(ChooseCarModelActivity.class, next).setup().get();
        RecyclerView modelList = models.findViewById(R.id.rv_models);
        waitFor(() -> modelList.getAdapter().getItemCount() == 2);
        VehicleTypeBean chosen = (VehicleTypeBean) ((BaseQuickAdapter) modelList.getAdapter()).getData().get(1);
        assertEquals("325i M运动套装", chosen.getTypeName());
        models.onItemChildClick((BaseQuickAdapter) modelList.getAdapter(), new android.view.View(models), 1);
        waitFor(models::isFinishing);
        assertEquals(chosen.getId(), ((Number) Store.find("cars", "uid", uid).get("typeId")).longValue());
    }

    @Test
    public void carEditRejectsAShortFrameNumber() {
        UpdateCarActivity edit = Robolectric.buildActivity(UpdateCarActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_license_plate)).setText("A12345");
        ((EditText) edit.findViewById(R.id.et_frame_num)).setText("LSV123");
        ((EditText) edit.findViewById(R.id.et_engine_num)).setText("EN123456");
        edit.findViewById(R.id.tv_option).performClick();
        assertEquals("车架号有误,请核对", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void captureTakesAPictureThatTheAlbumListsAndOpens() throws Exception {
        Store.find("devices", "deviceCode", DEVICE).put("online", 1);
        Car car = new Car();
        car.deviceType = 1;
        car.deviceCode = DEVICE;
        new CarStore().saveCar(car);
        ARouter.getInstance().build("/main/MirrorCaptureActivity").navigation();
        DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        capture.findViewById(R.id.ivCapture).performClick();
        TextView time = capture.findViewById(R.id.tvCaptureTime);
        waitFor(() -> time.getText().length() > 0);
        assertEquals(1, Store.where("device_files", "deviceCode", DEVICE).size());

        capture.findViewById(R.id.ivAlbum).performClick();
        DeviceFileActivity album = Robolectric.buildActivity(DeviceFileActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        StickyGridHeadersGridView grid = album.findViewById(R.id.sgv_album);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(new android.view.View(album), 0, 0);
        Intent detail = shadowOf(album).getNextStartedActivity();
        assertEquals(0, detail.getIntExtra("index", -1));
        List<?> files = (List<?>) detail.getSerializableExtra("list");
        assertEquals(Store.where("device_files", "deviceCode", DEVICE).get(0).get("url"), ((DeviceFileBean) files.get(0)).getUrl());
    }

    @Test
    public void flowScreenShowsTheRemainingDataAndPackagesAndAnOrderStaysUnpaid() throws Exception {
        Map<String, Object> device = Store.find("devices", "deviceCode", DEVICE);
        device.put("flowRemain", 300L * 1024 * 1024);
        device.put("flowUsage", 200L * 1024 * 1024);
        Car car = new Car();
        car.deviceType = 1;
        car.deviceCode = DEVICE;
        car.imei = DEVICE;
        new CarStore().saveCar(car);
        ARouter.getInstance().build("/main/FlowInfoActivity").navigation();
        DeviceFlowInfoActivity flow = Robolectric.buildActivity(DeviceFlowInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        StickyGridHeadersGridView packages = flow.findViewById(R.id.gv_flow_pkg);
        waitFor(() -> "300".contentEquals(((TextView) flow.findViewById(R.id.tv_remain_flow)).getText())
                && packages.getAdapter().getCount() == 3);

        // WeChat is not installed: the order is made on the server and stays unpaid
        packages.performItemClick(null, 1, 1);
        waitFor(() -> Store.find("flow_orders", "uid", uid) != null);
        assertEquals(0, Store.find("flow_orders", "uid", uid).get("payStatus"));
        assertTrue(Store.where("flow_orders", "uid", uid, "payStatus", 1).isEmpty());
    }

    @Test
    public void providerKeepsATripsTrackInTimeOrder() {
        TrackBean late = track(1700000060L, 39.91), early = track(1700000000L, 39.90);
        assertEquals(2, new ApiTraceDb(app).bulkInsert(Arrays.asList(late, early), 77L));
        List<TrackBean> trace = ApiTraceDb.getTrace(app, 77L);
        assertEquals(2, trace.size());
        assertEquals(39.90, trace.get(0).latitude, 1e-9);
        assertEquals(1700000060L, trace.get(1).gpsTime);
        assertTrue(ApiTraceDb.getTrace(app, 78L).isEmpty());
    }

    @Test
    public void olderDatabaseIsUpgradedStepByStep() {
        // a version-17 obd.db whose user table lacks the columns of steps 18 and 19
        SQLiteOpenHelper v17 = new SQLiteOpenHelper(app, "old.db", null, 17) {
            @Override public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE user(_id INTEGER PRIMARY KEY)"); }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
        v17.getWritableDatabase().close();
        SQLiteDatabase db = new JspDbHelper(app, "old.db", null, 19).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM user", null);
        assertTrue(c.getColumnIndex(JspContract.User.ROLE) >= 0);
        assertTrue(c.getColumnIndex(JspContract.User.CERTIFIED) >= 0);
        c.close();
        assertEquals(19, db.getVersion());
    }

    @Test
    public void failedUpgradeStepKeepsTheOldVersion() {
        // a version-17 obd.db without the user table that steps 18 and 19 alter
        SQLiteOpenHelper v17 = new SQLiteOpenHelper(app, "broken.db", null, 17) {
            @Override public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE car(_id INTEGER PRIMARY KEY)"); }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
        v17.getWritableDatabase().close();
        try {
            new JspDbHelper(app, "broken.db", null, 19).getWritableDatabase();
            fail("the failed step was taken for an upgrade");
        } catch (IllegalStateException expected) {
        }
        assertEquals(17, v17.getReadableDatabase().getVersion());
    }

    @Test
    public void sensorServiceRecordsAndSendsTheTripStartOverTcp() throws Exception {
        int before = startTrip();
        Map<String, Object> start = Store.where("device_events").get(before);
        assertEquals(12, start.get("type"));
        assertEquals(39.90, (Double) start.get("latitude"), 0.01);
        EventManager.getInstance(app).stopAll();
    }

    @Test
    public void pointsHeldWhileSlowAreSentWithTheMileageOfTheirOwnStretch() throws Exception {
        startTrip();
        // a stop turns holding on; two slow fixes are held, and a fast one sends all three
        double[][] fixes = {{39.910, 116.410, 0}, {39.911, 116.411, 3}, {39.912, 116.412, 3.5f}, {39.915, 116.415, 10}};
        for (int k = 0; k < fixes.length; k++) {
            double[] f = fixes[k];
            Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(f[0]);
            fix.setLongitude(f[1]);
            fix.setSpeed((float) f[2]);
            fix.setTime(1700000100000L + k * 3000L);
            shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
            com.zaldalor.pinan.sensor.manager.LocationManager.getInstance().mLocClient.requestLocation();
            waitFor(() -> Math.abs(com.zaldalor.pinan.sensor.manager.LocationManager.getInstance().mLastSpeed - (float) f[2] * 3.6f) < 0.01);
        }
        waitFor(() -> !Store.where("locations", "speed", 360).isEmpty());
        int b = (Integer) Store.where("locations", "speed", 100).stream().reduce((x, y) -> y).get().get("mileage");
        int c = (Integer) Store.where("locations", "speed", 120).stream().reduce((x, y) -> y).get().get("mileage");
        int d = (Integer) Store.where("locations", "speed", 360).stream().reduce((x, y) -> y).get().get("mileage");
        assertEquals(com.zaldalor.pinan.utils.GeoUtils.calculateDistance(39.911, 116.411, 39.912, 116.412) * 1000, c - b, 10);
        assertEquals(com.zaldalor.pinan.utils.GeoUtils.calculateDistance(39.912, 116.412, 39.915, 116.415) * 1000, d - c, 10);
        EventManager.getInstance(app).stopAll();
    }

    /** Starts the sensor service and drives at 40 km/h until the gateway has the trip start; returns the events before it. */
    private int startTrip() throws Exception {
        EventManager.getInstance(app).stopAll();
        com.zaldalor.pinan.sensor.manager.LocationManager.locationManager = null;
        com.zaldalor.pinan.sensor.manager.LocationManager.pointsLine.clear();
        long deviceId = 5151L;
        app.getSharedPreferences("support_sp", Context.MODE_PRIVATE).edit().putLong("support_sp_key_device_id", deviceId).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        Robolectric.buildService(InstantService.class).create().startCommand(0, 1);
        assertFalse("accelerometer not recorded", shadowOf(sensors).getListeners().isEmpty());

        // the accelerometer's drive verdict hands over to GPS; fixes at 40 km/h start a trip
        EventManager.getInstance(app).openGps();
        android.location.LocationManager gps = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // the gateway files events under the device id TCPManager authenticated with (set once per process)
        int before = Store.where("device_events").size();
        for (int i = 0; i < 6 && Store.where("device_events").size() == before; i++) {
            Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.90 + i * 0.001);
            fix.setLongitude(116.40 + i * 0.001);
            fix.setSpeed(11f + i);
            fix.setTime(1700000000000L + i * 3000L);
            shadowOf(gps).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
            float kmh = (11f + i) * 3.6f;
            com.zaldalor.pinan.sensor.manager.LocationManager.getInstance().mLocClient.requestLocation();
            int n = i;
            waitFor(() -> n < 2 ? com.zaldalor.pinan.sensor.manager.LocationManager.pointsLine.size() == n + 1
                    : Math.abs(com.zaldalor.pinan.sensor.manager.LocationManager.getInstance().mLastSpeed - kmh) < 0.01);
        }
        waitFor(() -> Store.where("device_events").size() > before);
        return before;
    }

    @Test
    public void failedFixIsNotTakenForAPosition() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventManager.getInstance(app).stopAll();
        com.zaldalor.pinan.sensor.manager.LocationManager.locationManager = null;
        com.zaldalor.pinan.sensor.manager.LocationManager.pointsLine.clear();
        // the phone has no fix, so the location client reports a criteria exception
        EventManager.getInstance(app).openGps();
        List<Integer> reported = new java.util.ArrayList<>();
        com.zaldalor.pinan.sensor.manager.LocationManager.getInstance().mLocClient.registerLocationListener(l -> reported.add(l.getLocType()));
        waitFor(() -> !reported.isEmpty());
        assertEquals(com.baidu.location.BDLocation.TypeCriteriaException, (int) reported.get(0));
        assertTrue(com.zaldalor.pinan.sensor.manager.LocationManager.pointsLine.isEmpty());
        EventManager.getInstance(app).stopAll();
    }

    @Test
    public void findMyCarLocatesTheCarFromTheServerAndNavigatesThere() throws Exception {
        Car car = new Car();
        car.deviceType = 1;
        car.deviceCode = DEVICE;
        car.imei = DEVICE;
        new CarStore().saveCar(car);
        Store.insert("locations", Store.record("deviceId", DEVICE, "latitude", 39.91, "longitude", 116.41));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location me = new Location(android.location.LocationManager.GPS_PROVIDER);
        me.setLatitude(39.90);
        me.setLongitude(116.40);
        me.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, me);
        ComponentName baiduMap = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.RouteActivity");
        IntentFilter direction = new IntentFilter(Intent.ACTION_VIEW);
        direction.addCategory(Intent.CATEGORY_DEFAULT);
        direction.addDataScheme("baidumap");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(baiduMap);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(baiduMap, direction);

        ARouter.getInstance().build("/main/CatchCarActivity").navigation();
        CatchCarActivity catchCar = Robolectric.buildActivity(CatchCarActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the car's position came back and its address was found; the walking route (Baidu's servers) was not
        waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        catchCar.findViewById(R.id.iv_go_here).performClick();
        ((ChooseNavigationPopupWindow) shadowOf(app).getLatestPopupWindow()).onItemChildClick(null, null, 0);
        Intent navigation = shadowOf(catchCar).getNextStartedActivity();
        com.baidu.mapapi.model.LatLng carAt = DeviceLocation.getGpsLatLng(39.91, 116.41);
        assertTrue(navigation.getDataString(), navigation.getDataString().contains(
                "destination=" + carAt.latitude + "," + carAt.longitude));
    }

    @Test
    public void choosingABrandThenASeriesOpensTheYearChooser() throws Exception {
        ARouter.getInstance().build("/main/ChooseBrandActivity").navigation();
        ChooseCarBrandActivity brands = Robolectric.buildActivity(ChooseCarBrandActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        PinnedHeaderListView list = brands.findViewById(R.id.plv_brand);
        // two initials (A: 奥迪; B: 宝马, 本田), each a header row before its brands
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        list.performItemClick(new android.view.View(brands), 3, 3);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(2L, next.getLongExtra("brandId", 0));

        ChooseCarSeriesActivity series = Robolectric.buildActivity(ChooseCarSeriesActivity.class, next).setup().get();
        RecyclerView seriesList = series.findViewById(R.id.rv_series);
        waitFor(() -> seriesList.getAdapter().getItemCount() == 2);
        series.onItemChildClick((BaseQuickAdapter) seriesList.getAdapter(), new android.view.View(series), 1);
        Intent years = shadowOf(app).getNextStartedActivity();
        assertEquals("宝马5系", years.getStringExtra("seriesName"));
        assertEquals(3L, years.getLongExtra("seriesId", 0));
    }

    @Test
    public void bindingADeviceByItsCodeWithThePlateAndInsurer() throws Exception {
        long imei = 862000000000111L;
        Car car = new Car();
        car.licensePlate = "";
        new CarStore().saveCar(car);
        Store.where("insurances", "uid", uid).forEach(i -> Store.delete("insurances", (Long) i.get("id")));
        Store.insert("insurances", Store.record("uid", uid, "type", 0, "inCompanyId", 3L, "companyName", "示例保险"));
        ARouter.getInstance().build("/main/BindDeviceActivity").navigation();
        DeviceBindActivity bind = Robolectric.buildActivity(DeviceBindActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_device_code)).setText(String.valueOf(imei).substring(0, 14));
        bind.findViewById(R.id.btn_next).performClick();
        assertEquals("视镜编码输入有误", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_device_code)).setText(String.valueOf(imei));
        bind.findViewById(R.id.btn_next).performClick();

        BindLicensePlateActivity plate = Robolectric.buildActivity(BindLicensePlateActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        TextView insurer = plate.findViewById(R.id.tv_insurance_company);
        waitFor(() -> "示例保险".contentEquals(insurer.getText()));
        ((TextView) plate.findViewById(R.id.tv_province)).setText("沪");
        ((EditText) plate.findViewById(R.id.et_plate_number)).setText("b12345");
        plate.findViewById(R.id.btn_complete_bind).performClick();
        waitFor(plate::isFinishing);
        Map<String, Object> serverCar = Store.find("cars", "uid", uid);
        assertEquals(imei, ((Number) serverCar.get("imei")).longValue());
        assertEquals("沪B12345", serverCar.get("licensePlate"));

        Intent done = shadowOf(plate).getNextStartedActivity();
        BindDeviceCompleteActivity complete = Robolectric.buildActivity(BindDeviceCompleteActivity.class, done).setup().get();
        // a new device is not activated: the bound panel shows the plate
        waitFor(() -> complete.findViewById(R.id.ll_device_activate_success).getVisibility() == android.view.View.VISIBLE);
        assertEquals("沪B12345", ((TextView) complete.findViewById(R.id.tv_license_plate2)).getText().toString());
    }

    @Test
    public void theBindScreenIsHeldForTheAppsExitOnlyWhileItIsOpen() {
        new CarStore().saveCar(new Car());
        ARouter.getInstance().build("/main/BindDeviceActivity").navigation();
        ActivityController<DeviceBindActivity> bind = Robolectric.buildActivity(DeviceBindActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        List<Activity> held = ReflectionHelpers.getField(app, "activities");
        assertTrue(held.contains(bind.get()));
        bind.get().findViewById(R.id.iv_back).performClick();
        bind.pause().stop().destroy();
        assertFalse(held.contains(bind.get()));
    }

    @Test
    public void myDeviceShowsItsStateAndUnbinds() throws Exception {
        Map<String, Object> device = Store.find("devices", "deviceCode", DEVICE);
        device.put("connected", 1);
        device.put("version", "V2.1_RMT_20190101");
        Car car = new Car();
        car.deviceType = 1;
        car.deviceCode = DEVICE;
        car.imei = DEVICE;
        new CarStore().saveCar(car);
        ARouter.getInstance().build("/main/DeviceDetailActivity").navigation();
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> "V2.1".contentEquals(((TextView) detail.findViewById(R.id.tv_device_version)).getText()));
        assertEquals("在线", ((TextView) detail.findViewById(R.id.tv_device_status)).getText().toString());
        assertEquals(String.valueOf(DEVICE), ((TextView) detail.findViewById(R.id.tv_device_number)).getText().toString());
        // activated (status 4): the activation entry shows
        waitFor(() -> detail.findViewById(R.id.ll_device_activate).getVisibility() == android.view.View.VISIBLE);

        detail.findViewById(R.id.btn_unbind_device).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(detail::isFinishing);
        assertEquals(0L, ((Number) Store.find("cars", "uid", uid).get("deviceCode")).longValue());
    }

    @Test
    public void scoreStatisticsShowTheLastDaysTrip() throws Exception {
        Store.where("routes", "uid", uid).forEach(r -> Store.delete("routes", (Long) r.get("id")));
        Store.insert("routes", Store.record("uid", uid, "startTime", "2019-05-04 08:00:00", "endTime", "2019-05-04 08:30:00",
                "mileage", 12000, "score", 70, "maxSpeed", 80, "from", "家", "to", "公司"));
        Store.insert("routes", Store.record("uid", uid, "startTime", "2019-05-05 09:00:00", "endTime", "2019-05-05 09:20:00",
                "mileage", 4000, "score", 80, "maxSpeed", 60, "from", "公司", "to", "商场"));
        Store.insert("routes", Store.record("uid", uid, "startTime", "2019-05-05 18:00:00", "endTime", "2019-05-05 18:30:00",
                "mileage", 6000, "score", 100, "maxSpeed", 70, "rapidAccelerationCount", 2, "from", "商场", "to", "家"));
        ARouter.getInstance().build("/main/RouteScoreHomeActivity").navigation();
        RouteScoreHomeActivity score = Robolectric.buildActivity(RouteScoreHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the newest day: two trips, 10 km, mean score 90, its last trip from the mall home
        waitFor(() -> "10".contentEquals(((TextView) score.findViewById(R.id.tv_mileage)).getText()));
        assertEquals("很棒", ((TextView) score.findViewById(R.id.tv_route_rated)).getText().toString());
        assertEquals("起点:商场", ((TextView) score.findViewById(R.id.tv_route_start_point)).getText().toString());
        assertEquals("2", ((TextView) score.findViewById(R.id.tv_accelerate)).getText().toString());
        assertEquals("70", ((TextView) score.findViewById(R.id.tv_top_speed)).getText().toString());
    }

    private static TrackBean track(long time, double lat) {
        TrackBean t = new TrackBean();
        t.deviceCode = 9L;
        t.gpsTime = time;
        t.latitude = lat;
        t.longitude = 116.4;
        t.speed = 30;
        return t;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
