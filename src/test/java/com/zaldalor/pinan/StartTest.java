package com.zaldalor.pinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.zaldalor.pinan.home.StartImageActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.mine.login.activity.LoginActivity;
import com.zaldalor.pinan.utils.PinanApplication;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LoginHandler;
import server.Server;
import server.StartFixtures;

/**
 * The app's start as a new install goes through it: PinanApplication, the launcher's guide pages,
 * phone and SMS-code sign-in against the stand-in server, then HomeActivity and its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String PHONE = "13900001234";

    @Test
    public void guideThenLoginThenFourTabs() throws Exception {
        Server.start();
        StartFixtures.returningUser(PHONE, 861000000000001L, 861000000000001L);
        assertTrue(RuntimeEnvironment.getApplication() instanceof PinanApplication);

        // the launcher: first start shows the three guide pages, the last one's button goes on
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartImageActivity.class.getName(), launch.getComponent().getClassName());
        Activity start = Robolectric.buildActivity(StartImageActivity.class, launch).setup().get();
        ViewPager pager = start.findViewById(R.id.vp_start);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        start.findViewById(R.id.tv_start).performClick();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // sign-in: the code the server "sent" by SMS, then the login button
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_user_phone)).setText(PHONE);
        login.findViewById(R.id.btn_get_verify_code).performClick();
        waitFor(() -> LoginHandler.captcha(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(LoginHandler.captcha(PHONE));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // home: the four tabs, each shown alone when selected
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        String[] tags = {"pinan_home", "pinan_mirror", "pinan_bbs", "pinan_mine"};
        for (int tab = 0; tab < tags.length; tab++) {
            activity.onTabSelect(tab);
            idle();
            for (int other = 0; other < tags.length; other++) {
                Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tags[other]);
                assertNotNull(tags[other], f);
                assertEquals(tags[other], other != tab, f.isHidden());
            }
            assertEquals(tab, HomeActivity.currentTab);
        }
        assertFalse(activity.isFinishing());
    }
}
