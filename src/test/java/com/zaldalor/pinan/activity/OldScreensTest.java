package com.zaldalor.pinan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.route.ObdUnusualActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The oldest screens (pinan/activity) in the build, each started by an explicit intent as Android starts
 * a declared activity, through PinanApplication and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class OldScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Resolves the intent against the manifest, as the system does, then starts the screen. */
    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        intent.setComponent(new ComponentName(app, type));
        assertNotNull(app.getPackageManager().getActivityInfo(intent.getComponent(), 0));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void abnormalDevicePageCallsTheHelpLine() throws Exception {
        ObdUnusualActivity page = start(ObdUnusualActivity.class, new Intent());
        assertEquals("设备异常", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        page.findViewById(R.id.rl_help).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-55501234", call.getDataString());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
