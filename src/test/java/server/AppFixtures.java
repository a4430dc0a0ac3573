package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the screen tests do first: start the stand-in server, reset what outlives one test's
 * Application, sign a user in; and wait for answers that arrive on other threads.
 */
public final class AppFixtures {

    private AppFixtures() {
    }

    /**
     * Starts the server and gives back this test's Application. ARouter keeps the Application of its
     * first init; ButterKnife and NetworkUtil keep static tap guards; EventBus's default bus keeps the
     * subscribers of earlier tests' screens (never destroyed), which would answer this test's events: all are reset.
     */
    public static Application app() throws Exception {
        Server.start();
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        ReflectionHelpers.<Map<?, ?>>getField(bus, "subscriptionsByEventType").clear();
        ReflectionHelpers.<Map<?, ?>>getField(bus, "typesBySubscriber").clear();
        return app;
    }

    /** Signs the phone in on the server and on the device (its tokens, id and UserStore); gives back the server's user. */
    public static Map<String, Object> signIn(String phone) {
        Map<String, Object> user = ViolationFixtures.signedIn(phone);
        User local = new User();
        local.id = ((Number) user.get("id")).longValue();
        local.token = (String) user.get("token");
        PreferenceUtils2.put("token", local.token);
        PreferenceUtils2.put("pref_token", local.token);
        PreferenceUtils2.put("user_uid", local.id);
        new UserStore().saveUser(local);
        return user;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 15 s at the most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            Thread.sleep(50);
        }
    }
}
