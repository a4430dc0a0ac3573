package com.zaldalor.maplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaldalor.maplibrary.coordinate.CoordTransform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The Baidu location stand-in reports the phone's last known fix in the asked coordinate type, or
 * the SDK's failure type when there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationClientTest {

    private static List<BDLocation> locate() throws InterruptedException {
        final List<BDLocation> received = new ArrayList<>();
        LocationClient client = new LocationClient(RuntimeEnvironment.getApplication());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(received::add);
        client.start();
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        client.stop();
        return received;
    }

    @Test
    public void noFixIsReportedAsCriteriaException() throws Exception {
        List<BDLocation> received = locate();
        assertEquals(1, received.size());
        assertEquals(BDLocation.TypeCriteriaException, received.get(0).getLocType());
    }

    @Test
    public void gpsFixIsReportedInBd09() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        fix.setSpeed(10f);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        List<BDLocation> received = locate();
        assertEquals(1, received.size());
        BDLocation location = received.get(0);
        assertEquals(BDLocation.TypeGpsLocation, location.getLocType());
        double[] bd09 = CoordTransform.INSTANCE.wgs84ToBd09(39.9, 116.4);
        assertEquals(bd09[0], location.getLatitude(), 1e-6);
        assertEquals(bd09[1], location.getLongitude(), 1e-6);
        assertEquals(36f, location.getSpeed(), 1e-3);
        assertNotNull(location.getTime());
    }
}
