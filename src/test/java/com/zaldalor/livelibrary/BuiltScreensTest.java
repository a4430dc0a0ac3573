package com.zaldalor.livelibrary;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zaldalor.livelibrary.mirror.TestSubstring;
import com.zaldalor.pinan.utils.PinanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AppFixtures;

/**
 * The developer's range check screen (nothing starts it) opens by its intent; each button checks its
 * layout's range against 14:49.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class BuiltScreensTest {

    @Test
    public void rangeButtonsTellWhether1449IsInTheirRange() throws Exception {
        Application app = AppFixtures.app();
        TestSubstring screen = Robolectric.buildActivity(TestSubstring.class, new Intent(app, TestSubstring.class))
                .setup().get();

        screen.findViewById(R.id.btn_in).performClick();
        screen.findViewById(R.id.btn_out).performClick();
        screen.findViewById(R.id.btn_middle).performClick();

        assertEquals("09:00-18:00==true", ((TextView) screen.findViewById(R.id.tv_source_1)).getText().toString());
        assertEquals("18:00-23:00==false", ((TextView) screen.findViewById(R.id.tv_source_2)).getText().toString());
        assertEquals("14:49-18:00==true", ((TextView) screen.findViewById(R.id.tv_source_3)).getText().toString());
    }
}
