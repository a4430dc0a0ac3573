package com.zaldalor.pinan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.pinan.activity.addcar.AddCarActivity;
import com.zaldalor.pinan.activity.addcar.ObdQrcode;
import com.zaldalor.pinan.activity.device.BindObdBoxActivity;
import com.zaldalor.pinan.activity.device.ConnectCarActivity;
import com.zaldalor.pinan.activity.device.MirrorConnectCarActivity;
import com.zaldalor.pinan.activity.user.BindPhoneActivity;
import com.zaldalor.pinan.activity.user.BindWXActivity;
import com.zaldalor.pinan.activity.user.WXLoginActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppFixtures;

/**
 * The oldest tree's screens that nothing reaches: each, started by its declared intent, finds its layout, views
 * and values (a missing one throws while it starts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class OldTreeScreensTest {

    @Test
    public void eachScreenStarts() throws Exception {
        Application app = AppFixtures.app();
        // the car screens show the stored car
        Car car = new Car();
        car.id = 2501;
        car.brandName = "Brand";
        new CarStore().saveCar(car);
        Activity last = null;
        for (Class<? extends Activity> type : Arrays.asList(MainActivity.class, AddCarActivity.class, BindObdBoxActivity.class,
                ConnectCarActivity.class, MirrorConnectCarActivity.class, WXLoginActivity.class, BindPhoneActivity.class,
                BindWXActivity.class)) {
            Intent intent = new Intent().setComponent(new ComponentName(app, type)).putExtra("bundle_wxflag", "flag");
            assertNotNull(app.getPackageManager().getActivityInfo(intent.getComponent(), 0));
            last = Robolectric.buildActivity(type, intent).setup().get();
            assertFalse(type.getName(), last.isFinishing());
        }
        ObdQrcode qrcode = new ObdQrcode(last);
        qrcode.show();
        assertTrue(qrcode.isShowing());
    }
}
