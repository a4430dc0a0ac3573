package com.zaldalor.basemodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.InsuranceCompanyBean;
import com.zaldalor.basemodule.insurance.InsuranceCompanyListActivity;
import com.zaldalor.basemodule.insurance.adapter.InsuranceListAdapter;
import com.zaldalor.basemodule.webview.WebViewActivity;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.Server;
import server.Store;
import server.ViolationFixtures;

/**
 * basemodule's shared screens through PinanApplication and the stand-in server: choosing an
 * insurer from the server's list (with the search box's ranking), and the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class BasemoduleTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Map<String, Object> user = ViolationFixtures.signedIn("13700000051");
        PreferenceUtils2.put("token", (String) user.get("token"));
        PreferenceUtils2.put("pref_token", (String) user.get("token"));
    }

    @Test
    public void insurerIsChosenFromTheServerListAndReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceCompanyListActivity.class)
                .putExtra("mileageVisible", 0);
        InsuranceCompanyListActivity page = Robolectric.buildActivity(InsuranceCompanyListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_insure_company);
        InsuranceListAdapter adapter = (InsuranceListAdapter) list.getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        assertEquals(5, adapter.getData().size());

        // a typed name ranks the insurer that holds its longest prefix first
        ((EditText) page.findViewById(R.id.et_search)).setText("平安");
        InsuranceCompanyBean first = (InsuranceCompanyBean) adapter.getData().get(0);
        assertEquals("平安保险", first.getChannelName());
        page.onItemChildClick(adapter, null, 0);
        page.onClick(page.findViewById(R.id.tv_option));
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("平安保险", result.getStringExtra("name"));
        assertEquals(first.getId(), result.getLongExtra("id", 0));
    }

    @Test
    public void overdueTokenIsRenewedAndAnUnknownOneSendsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        String old = PreferenceUtils2.getString("pref_token", "");
        Store.find("users", "token", old).put("tokenTime", 0L);
        Robolectric.buildActivity(InsuranceCompanyListActivity.class).setup();
        waitFor(() -> !old.equals(PreferenceUtils2.getString("pref_token", "")));
        // both keys that the two clients read hold the new token
        assertEquals(Store.find("users", "phone", "13700000051").get("token"), PreferenceUtils2.getString("token", ""));
        assertEquals(PreferenceUtils2.getString("token", ""), PreferenceUtils2.getString("pref_token", ""));
        PreferenceUtils2.put("token", "unknown");
        Robolectric.buildActivity(InsuranceCompanyListActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.zaldalor.pinan.mine.login.activity.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browserLoadsTheGivenPageAndKeepsOtherSchemesOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户协议").putExtra("webViewUrl", "https://h5.app.example/protocol.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://h5.app.example/protocol.html", shadowOf(web).getLastLoadedUrl());

        // a shop link opens outside only where the shop's app is installed; else its store page opens
        page.openExternalUrl("openapp.jdmobile://virtual?params=1");
        assertEquals("market://details?id=com.jingdong.app.mall", shadowOf(page).getNextStartedActivity().getDataString());
        PackageInfo jd = new PackageInfo();
        jd.packageName = "com.jingdong.app.mall";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(jd);
        page.openExternalUrl("openapp.jdmobile://virtual?params=1");
        assertEquals("openapp.jdmobile://virtual?params=1", shadowOf(page).getNextStartedActivity().getDataString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
