package com.zaldalor.pinan.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDifferentDeviceActivity;
import com.zaldalor.pinan.activitys.device.BindLicensePlateActivity;
import com.zaldalor.pinan.activitys.device.BindMirrorActivity;
import com.zaldalor.pinan.car.activity.VehicleBrandChooseActivity;
import com.zaldalor.pinan.car.activity.VehicleSeriesChooseActivity;
import com.zaldalor.pinan.car.activity.VehicleTypeChooseActivity;
import com.zaldalor.pinan.car.activity.VehicleYearChooseActivity;
import com.zaldalor.pinan.car.detail.CarDetailActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppFixtures;
import server.Store;

/**
 * Binding a mirror by its IMEI with no stored car: the bind screen sends the user through the brand, series,
 * year and type choosers (pinan/car/activity), which store the car, and binding goes on with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class CarChooserTest {

    @Test
    public void userWithoutACarChoosesOneAndBindsTheMirror() throws Exception {
        Application app = AppFixtures.app();
        long uid = ((Number) AppFixtures.signIn("13600000222").get("id")).longValue();
        new CarStore().clearAll();
        ARouter.getInstance().build("/main/BindDifferentDeviceActivity").navigation();
        Activity kinds = Robolectric.buildActivity(BindDifferentDeviceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        kinds.findViewById(R.id.ll_bind_mirror_bd05).performClick();
        BindMirrorActivity bind = Robolectric.buildActivity(BindMirrorActivity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
        assertEquals("请先添加车辆", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        // brand (B: 宝马), series (宝马3系), year (2019), type (325i M运动套装)
        Activity brands = Robolectric.buildActivity(VehicleBrandChooseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        tap(brands.findViewById(R.id.iphone_tree_view), 5, 3);
        Activity series = Robolectric.buildActivity(VehicleSeriesChooseActivity.class, shadowOf(brands).getNextStartedActivity()).setup().get();
        tap(series.findViewById(R.id.lv_series), 2, 0);
        Activity years = Robolectric.buildActivity(VehicleYearChooseActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();
        tap(years.findViewById(R.id.lv_series), 2, 0);
        Activity types = Robolectric.buildActivity(VehicleTypeChooseActivity.class, shadowOf(years).getNextStartedActivity()).setup().get();
        tap(types.findViewById(R.id.lv_series), 2, 1);
        waitFor(types::isFinishing);
        Car stored = new CarStore().getFirstCar();
        assertEquals("325i M运动套装", stored.typeName);
        assertEquals("宝马", stored.brandName);
        Map<String, Object> serverCar = Store.find("cars", "uid", uid);
        assertEquals(stored.id, ((Number) serverCar.get("id")).longValue());
        Intent detail = shadowOf(types).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());

        // back on the bind kinds: the mirror screen now binds with the stored car
        kinds.findViewById(R.id.ll_bind_mirror_bd05).performClick();
        BindMirrorActivity again = Robolectric.buildActivity(BindMirrorActivity.class, shadowOf(kinds).getNextStartedActivity()).setup().get();
        assertFalse(again.isFinishing());
        ((EditText) again.findViewById(R.id.et_box_code)).setText("862000000222");
        again.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> {
            Intent next = shadowOf(again).peekNextStartedActivity();
            return next != null && BindLicensePlateActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(862000000222L, ((Number) serverCar.get("deviceCode")).longValue());
    }

    @Test
    public void aLetterTouchTheSystemCancelsHidesTheLetter() throws Exception {
        Application app = AppFixtures.app();
        AppFixtures.signIn("13600000222");
        ARouter.getInstance().build("/main/VehicleBrandChooseActivity").navigation();
        Activity brands = Robolectric.buildActivity(VehicleBrandChooseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AbsListView list = brands.findViewById(R.id.iphone_tree_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        View sidebar = brands.findViewById(R.id.sidebar);
        sidebar.layout(0, 0, 48, 1600);
        View letter = brands.findViewById(R.id.tv_dialog);
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 24, 10, 0));
        assertEquals(View.VISIBLE, letter.getVisibility());
        // a gesture of the system (a back swipe at the edge) takes the touch over
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 24, 10, 0));
        assertFalse(letter.getVisibility() == View.VISIBLE);
    }

    /** Waits for the list's rows, lays them out and taps the row at the flat position. */
    private static void tap(AbsListView list, int rows, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }
}
