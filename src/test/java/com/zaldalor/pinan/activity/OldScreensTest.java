package com.zaldalor.pinan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.award.AuthCarFinishActivity;
import com.zaldalor.pinan.activity.award.AuthDriverLicenseFinishActivity;
import com.zaldalor.pinan.activity.award.AwardAuthCarActivity;
import com.zaldalor.pinan.activity.award.AwardAuthDriverLicenseActivity;
import com.zaldalor.pinan.activity.award.AwardDriverLicenseInfoActivity;
import com.zaldalor.pinan.activity.award.AwardPromoteActivity;
import com.zaldalor.pinan.activity.award.AwardDriverLicenseAuthActivity;
import com.zaldalor.pinan.activity.car.CarAuthActivity;
import com.zaldalor.pinan.activity.detection.FaultCodeDetailActivity;
import com.zaldalor.pinan.activity.device.BoxInfoActivity;
import com.zaldalor.pinan.activity.insurance.InsuranceSettlementActivity;
import com.zaldalor.pinan.activity.mine.MyIncomeActivity;
import com.zaldalor.pinan.activity.mine.TakeMoneyRecordActivity;
import com.zaldalor.pinan.activity.route.ObdUnusualActivity;
import com.zaldalor.pinan.activity.security.SecuritySetActivity;
import com.zaldalor.pinan.activity.security.ShakeLevelActivitySet;
import com.zaldalor.pinan.activity.user.ForgetPasswordActivity;
import com.zaldalor.pinan.activity.user.LoginPhoneActivity;
import com.zaldalor.pinan.activity.user.RegisterPhoneActivity;
import com.zaldalor.pinan.car.detail.CarDetailActivity;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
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
import server.Store;
import server.UserHandler;
import server.ViolationFixtures;

