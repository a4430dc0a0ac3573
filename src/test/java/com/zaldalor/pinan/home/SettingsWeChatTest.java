package com.zaldalor.pinan.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.MessageInformSetActivity;
import com.zaldalor.pinan.activity.NoTroubleSettingActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.mine.login.activity.LoginActivity;
import com.zaldalor.pinan.mine.login.bindwechat.activity.BindWechatActivity;
import com.zaldalor.pinan.mine.modify.MineInfoActivity;
import com.zaldalor.pinan.setting.set.SettingActivity;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.wxapi.WXEntryActivity;

import java.util.Map;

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

import server.AppFixtures;
import server.Request;
import server.Store;
import server.ViolationFixtures;

/**
 * Settings' message and help entries, the home tab's unfinished-accident prompt, and WeChat sign-in
 * and binding (the WeChat app's answer reaching WXEntryActivity), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class SettingsWeChatTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppFixtures.app();
        // what the login screen asks for at start
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void messageSettingTurnsQuietHoursOffOnTheServer() throws Exception {
        Map<String, Object> user = AppFixtures.signIn("13700002101");
        PreferenceUtils.putString(app, "pref_token", (String) user.get("token"));
        Map<String, Object> quiet = Store.insert("settings", Store.record("uid", user.get("id"), "silenceEnabled", 1L,
                "silenceStart", "22:00", "silenceEnd", "08:00"));
        SettingActivity set = route("/main/SettingActivity", SettingActivity.class);
        set.findViewById(R.id.tv_message).performClick();
        MessageInformSetActivity message = started(MessageInformSetActivity.class);
        message.findViewById(R.id.rl_nighttime_message_set).performClick();
        started(NoTroubleSettingActivity.class).findViewById(R.id.rl_trouble_off).performClick();
        waitFor(() -> ((Number) quiet.get("silenceEnabled")).longValue() == 0);
    }

    @Test
    public void userManualOpensTheGuidePage() throws Exception {
        AppFixtures.signIn("13700002102");
        route("/main/SettingActivity", SettingActivity.class).findViewById(R.id.tv_user_manual).performClick();
        Activity page = started(com.zaldalor.pinan.about.WebViewActivity.class);
        assertEquals("http://master.vendor.example/guide/index.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_network)).getLastLoadedUrl());
    }

    @Test
    public void homeTabPromptsTheUnfinishedAccidentAndCancelsIt() throws Exception {
        Map<String, Object> user = AppFixtures.signIn("13700002103");
        String now = Request.time(System.currentTimeMillis());
        Map<String, Object> accident = Store.insert("accidents", Store.record("uid", user.get("id"), "type", 1,
                "accidentTime", now, "created", now, "reportStep", 0, "policeAssistance", 0, "latitude", 39.98,
                "longitude", 116.31, "categoryId", 0, "categoryName", "", "description", ""));
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        waitFor(() -> prompt() != null);
        Dialog prompt = prompt();
        assertEquals(app.getString(R.string.accident_id, "" + accident.get("id")),
                ((TextView) prompt.findViewById(R.id.tv_accid_id)).getText().toString());
        prompt.findViewById(R.id.btn_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> (Integer) accident.get("reportStep") == 3);
    }

    @Test
    public void weChatSignInSignsTheBoundUserIn() throws Exception {
        Map<String, Object> user = ViolationFixtures.signedIn("13700002104");
        Map<String, Object> wx = Store.insert("wxusers", Store.record("code", "wx-21-login", "uid", user.get("id"),
                "nickname", "老李", "headImgUrl", ""));
        user.put("wxUid", wx.get("id"));
        ARouter.getInstance().build("/login/LoginActivity").navigation();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        login.get().findViewById(R.id.iv_wechat_login).performClick();
        weChatAnswers("wx-21-login", "1");
        deliver(login);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(com.zaldalor.pinan.device.bind.DeviceBindActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.get("token"), PreferenceUtils2.getString("token", ""));
        assertEquals(((Number) user.get("id")).longValue(), new UserStore().getFirstUser().id);
    }

    @Test
    public void weChatSignInWithAnUnboundCodeAsksForAPhone() throws Exception {
        ARouter.getInstance().build("/login/LoginActivity").navigation();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        login.get().findViewById(R.id.iv_wechat_login).performClick();
        weChatAnswers("wx-21-new", "1");
        deliver(login);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent bindMobile = shadowOf(app).getNextStartedActivity();
        assertEquals(com.zaldalor.pinan.mine.login.bindmobile.activity.BindMobileActivity.class.getName(), bindMobile.getComponent().getClassName());
        assertEquals(Store.find("wxusers", "code", "wx-21-new").get("id"), bindMobile.getLongExtra("wx_id", 0));
    }

    @Test
    public void bindingWeChatAfterSignInBindsTheCodesAccount() throws Exception {
        Map<String, Object> user = AppFixtures.signIn("13700002105");
        ARouter.getInstance().build("/main/BindWechatActivity").navigation();
        ActivityController<BindWechatActivity> bind = Robolectric.buildActivity(BindWechatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        bind.get().findViewById(R.id.iv_bind_wx).performClick();
        weChatAnswers("wx-21-bind", "2");
        deliver(bind);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(com.zaldalor.pinan.device.bind.DeviceBindActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> wx = Store.find("wxusers", "code", "wx-21-bind");
        assertEquals(user.get("id"), wx.get("uid"));
        assertEquals(wx.get("id"), new UserStore().getFirstUser().wxUid);
    }

    @Test
    public void bindingWeChatFromTheProfileShowsTheAccount() throws Exception {
        Map<String, Object> user = AppFixtures.signIn("13700002106");
        ARouter.getInstance().build("/main/MineInfoActivity").navigation();
        ActivityController<MineInfoActivity> info = Robolectric.buildActivity(MineInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        info.get().findViewById(R.id.cl_bind_wechat_root).performClick();
        weChatAnswers("wx-21-profile", "3");
        deliver(info);
        TextView wechat = info.get().findViewById(R.id.tv_wechat);
        waitFor(() -> "微信用户".contentEquals(wechat.getText()));
        assertEquals(user.get("id"), Store.find("wxusers", "code", "wx-21-profile").get("uid"));
    }

    @Test
    public void weChatSignInWithAnUnboundCodeLeavesNoLoadingShown() throws Exception {
        ARouter.getInstance().build("/login/LoginActivity").navigation();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        login.get().findViewById(R.id.iv_wechat_login).performClick();
        weChatAnswers("wx-21-spinner", "1");
        deliver(login);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertEquals(false, d instanceof com.zaldalor.commonlibrary.dialog.LoadingDialog && d.isShowing());
        }
    }

    private static Dialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_accid_id) != null) return d;
        }
        return null;
    }

    /** WeChat is not installed here: the tap says so, and the test plays the WeChat app's answer to WXEntryActivity. */
    private void weChatAnswers(String code, String transaction) {
        assertEquals("没有安装微信！", ShadowToast.getTextOfLatestToast());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.transaction = transaction;
        entry.onResp(resp);
    }

    /** Hands the started intent on as Android does: to the open screen when its launch mode keeps one, else to a new one. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> void deliver(ActivityController<T> open) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(open.get().getClass().getName(), intent.getComponent().getClassName());
        int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        if (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            open.newIntent(intent);
        } else {
            Robolectric.buildActivity((Class<T>) open.get().getClass(), intent).setup();
        }
    }

    private <T extends Activity> T route(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation();
        return started(type);
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
