package com.zaldalor.pinan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.home.service.NearGasstationActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.ArrayList;
import java.util.List;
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
import server.ViolationFixtures;

/** The "gas stations near me" map: one location fix, then a nearby search shown as markers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class GasStationTest {

    private static final String PHONE = "13700000091";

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
    }

    @Test
    public void showsTheGasStationsNearTheFix() throws Exception {
        fix(39.914, 116.404); // Tiananmen, network fix
        NearGasstationActivity screen = open();
        assertEquals("附近加油站", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> markers(screen).size() == 4);
        List<Marker> markers = markers(screen);
        // three stations of the stand-in's table within 10 km, then the user's own marker
        assertEquals(39.9175, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(116.4170, markers.get(0).getPosition().longitude, 1e-6);
        assertEquals(39.9120, markers.get(1).getPosition().latitude, 1e-6);
    }

    @Test
    public void noStationNearTheFixSaysNotFound() throws Exception {
        fix(31.23, 121.47); // Shanghai
        NearGasstationActivity screen = open();
        waitFor(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(markers(screen).size() <= 1);
    }

    private NearGasstationActivity open() {
        Intent intent = new Intent(app, NearGasstationActivity.class).putExtra(NearGasstationActivity.FUNC_ID, 8);
        return Robolectric.buildActivity(NearGasstationActivity.class, intent).setup().get();
    }

    private void fix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    private static List<Marker> markers(NearGasstationActivity screen) {
        BaiduMap map = ReflectionHelpers.getField(screen, "mBaiduMap");
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : new ArrayList<Overlay>(ReflectionHelpers.<List<Overlay>>getField(map, "overlays"))) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }
}