/**
 * The oldest screens (pinan/activity) in the build, each started by an explicit intent as Android starts
 * a declared activity, through PinanApplication and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class OldScreensTest {

    private static final String PHONE = "13700001401";

    private Application app;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
        user = ViolationFixtures.signedIn(PHONE);
        PreferenceUtils.putString(app, "pref_token", (String) user.get("token"));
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

    @Test
    public void passwordLoginTakesSixToEighteenPlainCharacters() throws Exception {
        PreferenceUtils.putString(app, "phone_mobile", PHONE);
        LoginPhoneActivity login = start(LoginPhoneActivity.class, new Intent());
        EditText password = login.findViewById(R.id.et_password);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertFalse(login.findViewById(R.id.btn_login_phone).isEnabled());
        password.setText("Abc12");
        assertEquals("bc12", password.getText().toString());
        password.setText("abc123");
        assertTrue(login.findViewById(R.id.btn_login_phone).isEnabled());
        password.setText("abcdefghij012345678");
        assertEquals(18, password.length());
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_forget_pass_text).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerSendsTheSmsCodeAndChecksThePassword() throws Exception {
        String phone = "13700001402";
        RegisterPhoneActivity register = start(RegisterPhoneActivity.class, new Intent());
        assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.btn_get_code).performClick();
        // the code is sent: the code and password fields take the place of the button
        waitFor(() -> LoginHandler.captcha(phone) != null && register.findViewById(R.id.btn_get_code).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, register.findViewById(R.id.btn_next).getVisibility());

        ((EditText) register.findViewById(R.id.et_verify_code)).setText(LoginHandler.captcha(phone));
        ((EditText) register.findViewById(R.id.et_password)).setText("abc12");
        register.findViewById(R.id.btn_next).performClick();
        assertEquals("密码长度不能小于6", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Store.find("users", "phone", phone));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        Store.insert("passwords", Store.record("uid", user.get("id"), "password", "old123"));
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        ((EditText) forget.findViewById(R.id.et_phone)).setText(PHONE);
        forget.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> LoginHandler.captcha(PHONE) != null && forget.findViewById(R.id.btn_get_code).getVisibility() == View.GONE);
        ((EditText) forget.findViewById(R.id.et_verify_code)).setText(LoginHandler.captcha(PHONE));
        ((EditText) forget.findViewById(R.id.et_password)).setText("new456");
        forget.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "new456".equals(Store.find("passwords", "uid", user.get("id")).get("password")));
    }

    @Test
    public void boxInfoShowsTheBoxAndUnbindsIt() throws Exception {
        boundCar(8100140L);
        Store.insert("devices", Store.record("uid", user.get("id"), "deviceCode", 8100140L, "imei", 86001400L,
                "simNo", "1440000001", "version", "V1.4", "deviceType", 0, "connected", 0));
        BoxInfoActivity box = start(BoxInfoActivity.class, new Intent());
        TextView id = box.findViewById(R.id.tv_box_id);
        waitFor(() -> "8100140".contentEquals(id.getText()));
        assertEquals("1440000001", ((TextView) box.findViewById(R.id.tv_sim_num)).getText().toString());
        assertEquals("频安盒子", ((TextView) box.findViewById(R.id.tv_title)).getText().toString());

        box.findViewById(R.id.iv_more).performClick();
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("解绑频安盒子", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定解绑该频安盒子吗？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(box.isFinishing());
    }

    @Test
    public void faultCodeDetailShowsTheCatalogEntry() throws Exception {
        Store.insert("fault_codes", Store.record("faultCode", "P1401", "chDefinition", "1缸失火", "enDefinition",
                "Cylinder 1 Misfire", "category", "动力系统", "backKnowledge", "点火线圈", "applyTo", "通用"));
        FaultCodeDetailActivity detail = start(FaultCodeDetailActivity.class, new Intent().putExtra("faultCode", "P1401"));
        ListView list = detail.findViewById(R.id.fault_code_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("P1401", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        FaultCodeDetailActivity unknown = start(FaultCodeDetailActivity.class, new Intent().putExtra("faultCode", "U1499"));
        waitFor(() -> unknown.findViewById(R.id.tv_no_info).getVisibility() == View.VISIBLE);
    }

    @Test
    public void incomeOpensTheWithdrawalRecords() throws Exception {
        long uid = (Long) user.get("id");
        Store.insert("withdraws", Store.record("uid", uid, "amount", 12.5, "status", 0, "createTime", "2026-12-01 08:00:00", "handleTime", ""));
        Store.insert("withdraws", Store.record("uid", uid, "amount", 30.0, "status", 0, "createTime", "2026-12-02 08:00:00", "handleTime", ""));
        MyIncomeActivity income = start(MyIncomeActivity.class, new Intent());
        income.findViewById(R.id.tv_right_btn).performClick();
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(TakeMoneyRecordActivity.class.getName(), records.getComponent().getClassName());

        TakeMoneyRecordActivity list = start(TakeMoneyRecordActivity.class, records);
        ListView rows = list.findViewById(R.id.xv_take_money_record);
        // the screen asks for the pending ones (status 0): both rows, not the paid one
        Store.insert("withdraws", Store.record("uid", uid, "amount", 5.0, "status", 1, "createTime", "2026-11-30 08:00:00", "handleTime", ""));
        waitFor(() -> list.findViewById(R.id.iv_no_data).getVisibility() == View.GONE);
        assertEquals(2, ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void carCertificationUploadsTheLicenceAndSubmits() throws Exception {
        UserHandler.car((Long) user.get("id")).put("licensePlate", "京A14001");
        Map<String, Object> serverCar = boundCar(0L);
        CarAuthActivity auth = start(CarAuthActivity.class, new Intent());
        auth.findViewById(R.id.btn_submit_auth).performClick();
        assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());

        PreferenceUtils.putString(app, "bundle_license_plate_img", photo("plate.jpg"));
        auth.findViewById(R.id.btn_submit_auth).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverCar.get("certified"));
        assertTrue(((String) serverCar.get("drivingLicense")).startsWith("http://res.example/images/"));
    }

    @Test
    public void driverLicenceCertificationUploadsThePhotoAndSubmits() throws Exception {
        boundCar(0L);
        AwardDriverLicenseAuthActivity auth = start(AwardDriverLicenseAuthActivity.class, new Intent()
                .putExtra("realName", "王一").putExtra("no", "110101199001011401").putExtra("sex", 1)
                .putExtra("birthday", "1990-01-01").putExtra("onceDay", "2010-01-01"));
        assertEquals("男", ((TextView) auth.findViewById(R.id.tv_auth_sex)).getText().toString());
        PreferenceUtils.putString(app, "bundle_driver_license_img", photo("licence.jpg"));
        auth.findViewById(R.id.btn_submit_auth).performClick();
        waitFor(() -> Store.find("drivers", "uid", user.get("id")) != null
                && auth.findViewById(R.id.btn_submit_auth).getVisibility() == View.GONE);
        Map<String, Object> driver = Store.find("drivers", "uid", user.get("id"));
        assertEquals("110101199001011401", driver.get("licenseNO"));
        assertEquals(1, user.get("driverCertified"));
    }

    @Test
    public void awardPagesLeadToTheCarCertification() throws Exception {
        boundCar(0L);
        AwardAuthCarActivity authCar = start(AwardAuthCarActivity.class, new Intent());
        authCar.findViewById(R.id.btn_promote).performClick();
        assertEquals(CarDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ObdUnusualActivity other = start(ObdUnusualActivity.class, new Intent());
        AuthCarFinishActivity finished = start(AuthCarFinishActivity.class, new Intent());
        finished.findViewById(R.id.iv_back).performClick();
        // back from the finished page closes the car certification screens behind it, and only those
        assertTrue(finished.isFinishing());
        assertTrue(authCar.isFinishing());
        assertFalse(other.isFinishing());

        // back from the finished licence page closes the award screens (names starting "Award")
        AwardDriverLicenseAuthActivity licence = start(AwardDriverLicenseAuthActivity.class, new Intent());
        AuthDriverLicenseFinishActivity licenceDone = start(AuthDriverLicenseFinishActivity.class, new Intent());
        licenceDone.findViewById(R.id.iv_back).performClick();
        assertTrue(licenceDone.isFinishing());
        assertTrue(licence.isFinishing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void driverLicenceInfoLeadsToItsCertification() throws Exception {
        for (Map<String, Object> old : Store.where("drivers", "uid", user.get("id"))) {
            Store.delete("drivers", (Long) old.get("id"));
        }
        Map<String, Object> driver = Store.insert("drivers", Store.record("uid", user.get("id"), "name", "王一",
                "licenseNO", "110101199001011401", "sex", 1, "birthday", "1990-01-01", "firstReceiveTime", "2010-01-01",
                "licensePic", "", "certified", 0));
        AwardPromoteActivity promote = start(AwardPromoteActivity.class, new Intent());
        promote.findViewById(R.id.auth_driver_license_root).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AwardAuthDriverLicenseActivity.class.getName(), next[0].getComponent().getClassName());

        AwardAuthDriverLicenseActivity intro = start(AwardAuthDriverLicenseActivity.class, next[0]);
        intro.findViewById(R.id.btn_promote).performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(AwardDriverLicenseInfoActivity.class.getName(), info.getComponent().getClassName());
        AwardDriverLicenseInfoActivity form = start(AwardDriverLicenseInfoActivity.class, info);
        TextView number = form.findViewById(R.id.tv_driver_license_value);
        waitFor(() -> "110101199001011401".contentEquals(number.getText()));
        number.setText("1101011990");
        form.findViewById(R.id.btn_submit_auth).performClick();
        assertEquals("驾照号输入有误,请核对", ShadowToast.getTextOfLatestToast());
        number.setText("110101199001011401");
        form.findViewById(R.id.btn_submit_auth).performClick();
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals(AwardDriverLicenseAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("王一", auth.getStringExtra("realName"));
        assertEquals(1, auth.getIntExtra("sex", -1));

        // a certified licence opens the finished page instead
        driver.put("certified", 2);
        promote.findViewById(R.id.auth_driver_license_root).performClick();
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AuthDriverLicenseFinishActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void securitySwitchThenShakeLevel() throws Exception {
        Map<String, Object> serverCar = boundCar(0L);
        SecuritySetActivity security = start(SecuritySetActivity.class, new Intent());
        security.findViewById(R.id.security_rl).performClick();
        assertEquals("请先打开安防开关", ShadowToast.getTextOfLatestToast());

        security.findViewById(R.id.switch_security).performClick();
        waitFor(() -> PreferenceUtils.getBoolean(app, "security_open", false));
        assertEquals(1, serverCar.get("securityStatus"));
        security.findViewById(R.id.security_rl).performClick();
        Intent level = shadowOf(app).getNextStartedActivity();
        assertEquals(ShakeLevelActivitySet.class.getName(), level.getComponent().getClassName());

        PreferenceUtils.putInt(app, "shake_level", 3);
        ShakeLevelActivitySet shake = start(ShakeLevelActivitySet.class, level);
        View steps = shake.findViewById(R.id.steps_indicator_view);
        steps.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1000, 200);
        steps.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1000, 200, android.graphics.Bitmap.Config.ARGB_8888)));
        shake.findViewById(R.id.finish_tv).performClick();
        waitFor(shake::isFinishing);
        assertEquals(3, serverCar.get("shockLevel"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlementTipsLeadToTheCaseDetail() throws Exception {
        InsuranceSettlementActivity settle = start(InsuranceSettlementActivity.class, new Intent().putExtra("accidentId", 14));
        settle.findViewById(R.id.iv_insurance_detail).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zaldalor.pinan.activitys.insurance.InsuranceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(14, detail.getIntExtra("accidentId", 0));
        settle.findViewById(R.id.iv_back).performClick();
        assertTrue(settle.isFinishing());
    }

    /** The user's server car (with this device code) and the same car kept locally, as the screens read it. */
    private Map<String, Object> boundCar(long deviceCode) {
        Map<String, Object> car = UserHandler.car((Long) user.get("id"));
        car.put("deviceCode", deviceCode);
        car.put("brandName", "大众");
        car.put("seriesName", "朗逸");
        car.put("typeYear", "2016");
        car.put("typeName", "1.6L 自动");
        Car local = new Car();
        local.id = ((Number) car.get("id")).longValue();
        local.deviceCode = deviceCode;
        local.licensePlate = (String) car.get("licensePlate");
        local.framenumber = "LSVAU2180N2140001";
        local.engineNo = "E140001";
        new CarStore().saveCar(local);
        return car;
    }

    private String photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        }
        return file.getPath();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            Thread.sleep(50);
        }
    }
}
