package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.activitys.device.BindDeviceConfirmActivity;
import com.zaldalor.pinan.activitys.device.BindDeviceWifiFragment;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import server.AppFixtures;
import server.UserHandler;
import server.ViolationFixtures;

/**
 * Binding the device found over its own WiFi: BindDeviceWifiFragment in the bind screen (nothing in the
 * program hosts it, so the test adds it to BindDeviceActivity) finds the dashcam stand-in by its UDP
 * announcement, reads its generic info over ws and opens the confirm page with the device's IMEI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class BindWifiTest {

    private static final String PHONE = "13700000627";

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        Map<String, Object> user = ViolationFixtures.signedIn(PHONE);
        User local = new User();
        local.id = ((Number) user.get("id")).longValue();
        local.token = (String) user.get("token");
        PreferenceUtils2.put("token", local.token);
        PreferenceUtils2.put("pref_token", local.token);
        new UserStore().saveUser(local);
        Car car = new Car();
        car.id = (Long) UserHandler.car(local.id).get("id");
        new CarStore().saveCar(car);
    }

    @Test
    public void joiningTheDeviceWifiThenComingBackOpensTheConfirmPageWithItsImei() throws Exception {
        ActivityController<BindDeviceActivity> screen = hostTheFragment();
        BindDeviceActivity bind = screen.get();
        ShadowDialog.getLatestDialog().dismiss();
        bind.findViewById(R.id.btn_wifi_choose).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(bind).getNextStartedActivity().getAction());

        joinWifi();
        screen.pause().resume();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindDeviceConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("860000000000001", confirm.getStringExtra("number"));
        BindDeviceConfirmActivity page = Robolectric.buildActivity(BindDeviceConfirmActivity.class, confirm).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_device_connect).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_hint_number)).getText().toString().contains("860000000000001"));
    }

    @Test
    public void offTheDeviceWifiTheFailureNoticeShowsAndNoDeviceIsSought() throws Exception {
        ActivityController<BindDeviceActivity> screen = hostTheFragment();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("连接设备失败，请确保已连接设备WIFI", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void leavingWhileConnectingToTheDeviceEndsTheAttempt() throws Exception {
        ActivityController<BindDeviceActivity> screen = hostTheFragment();
        ShadowDialog.getLatestDialog().dismiss();
        joinWifi();
        screen.pause().resume();
        screen.pause().stop().destroy();
        // the device's answer and the 15 s timeout come after the screen is gone
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /** The bind screen, off the device's WiFi, with the fragment added as the searching kind ("type" true). */
    private ActivityController<BindDeviceActivity> hostTheFragment() {
        ActivityController<BindDeviceActivity> screen = Robolectric.buildActivity(BindDeviceActivity.class,
                new Intent(app, BindDeviceActivity.class)).setup();
        BindDeviceWifiFragment wifi = new BindDeviceWifiFragment();
        Bundle args = new Bundle();
        args.putBoolean("type", true);
        wifi.setArguments(args);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, wifi).commitNow();
        idle();
        return screen;
    }

    private void joinWifi() {
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
