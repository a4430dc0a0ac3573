package com.zaldalor.pinan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.InsuranceCompanyBean;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.insurance.InsuranceCompanyListActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.bind.BindLicensePlateActivity;
import com.zaldalor.pinan.device.bind.DeviceBindActivity;
import com.zaldalor.pinan.device.capture.activity.DeviceCaptureActivity;
import com.zaldalor.pinan.device.capture.activity.DeviceFileActivity;
import com.zaldalor.pinan.device.capture.activity.DeviceFileDetailActivity;
import com.zaldalor.pinan.device.detail.DeviceDetailActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.mine.insurance.list.InsuranceListActivity;
import com.zaldalor.pinan.mine.insurance.update.InsuranceUpdateActivity;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.Store;
import server.UserHandler;

/**
 * Jobs as a user starts them from HomeActivity's tabs, against the stand-in server: the insurer
 * picked from its drawn list, the device tab's bubble after a bind and an unbind, the album picture saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class DeviceTabJobsTest {

    private static final String PHONE = "13600000221";
    private static final long DEVICE = 862000000000221L;
    private Application app;
    private long uid;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        app = AppFixtures.app();
        uid = ((Number) AppFixtures.signIn(PHONE).get("id")).longValue();
        // a car without a mirror, on the server and stored
        Map<String, Object> serverCar = UserHandler.car(uid);
        serverCar.put("deviceType", 0);
        serverCar.put("deviceCode", 0L);
        serverCar.put("imei", 0L);
        Map<String, Object> device = Store.find("devices", "deviceCode", DEVICE);
        if (device != null) device.put("uid", 0L);
        Car car = new Car();
        car.id = (Long) serverCar.get("id");
        new CarStore().saveCar(car);
    }

    @Test
    public void commercialPolicyTakesTheInsurerTappedInTheDrawnList() throws Exception {
        home();
        tab(3).findViewById(R.id.cl_policy_info).performClick();
        Activity policies = Robolectric.buildActivity(InsuranceListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        policies.findViewById(R.id.cl_commercial_insurance).performClick();
        Activity form = Robolectric.buildActivity(InsuranceUpdateActivity.class,
                shadowOf(policies).getNextStartedActivityForResult().intent).setup().get();
        form.findViewById(R.id.tv_company).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        InsuranceCompanyListActivity insurers = Robolectric.buildActivity(InsuranceCompanyListActivity.class, pick.intent).setup().get();
        RecyclerView rows = insurers.findViewById(R.id.rv_insure_company);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        InsuranceCompanyBean second = (InsuranceCompanyBean) ((com.chad.library.adapter.base.BaseQuickAdapter) rows.getAdapter()).getData().get(1);

        // the rows are drawn: the second one's name is tapped, then 确定
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        TextView name = rows.getChildAt(1).findViewById(R.id.tv_insure_company_name);
        assertEquals(second.getChannelName(), name.getText().toString());
        name.performClick();
        insurers.findViewById(R.id.tv_option).performClick();
        shadowOf(form).receiveResult(pick.intent, shadowOf(insurers).getResultCode(), shadowOf(insurers).getResultIntent());
        TextView company = form.findViewById(R.id.tv_company);
        assertEquals(second.getChannelName(), company.getText().toString());
        assertEquals(second.getId(), company.getTag());
    }

    @Test
    public void dataPurchaseHistoryDrawsItsRowsToo() throws Exception {
        // the other list bound the same way: the device's data purchases (a paid order), as the data screen opens it
        Store.insert("flow_orders", Store.record("uid", uid, "billNo", "F221", "imei", DEVICE, "flow", 1024, "payMoney", 10,
                "payStatus", 1, "createTime", "2019-05-05 09:00:00"));
        home();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/FlowRecordActivity").navigation();
        Activity history = Robolectric.buildActivity(com.zaldalor.pinan.device.flow.activity.DeviceFlowRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_flow_record);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        assertEquals(rows.getAdapter().getItemCount(), rows.getChildCount());
    }

    @Test
    public void deviceTabBubbleFollowsABindAndAnUnbind() throws Exception {
        Store.where("insurances", "uid", uid).forEach(i -> Store.delete("insurances", (Long) i.get("id")));
        Store.insert("insurances", Store.record("uid", uid, "type", 0, "inCompanyId", 3L, "companyName", "示例保险"));
        home();
        View bubble = bubble(tab(1));
        TextView status = bubble.findViewById(R.id.tv_driver_speed);
        waitFor(() -> "点击绑定后视镜".contentEquals(status.getText()));

        // bind from the bubble: the code, then the plate
        bubble.findViewById(R.id.ll_device_status).performClick();
        DeviceBindActivity bind = Robolectric.buildActivity(DeviceBindActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_device_code)).setText(String.valueOf(DEVICE));
        bind.findViewById(R.id.btn_next).performClick();
        BindLicensePlateActivity plate = Robolectric.buildActivity(BindLicensePlateActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        waitFor(() -> "示例保险".contentEquals(((TextView) plate.findViewById(R.id.tv_insurance_company)).getText()));
        ((TextView) plate.findViewById(R.id.tv_province)).setText("沪");
        ((EditText) plate.findViewById(R.id.et_plate_number)).setText("C22100");
        plate.findViewById(R.id.btn_complete_bind).performClick();
        waitFor(() -> "--km/h".contentEquals(status.getText()));
        tab(3);
        tab(1);
        assertEquals("--km/h", status.getText().toString());

        // unbind in my device
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag("pinan_mine");
        tab(3);
        waitFor(() -> ReflectionHelpers.<Boolean>getField(mine, "infoLoaded"));
        mine.getView().findViewById(R.id.cl_device_detail).performClick();
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.btn_unbind_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(detail::isFinishing);
        tab(1);
        waitFor(() -> "点击绑定后视镜".contentEquals(status.getText()));
    }

    @Test
    public void albumPictureIsDownloadedAndSaved() throws Exception {
        // the mirror bound and on line
        Map<String, Object> serverCar = UserHandler.car(uid);
        serverCar.put("deviceType", 1);
        serverCar.put("deviceCode", DEVICE);
        serverCar.put("imei", DEVICE);
        if (Store.find("devices", "deviceCode", DEVICE) == null) {
            Store.insert("devices", Store.record("deviceCode", DEVICE, "imei", DEVICE, "deviceType", 1, "status", 4));
        }
        Store.find("devices", "deviceCode", DEVICE).put("uid", uid);
        Store.find("devices", "deviceCode", DEVICE).put("online", 1);
        Car car = new CarStore().getFirstCar();
        car.deviceType = 1;
        car.deviceCode = DEVICE;
        car.imei = DEVICE;
        new CarStore().saveCar(car);
        home();
        RecyclerView functions = tab(1).findViewById(R.id.rv_device_function);
        waitFor(() -> functions.getAdapter().getItemCount() == 3);
        functions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        functions.layout(0, 0, 480, 800);
        functions.getChildAt(0).findViewById(R.id.ll_function_root).performClick();
        DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        capture.findViewById(R.id.ivCapture).performClick();
        waitFor(() -> ((TextView) capture.findViewById(R.id.tvCaptureTime)).getText().length() > 0);
        capture.findViewById(R.id.ivAlbum).performClick();
        DeviceFileActivity album = Robolectric.buildActivity(DeviceFileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StickyGridHeadersGridView grid = album.findViewById(R.id.sgv_album);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(new View(album), 0, 0);
        DeviceFileDetailActivity detail = Robolectric.buildActivity(DeviceFileDetailActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();

        // the phone's storage is mounted, as the save asks
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        detail.findViewById(R.id.tv_download).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存位置:"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("保存位置:".length()));
        assertTrue(saved.getPath(), saved.length() > 0);
    }

    @Test
    public void homeRecreatedOnTheDeviceTabKeepsIt() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        home = controller.get();
        tab(1);
        home = controller.recreate().get();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("pinan_mirror").isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("pinan_home").isHidden());
    }

    /** The home screen, opened once the test's car and server state are in place (its tabs load them). */
    private void home() {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /** Taps the tab in HomeActivity's tab bar, and gives back its page. */
    private View tab(int position) {
        ((ViewGroup) home.findViewById(R.id.home_bottom_tab)).getChildAt(position).performClick();
        idle();
        String[] tags = {"pinan_home", "pinan_mirror", "pinan_bbs", "pinan_mine"};
        return home.getSupportFragmentManager().findFragmentByTag(tags[position]).getView();
    }

    /** The status bubble that the device tab's map shows over the car. */
    private static View bubble(View deviceTab) throws InterruptedException {
        Object map = ((MapView) deviceTab.findViewById(R.id.mapview)).getMap();
        waitFor(() -> ReflectionHelpers.getField(map, "infoWindow") != null);
        return ReflectionHelpers.getField(ReflectionHelpers.getField(map, "infoWindow"), "view");
    }
}
