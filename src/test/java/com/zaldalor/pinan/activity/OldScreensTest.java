package com.zaldalor.pinan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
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
import com.zaldalor.pinan.activity.award.AwardActivity;
import com.zaldalor.pinan.activity.award.AwardExplainActivity;
import com.zaldalor.pinan.activity.detection.CarStatusDetectionActivity;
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
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.car.detail.CarDetailActivity;
import com.zaldalor.pinan.mine.bonus.activity.AwardDetailActivity;
import com.zaldalor.pinan.home.StartImageActivity;
import com.zaldalor.pinan.mine.login.activity.LoginActivity;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.LoginHandler;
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
        app = AppFixtures.app();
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
        assertEquals(Intent.ACTION_DIAL, call.getAction());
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

        // a wrong password is refused by the server; the right one signs in with a new token and opens home
        Store.insert("passwords", Store.record("uid", user.get("id"), "password", "right123"));
        login.findViewById(R.id.btn_login_phone).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        String oldToken = (String) user.get("token");
        password.setText("right123");
        login.findViewById(R.id.btn_login_phone).performClick();
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(com.zaldalor.pinan.home.activity.HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertFalse(oldToken.equals(user.get("token")));
        assertEquals(user.get("token"), PreferenceUtils.getString(app, "pref_token", ""));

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

        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        register.findViewById(R.id.btn_next).performClick();
        waitFor(register::isFinishing);
        Map<String, Object> created = Store.find("users", "phone", phone);
        assertEquals("abc123", Store.find("passwords", "uid", created.get("id")).get("password"));
        assertEquals(created.get("token"), PreferenceUtils.getString(app, "pref_token", ""));
        assertEquals(phone, PreferenceUtils.getString(app, "phone_mobile", ""));
        assertEquals(com.zaldalor.pinan.mine.login.bindwechat.activity.BindWechatActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerKeepsTheNewUsersQuietHours() throws Exception {
        Map<String, Object> before = Store.find("settings", "uid", user.get("id"));
        if (before == null) before = Store.insert("settings", Store.record("uid", user.get("id"), "silenceEnabled", 1L, "silenceEnd", "06:00"));
        before.put("silenceStart", "23:30");
        String phone = "13700001403";
        RegisterPhoneActivity register = start(RegisterPhoneActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> LoginHandler.captcha(phone) != null && register.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(LoginHandler.captcha(phone));
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        register.findViewById(R.id.btn_next).performClick();
        // the new user's own settings (the server's defaults), not those of the user signed in before
        waitFor(() -> "22:00".equals(PreferenceUtils.getString(app, "message_no_start_time", "")));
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
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(com.zaldalor.pinan.home.activity.HomeActivity.class.getName(), home[0].getComponent().getClassName());
        // the used code is spent: a second reset with it is refused
        forget.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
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

        box.findViewById(R.id.iv_more).performClick();
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(box::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, UserHandler.car((Long) user.get("id")).get("deviceCode"));
        assertEquals(0L, Store.find("devices", "deviceCode", 8100140L).get("uid"));
    }

    @Test
    public void loggedInElsewhereSignsOutSoTheNextStartAsksForLogin() throws Exception {
        AppFixtures.signIn(PHONE).put("token", "another-phones-token");
        ReflectionHelpers.setField(com.zaldalor.basemodule.net.HttpUtils.getInstance(), "alertDialog", null); // left by an earlier case
        start(AwardActivity.class, new Intent());
        waitFor(() -> "该账号已在其它设备登录，请退出重新登录。".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(app).clearNextStartedActivities();
        Activity next = Robolectric.buildActivity(StartImageActivity.class).setup().get();
        next.findViewById(R.id.tv_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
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
        // the whole cash is withdrawn to the bound WeChat account; the balance reloads as 0
        user.put("cash", 42.5);
        user.put("wxUid", Store.insert("wxusers", Store.record("uid", uid, "nickname", "wx1401")).get("id"));
        MyIncomeActivity income = start(MyIncomeActivity.class, new Intent());
        TextView cash = income.findViewById(R.id.tv_avaliable_money);
        waitFor(() -> "42.50".contentEquals(cash.getText()));
        income.findViewById(R.id.btn_exit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "0.00元".contentEquals(cash.getText()));
        assertEquals(0.0, ((Number) user.get("cash")).doubleValue(), 0.001);
        assertEquals(42.5, ((Number) Store.find("withdraws", "uid", uid, "amount", 42.5).get("amount")).doubleValue(), 0.001);
        income.findViewById(R.id.btn_exit).performClick();
        assertEquals("没有可提现额度", ShadowToast.getTextOfLatestToast());
        idle();

        income.findViewById(R.id.tv_right_btn).performClick();
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(TakeMoneyRecordActivity.class.getName(), records.getComponent().getClassName());

        TakeMoneyRecordActivity list = start(TakeMoneyRecordActivity.class, records);
        ListView rows = list.findViewById(R.id.xv_take_money_record);
        // the screen asks for the pending ones (status 0): the three rows, not the paid one
        Store.insert("withdraws", Store.record("uid", uid, "amount", 5.0, "status", 1, "createTime", "2026-11-30 08:00:00", "handleTime", ""));
        waitFor(() -> list.findViewById(R.id.iv_no_data).getVisibility() == View.GONE);
        waitFor(() -> ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 3);
    }

    @Test
    public void incomeStaysOpenWhenWechatCannotAuthorize() throws Exception {
        user.put("cash", 42.5);
        MyIncomeActivity income = start(MyIncomeActivity.class, new Intent());
        TextView cash = income.findViewById(R.id.tv_avaliable_money);
        waitFor(() -> "42.50".contentEquals(cash.getText()));
        income.findViewById(R.id.btn_exit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("没有安装微信！", ShadowToast.getTextOfLatestToast());
        assertFalse(income.isFinishing());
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
    public void incomeLeftBeforeItsBalanceArrivesClosesQuietly() throws Exception {
        // the server answers only once the screen is gone (it waits for the store)
        synchronized (Store.ROOT) {
            ActivityController<MyIncomeActivity> income = Robolectric.buildActivity(MyIncomeActivity.class,
                    new Intent(app, MyIncomeActivity.class)).setup();
            income.pause().stop().destroy();
        }
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(HttpRequestController.class, "mThreadPoolExecutor");
        waitFor(() -> requests.getActiveCount() == 0);
        idle();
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
    public void carCertificationOpensForAUserNotKeptOnThePhone() throws Exception {
        new ApiUserDb(app).delete();
        AwardPromoteActivity promote = start(AwardPromoteActivity.class, new Intent());
        promote.findViewById(R.id.auth_car_root).performClick();
        assertEquals(AwardAuthCarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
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
    public void securitySwitchWithoutACarStaysOff() throws Exception {
        new CarStore().clearAll();
        SecuritySetActivity security = start(SecuritySetActivity.class, new Intent());
        android.widget.Switch securitySwitch = security.findViewById(R.id.switch_security);
        securitySwitch.performClick();
        // no car to set it on: the switch goes back off and nothing is stored
        assertFalse(securitySwitch.isChecked());
        assertFalse(PreferenceUtils.getBoolean(app, "security_open", false));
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

    @Test
    public void quietHoursAreSavedThenTurnedOff() throws Exception {
        MessageInformSetActivity inform = start(MessageInformSetActivity.class, new Intent());
        assertEquals("已开启", ((TextView) inform.findViewById(R.id.tv_nighttime_message_status)).getText().toString());
        inform.findViewById(R.id.rl_nighttime_message_set).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NoTroubleSettingActivity.class.getName(), next.getComponent().getClassName());

        PreferenceUtils.putString(app, "message_no_start_time", "21:30");
        PreferenceUtils.putString(app, "message_no_end_time", "06:45");
        NoTroubleSettingActivity quiet = start(NoTroubleSettingActivity.class, next);
        quiet.findViewById(R.id.rl_trouble_on).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("21:30至06:45", ((TextView) picker.findViewById(R.id.selected)).getText().toString());
        picker.findViewById(R.id.confirm).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> settings = Store.find("settings", "uid", user.get("id"));
        assertEquals(1L, ((Number) settings.get("silenceEnabled")).longValue());
        assertEquals("21:30", settings.get("silenceStart"));
        assertEquals("06:45", settings.get("silenceEnd"));

        ShadowToast.reset();
        quiet.findViewById(R.id.rl_trouble_off).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0L, ((Number) settings.get("silenceEnabled")).longValue());
        assertFalse(PreferenceUtils.getBoolean(app, "message_no_trouble_open", true));
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.iv_trouble_time_off).getVisibility());

        // back on the message settings: the label follows; with receiving off the quiet hours don't open
        MessageInformSetActivity again = start(MessageInformSetActivity.class, new Intent());
        assertEquals("已关闭", ((TextView) again.findViewById(R.id.tv_nighttime_message_status)).getText().toString());
        again.findViewById(R.id.switch_receive_notify).performClick();
        assertFalse(PreferenceUtils.getBoolean(app, "msg_notify", true));
        again.findViewById(R.id.rl_nighttime_message_set).performClick();
        assertEquals("请先打开接收消息开关", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carCheckCountsTheFaultsTheBoxReported() throws Exception {
        boundCar(8100141L);
        Store.insert("devices", Store.record("uid", user.get("id"), "deviceCode", 8100141L, "imei", 86001401L,
                "simNo", "1440000002", "version", "V1.4", "deviceType", 0, "connected", 1));
        Store.insert("car_faults", Store.record("deviceCode", 8100141L, "faultCode", "P0301"));
        Store.insert("car_faults", Store.record("deviceCode", 8100141L, "faultCode", "B1402"));
        CarStatusDetectionActivity check = start(CarStatusDetectionActivity.class, new Intent());
        ListView list = check.findViewById(R.id.detection_result_list);
        TextView notice = check.findViewById(R.id.tv_notify);
        // the four groups come in one by one, then the count of the server's findings is kept
        waitWhileTheClockRuns(() -> "发现2个问题，建议咨询专业维修机构".contentEquals(notice.getText()) && list.getAdapter().getCount() >= 4,
                () -> "no result: " + notice.getText());
        waitFor(() -> PreferenceUtils.getInt(app, "dected_error_count", 0) == 2);
        assertTrue(PreferenceUtils.getBoolean(app, "last_is_detection", false));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.av_loading).getVisibility());

        // a car without a box is not checked
        boundCar(0L);
        start(CarStatusDetectionActivity.class, new Intent());
        assertEquals("请先绑定频安盒子", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carCheckRunsAgainOnEachRetry() throws Exception {
        boundCar(8100142L);
        Store.insert("devices", Store.record("uid", user.get("id"), "deviceCode", 8100142L, "imei", 86001402L,
                "simNo", "1440000003", "version", "V1.4", "deviceType", 0, "connected", 1));
        CarStatusDetectionActivity check = start(CarStatusDetectionActivity.class, new Intent());
        View again = check.findViewById(R.id.tv_again_dected);
        // the opening check, then two retries: each hides the retry control until it has finished
        for (int run = 0; run < 3; run++) {
            if (run > 0) again.performClick();
            waitFor(() -> again.getVisibility() == View.GONE);
            int number = run;
            waitWhileTheClockRuns(() -> again.getVisibility() == View.VISIBLE, () -> "check " + number + " did not finish");
        }
    }

    /** Waits for a screen whose steps are timed, moving the main looper's clock on by 100 ms a turn. */
    private static void waitWhileTheClockRuns(java.util.function.BooleanSupplier done, java.util.function.Supplier<String> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) throw new AssertionError(what.get());
            Thread.sleep(50);
        }
    }

    @Test
    public void awardShowsThePointsWithItsDetailAndExplanation() throws Exception {
        boundCar(0L);
        user.put("points", 1234);
        user.put("licenseCertified", 2);
        user.put("licenseBonusFactor", 0.25);
        user.put("vehicleCertified", 1);
        user.put("vehicleBonusFactor", 0.5);
        user.put("adDriveFlag", 1);
        user.put("adScore", 88);
        user.put("adPoints", 12);
        Store.insert("bonus_records", Store.record("uid", user.get("id"), "type", 1, "businessType", 0, "score", 10,
                "bonusFactor", 1.25, "points", 13, "time", "2026-12-01 08:00:00.000", "rewardType", 0));
        AwardActivity award = start(AwardActivity.class, new Intent());
        TextView money = award.findViewById(R.id.tv_discount_money);
        waitFor(() -> "可抵扣123.4元".contentEquals(money.getText()));
        assertEquals("当前频安点奖励 x 1.25", ((TextView) award.findViewById(R.id.user_award_ratio)).getText().toString());
        assertEquals("88", ((TextView) award.findViewById(R.id.tv_yesterday_score)).getText().toString());

        award.findViewById(R.id.iv_award_detail).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        AwardDetailActivity records = start(AwardDetailActivity.class, detail);
        android.support.v7.widget.RecyclerView rows = records.findViewById(R.id.rv_award_record);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        android.support.v7.widget.RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("驾驶奖励", ((TextView) row.findViewById(R.id.tv_award_title)).getText().toString());
        assertEquals("12-01", ((TextView) row.findViewById(R.id.tv_award_date)).getText().toString());
        assertEquals("10X1.25", ((TextView) row.findViewById(R.id.tv_award_detail)).getText().toString());
        assertEquals("13", ((TextView) row.findViewById(R.id.tv_award_total)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_point_root).getVisibility());

        // the help mark on the progress bar opens the explanation
        View bar = award.findViewById(R.id.progressbar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 600);
        bar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1000, 600, android.graphics.Bitmap.Config.ARGB_8888)));
        float x = (float) ReflectionHelpers.getField(bar, "helpX") + 1, y = (float) ReflectionHelpers.getField(bar, "helpY") + 1;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        Intent explain = shadowOf(app).getNextStartedActivity();
        assertEquals(AwardExplainActivity.class.getName(), explain.getComponent().getClassName());
        AwardExplainActivity page = start(AwardExplainActivity.class, explain);
        assertEquals("奖励说明", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void oldProtocolPageSavesTheAgreementImage() throws Exception {
        long id = (Long) Store.insert("insurance_reports", Store.record("uid", user.get("id"), "type", 1,
                "accidentTime", "2026-12-05 18:00:00", "reportStep", 8)).get("id");
        String relative = "insurance/protocol/large/" + id + ".png";
        Store.get("insurance_reports", id).put("liabilityProtocols", relative);
        com.zaldalor.pinan.activity.insurance.LookProtocolActivity look = start(com.zaldalor.pinan.activity.insurance.LookProtocolActivity.class,
                new Intent().putExtra("imageurl", relative));
        assertEquals("交通事故快速处理协议书", look.title.getText().toString());
        look.findViewById(R.id.download_image).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存位置:"));
        assertTrue(new File(com.zaldalor.pinan.utils.Utils.getPictureStorageDirectory() + "protocol/" + id + ".png").length() > 0);

        // a case without an agreement: the download fails and no saved place is announced
        long none = (Long) Store.insert("insurance_reports", Store.record("uid", user.get("id"), "type", 0)).get("id");
        ShadowToast.reset();
        start(com.zaldalor.pinan.activity.insurance.LookProtocolActivity.class, new Intent().putExtra("imageurl",
                "insurance/protocol/large/" + none + ".png")).findViewById(R.id.download_image).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("保存位置:"));
    }

    @Test
    public void quietHoursStayAsTheyWereWhenTheServerRefuses() throws Exception {
        PreferenceUtils.putString(app, "pref_token", "unknown-token");
        NoTroubleSettingActivity quiet = start(NoTroubleSettingActivity.class, new Intent());
        assertEquals("22:00", ((TextView) quiet.findViewById(R.id.tv_start_time)).getText().toString());
        quiet.findViewById(R.id.rl_trouble_off).performClick();
        waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PreferenceUtils.getBoolean(app, "message_no_trouble_open", true));
        assertEquals(View.GONE, quiet.findViewById(R.id.iv_trouble_time_off).getVisibility());
        assertEquals(null, PreferenceUtils.getString(app, "message_no_start_time", null));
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
}
