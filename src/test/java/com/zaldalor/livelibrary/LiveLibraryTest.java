package com.zaldalor.livelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.zaldalor.livelibrary.mirror.MirrorChooseWifiActivity;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.pinan.utils.PinanApplication;

import java.net.InetAddress;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import server.Server;
import server.StartFixtures;
import server.Store;

/**
 * The mirror's Wi-Fi binding through PinanApplication and the mirror stand-in (server.MirrorDevice):
 * on the mirror's hotspot the device at the subnet's .1 answers its IMEI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class LiveLibraryTest {

    private static final long DEVICE = 860000000000052L;

    private Application app;
    private String subnet;

    @Before
    public void setUp() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        StartFixtures.returningUser("13700000052", DEVICE, DEVICE);
        Map<String, Object> device = Store.find("devices", "deviceCode", DEVICE);
        device.put("deviceType", 1);
        // the stand-in server is at 127.0.0.n; its mirror at 127.0.n.1
        String ip = InetAddress.getByName("api.app.example").getHostAddress();
        subnet = "127.0." + ip.substring(ip.lastIndexOf('.') + 1) + ".";
    }

    @Test
    public void mirrorWifiFoundReturnsToTheCaller() throws Exception {
        joinWifi(subnet + "23");
        ActivityController<MirrorChooseWifiActivity> bind = Robolectric.buildActivity(MirrorChooseWifiActivity.class,
                new Intent(app, MirrorChooseWifiActivity.class).putExtra("isSetResult", true)).setup();
        waitFor(bind.get(), 15000);
        assertTrue(bind.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind.get()).getResultCode());
        assertEquals("http://" + subnet + "1:8999/", MirrorConfig.baseUrl);
    }

    @Test
    public void otherWifiFindsNoMirror() throws Exception {
        joinWifi("127.9.9.23");
        ActivityController<MirrorChooseWifiActivity> bind = Robolectric.buildActivity(MirrorChooseWifiActivity.class,
                new Intent(app, MirrorChooseWifiActivity.class).putExtra("isSetResult", true)).setup();
        waitFor(bind.get(), 6000);
        assertFalse(bind.get().isFinishing());
    }

    private void joinWifi(String address) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Runs the main looper until the screen finishes or the time is up. */
    private static void waitFor(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
