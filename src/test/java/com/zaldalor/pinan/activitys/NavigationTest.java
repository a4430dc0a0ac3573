package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.navigation.NavigationActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppFixtures;
import server.Store;
import server.UserHandler;
import server.ViolationFixtures;

/**
 * The navigation screen (/main/NavigationActivity22): search a place and send it to the user's mirror, against
 * the stand-in server; the device must be bound and on line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class NavigationTest {

    private static final String PHONE = "13700000713";

    private Application app;
    private Map<String, Object> user;
    private Map<String, Object> serverCar;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        user = ViolationFixtures.signedIn(PHONE);
        User local = new User();
        local.id = ((Number) user.get("id")).longValue();
        local.token = (String) user.get("token");
        PreferenceUtils2.put("token", local.token);
        PreferenceUtils2.put("pref_token", local.token);
        new UserStore().saveUser(local);
        serverCar = UserHandler.car(local.id);
        serverCar.put("deviceCode", 0L);
        serverCar.put("deviceType", 0);
        Car car = new Car();
        car.id = (Long) serverCar.get("id");
        new CarStore().saveCar(car);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.914);
        fix.setLongitude(116.404);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void aSearchedPlaceIsSentToTheMirror() throws Exception {
        long code = bindMirror(862000000713L, 1);
        NavigationActivity screen = open();
        screen.findViewById(R.id.ll_search_location).performClick();
        idle();
        Fragment search = screen.getSupportFragmentManager().findFragmentByTag("search_fragment");
        EditText key = search.getView().findViewById(R.id.searchkey);
        key.requestFocus();
        shadowOf(screen).setCurrentFocus(key); // Robolectric answers getCurrentFocus from its own field
        key.setText("王府井");
        ListView places = search.getView().findViewById(R.id.xlv_near_list);
        waitFor(() -> rows(places) == 2); // the two places of the stand-in's table
        assertEquals("王府井地下停车场", text(places, 2));
        places.performItemClick(null, 2, 2);
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("search_fragment"));

        assertEquals(2L, ((Number) sendParking(screen, code).get("type")).longValue());
    }

    @Test
    public void aPlaceSearchedAfterTheScreenIsRecreatedIsSentToTheMirror() throws Exception {
        long code = bindMirror(862000000716L, 1);
        ARouter.getInstance().build("/main/NavigationActivity22").navigation();
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> rows(controller.get().findViewById(R.id.xlv_near_list)) >= 1);
        controller.get().findViewById(R.id.ll_search_location).performClick();
        idle();
        controller.recreate(); // as after a rotation: the system rebuilds the screen and its search overlay
        NavigationActivity screen = controller.get();
        waitFor(() -> rows(screen.findViewById(R.id.xlv_near_list)) >= 1);
        Fragment search = screen.getSupportFragmentManager().findFragmentByTag("search_fragment");
        EditText key = search.getView().findViewById(R.id.searchkey);
        shadowOf(screen).setCurrentFocus(key);
        key.setText("王府井");
        ListView places = search.getView().findViewById(R.id.xlv_near_list);
        waitFor(() -> rows(places) == 2);
        places.performItemClick(null, 2, 2);
        idle();
        sendParking(screen, code);
    }

    @Test
    public void aNearbyPlaceTappedInTheListIsSentToTheMirror() throws Exception {
        long code = bindMirror(862000000715L, 1);
        NavigationActivity screen = open();
        ListView near = screen.findViewById(R.id.xlv_near_list);
        waitFor(() -> rows(near) == 3); // the located point, then the two places within 1 km of it
        assertEquals("王府井地下停车场", text(near, 3));
        near.performItemClick(null, 3, 3);
        idle();

        sendParking(screen, code);
    }

    @Test
    public void withoutAMirrorTheScreenAsksToBindIt() throws Exception {
        NavigationActivity screen = open();
        screen.findViewById(R.id.tv_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先绑定设备", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("device.BindDeviceActivity", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aMirrorOffLineGetsNothingAndTheScreenSaysSo() throws Exception {
        long code = bindMirror(862000000714L, 0);
        NavigationActivity screen = open();
        screen.findViewById(R.id.tv_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("设备连接异常，请检查设备是否在线",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(Store.find("device_messages", "deviceCode", code));
    }

    /** Taps send; gives back the message the mirror got, checked to carry 王府井地下停车场's point. */
    private static Map<String, Object> sendParking(NavigationActivity screen, long code) throws InterruptedException {
        screen.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "        发送成功        ".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = Store.find("device_messages", "deviceCode", code);
        assertEquals(39.9150, (Double) sent.get("latitude"), 1e-6);
        assertEquals(116.4120, (Double) sent.get("longitude"), 1e-6);
        return sent;
    }

    /** The user's car carries a mirror (deviceType 1) of that code, on line or not. */
    private long bindMirror(long code, int online) {
        Store.insert("devices", Store.record("deviceCode", code, "imei", code, "deviceType", 1, "status", 1,
                "connected", online, "online", online, "uid", user.get("id")));
        serverCar.put("deviceCode", code);
        serverCar.put("deviceType", 1);
        return code;
    }

    /** Opened by its route, as nothing in the app calls it; waits for the first place (the location fix). */
    private NavigationActivity open() throws InterruptedException {
        ARouter.getInstance().build("/main/NavigationActivity22").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        NavigationActivity screen = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        ListView near = screen.findViewById(R.id.xlv_near_list);
        waitFor(() -> rows(near) >= 1);
        return screen;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_area_top)).getText().toString();
    }
}
