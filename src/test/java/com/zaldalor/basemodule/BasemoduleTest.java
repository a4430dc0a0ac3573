package com.zaldalor.basemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.InsuranceCompanyBean;
import com.zaldalor.basemodule.camera.TakeOnePhotoActivity;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dao.UserDriverLicenseStore;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.insurance.InsuranceCompanyListActivity;
import com.zaldalor.basemodule.insurance.adapter.InsuranceListAdapter;
import com.zaldalor.basemodule.webview.WebViewActivity;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.mine.insurance.mileage.MileageInsuranceApplyActivity;
import com.zaldalor.pinan.mine.login.activity.LoginActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.LoginHandler;
import server.Server;
import server.StartFixtures;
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

    @Test
    public void dateWheelsFillTheFormAndKeepOutDatesOnTheWrongSide() throws Exception {
        // the mileage insurance form: the car's purchase date (no future) and the policy's end (no past)
        Activity form = Robolectric.buildActivity(MileageInsuranceApplyActivity.class).setup().get();
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        form.findViewById(R.id.tv_buy_car_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker, R.id.y_value, year + 1);
        picker.findViewById(R.id.confirm).performClick();
        assertEquals("不能选择以后的日期", ShadowToast.getTextOfLatestToast());
        turn(picker, R.id.y_value, 2018);
        turn(picker, R.id.m_value, 2);
        turn(picker, R.id.d_value, 28);
        picker.findViewById(R.id.confirm).performClick();
        assertEquals("2018-02-28", ((TextView) form.findViewById(R.id.tv_buy_car_date)).getText().toString());

        form.findViewById(R.id.tv_end_date).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        turn(end, R.id.y_value, year - 1);
        end.findViewById(R.id.confirm).performClick();
        assertEquals("不能选择以前的日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) form.findViewById(R.id.tv_end_date)).getText().toString());
    }

    @Test
    public void eachSignInLeavesOnlyItsUsersRecordsInTheLocalStores() throws Exception {
        StartFixtures.returningUser("13700000052", 861000000000052L, 861000000000052L);
        long first = (Long) Store.find("users", "phone", "13700000052").get("id");
        if (Store.find("drivers", "uid", first) == null) {
            Store.insert("drivers", Store.record("uid", first, "name", "赵六", "licenseNo", "110105198001010011"));
        }
        StartFixtures.returningUser("13700000053", 861000000000053L, 861000000000053L);
        Store.find("cars", "uid", Store.find("users", "phone", "13700000053").get("id")).put("licensePlate", "京B54321");

        signIn("13700000052");
        assertEquals("13700000052", new UserStore().getFirstUser().getPhone());
        assertEquals("赵六", new UserDriverLicenseStore().getFirstLicense().getName());
        assertEquals("京A12345", new CarStore().getFirstCar().licensePlate);
        signIn("13700000053");
        assertEquals("13700000053", new UserStore().getFirstUser().getPhone());
        assertEquals(null, new UserDriverLicenseStore().getFirstLicense().getName());
        assertEquals("京B54321", new CarStore().getFirstCar().licensePlate);
        assertEquals(861000000000053L, new CarStore().getFirstCar().deviceCode);
    }

    @Test
    public void anAlbumPickTheGalleryHasNoRowForKeepsTheCameraOpen() {
        Robolectric.buildContentProvider(NoRows.class).create("media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeOnePhotoActivity.class).putExtra("result", true);
        TakeOnePhotoActivity camera = Robolectric.buildActivity(TakeOnePhotoActivity.class, intent).setup().get();
        camera.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertFalse(camera.isFinishing());
    }

    /** The gallery once the picked picture's row is gone: every query answers no rows. */
    public static class NoRows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aViolationPostSerializes() throws Exception {
        com.zaldalor.basemodule.bean.bbs.PostDetailBean post = new com.zaldalor.basemodule.bean.bbs.PostDetailBean();
        post.setIllegal(new com.zaldalor.basemodule.bean.bbs.PostIllegalBean());
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(post);
    }

    /** Signs in on the login screen with the code the server "sent" by SMS. */
    private static void signIn(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_phone)).setText(phone);
        login.findViewById(R.id.btn_get_verify_code).performClick();
        waitFor(() -> LoginHandler.captcha(phone) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(LoginHandler.captcha(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Turns a wheel of the date dialog to value, as a swipe does. */
    private static void turn(Dialog dialog, int wheel, int value) {
        NumberPicker picker = dialog.findViewById(wheel);
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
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
