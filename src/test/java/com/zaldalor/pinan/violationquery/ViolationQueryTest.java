package com.zaldalor.pinan.violationquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.violationquery.activity.VehicleViolationDetailActivity;
import com.zaldalor.pinan.violationquery.activity.VehicleViolationQueryActivity;
import com.zaldalor.pinan.violationquery.activity.ViolationVehicleActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.Store;
import server.UserHandler;
import server.ViolationFixtures;

/**
 * The violation query through PinanApplication and the stand-in server: my car's violations (the
 * approved reports on its plate) with their totals and detail, adding the car to query, editing it,
 * and filling the form from the licence photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class ViolationQueryTest {

    private static final String PLATE = "京N12345";
    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        Map<String, Object> record = AppFixtures.signIn("13700000121");
        uid = ((Number) record.get("id")).longValue();
        synchronized (Store.ROOT) {
            for (Map<String, Object> v : Store.where("violation_vehicles", "uid", uid)) {
                Store.delete("violation_vehicles", (Long) v.get("id"));
            }
        }
        PreferenceUtils2.put("traffic_city", "北京市");
    }

    @Test
    public void queryListsTheApprovedViolationsOfMyCar() throws Exception {
        vehicle("京N11111");
        ViolationFixtures.report(uid, "闯红灯", "京N11111", 2, 5);
        ViolationFixtures.report(uid, "待审核", "京N11111", 0, 5);
        VehicleViolationQueryActivity query = route("/main/VehicleViolationQueryActivity", VehicleViolationQueryActivity.class);
        BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) query.findViewById(R.id.rv_violation_list)).getAdapter();
        TextView count = query.findViewById(R.id.tv_count);
        waitFor(() -> list.getData().size() > 0);
        assertEquals(1, list.getData().size());
        assertEquals("1", count.getText().toString());
        assertEquals("200", ((TextView) query.findViewById(R.id.tv_fine)).getText().toString());
        assertEquals("6", ((TextView) query.findViewById(R.id.tv_mark)).getText().toString());
        assertEquals("京N11111", ((TextView) query.findViewById(R.id.tv_license_plate)).getText().toString());
    }

    @Test
    public void violationOpensItsDetail() throws Exception {
        vehicle("京N22222");
        ViolationFixtures.report(uid, "闯红灯", "京N22222", 2, 5);
        VehicleViolationQueryActivity query = route("/main/VehicleViolationQueryActivity", VehicleViolationQueryActivity.class);
        BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) query.findViewById(R.id.rv_violation_list)).getAdapter();
        waitFor(() -> list.getData().size() > 0);
        query.onItemChildClick(list, new View(query), 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VehicleViolationDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(VehicleViolationDetailActivity.class, detail).setup().get();
        assertEquals("闯红灯", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("扣6分 罚款200元", ((TextView) page.findViewById(R.id.tv_fine)).getText().toString());
        assertEquals("未处理", ((TextView) page.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void addingTheCarStoresItAndAsksForARefresh() throws Exception {
        ViolationVehicleActivity form = Robolectric.buildActivity(ViolationVehicleActivity.class,
                new Intent(app, ViolationVehicleActivity.class)).setup().get();
        fill(form, "N12345", "LSVAB2BM5FN123456", "123456");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> stored = Store.find("violation_vehicles", "uid", uid);
        assertEquals(PLATE, stored.get("licensePlate"));
        assertEquals("北京市", stored.get("city"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void plateTapEditsTheStoredCar() throws Exception {
        vehicle(PLATE);
        VehicleViolationQueryActivity query = route("/main/VehicleViolationQueryActivity", VehicleViolationQueryActivity.class);
        TextView plate = query.findViewById(R.id.tv_license_plate);
        waitFor(() -> PLATE.contentEquals(plate.getText()));
        plate.performClick();
        Intent edit = shadowOf(query).getNextStartedActivityForResult().intent;
        ViolationVehicleActivity form = Robolectric.buildActivity(ViolationVehicleActivity.class, edit).setup().get();
        assertEquals("LSVAB2BM5FN123456", ((TextView) form.findViewById(R.id.et_frame_num)).getText().toString());
        fill(form, "N12345", "LSVAB2BM5FN654321", "654321");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);
        assertEquals("LSVAB2BM5FN654321", Store.find("violation_vehicles", "uid", uid).get("vin"));
    }

    @Test
    public void licencePhotoFillsTheForm() throws Exception {
        Map<String, Object> car = UserHandler.car(uid);
        car.put("licensePlate", "京P66666");
        car.put("framenumber", "LSVAB2BM5FN000111");
        car.put("engineNo", "E00111");
        ViolationVehicleActivity form = Robolectric.buildActivity(ViolationVehicleActivity.class,
                new Intent(app, ViolationVehicleActivity.class)).setup().get();
        File photo = File.createTempFile("licence", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ReflectionHelpers.callInstanceMethod(form, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 100),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("picture", photo.getPath())));
        TextView vin = form.findViewById(R.id.et_frame_num);
        waitFor(() -> vin.getText().length() > 0);
        assertEquals("LSVAB2BM5FN000111", vin.getText().toString());
        assertEquals("P66666", ((TextView) form.findViewById(R.id.et_license_plate)).getText().toString());
    }

    @Test
    public void wrongFrameNumberIsRefusedBeforeSending() throws Exception {
        ViolationVehicleActivity form = Robolectric.buildActivity(ViolationVehicleActivity.class,
                new Intent(app, ViolationVehicleActivity.class)).setup().get();
        fill(form, "N12345", "LSVAB2BM5FN1234", "123456");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("车架号码填写有误", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("violation_vehicles", "uid", uid));
    }

    @Test
    public void withoutACarTheQueryOffersToAddOne() throws Exception {
        VehicleViolationQueryActivity query = route("/main/VehicleViolationQueryActivity", VehicleViolationQueryActivity.class);
        View add = query.findViewById(R.id.ll_add_root);
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, query.findViewById(R.id.ll_violation_info).getVisibility());
    }

    @Test
    public void aSecondCarIsRefusedByTheServer() throws Exception {
        vehicle(PLATE);
        ViolationVehicleActivity form = Robolectric.buildActivity(ViolationVehicleActivity.class,
                new Intent(app, ViolationVehicleActivity.class)).setup().get();
        fill(form, "N54321", "LSVAB2BM5FN123456", "123456");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "已添加查询车辆".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
        assertEquals(PLATE, Store.find("violation_vehicles", "uid", uid).get("licensePlate"));
    }

    private void vehicle(String plate) {
        Store.insert("violation_vehicles", Store.record("uid", uid, "city", "北京市", "licensePlate", plate,
                "vin", "LSVAB2BM5FN123456", "engineNo", "123456", "autoQuery", 0));
    }

    private static void fill(Activity form, String plate, String vin, String engine) {
        ((TextView) form.findViewById(R.id.tv_province)).setText("京");
        ((TextView) form.findViewById(R.id.et_license_plate)).setText(plate);
        ((TextView) form.findViewById(R.id.et_frame_num)).setText(vin);
        ((TextView) form.findViewById(R.id.et_engine_num)).setText(engine);
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
