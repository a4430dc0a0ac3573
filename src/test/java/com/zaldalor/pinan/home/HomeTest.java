package com.zaldalor.pinan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.commonlibrary.utils.PreferenceUtils;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.about.AboutActivity;
import com.zaldalor.pinan.about.AppInfoActivity;
import com.zaldalor.pinan.about.ProtocolActivity;
import com.zaldalor.pinan.bean.home.BannerType;
import com.zaldalor.pinan.bean.home.PostType;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.home.reader.activity.ReaderDetailActivity;
import com.zaldalor.pinan.home.traffic.TrafficInfoActivity;
import com.zaldalor.pinan.setting.notifysetting.DisturbSetActivity;
import com.zaldalor.pinan.setting.set.SettingActivity;
import com.zaldalor.pinan.utils.PinanApplication;

import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * The home tab and the screens around it (traffic, about, settings, push, WeChat) through
 * PinanApplication and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class HomeTest {

    private Application app;
    private long uid;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        Map<String, Object> record = AppFixtures.signIn("13700000091");
        uid = ((Number) record.get("id")).longValue();
    }

    @Test
    public void homeTabShowsBannerAndHeadlinesFromServer() throws Exception {
        Store.insert("banners", Store.record("img", "http://res.example/b1.png", "url", "http://docs.example/a", "title", "春季活动"));
        Map<String, Object> post = ViolationFixtures.report(uid, "首页头条", "京B00001", 1, 0f);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        RecyclerView list = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("pinan_home")
                .getView().findViewById(R.id.rv_home);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        assertEquals("春季活动", ((BannerType) items.get(0)).getBannerList().get(((BannerType) items.get(0)).getBannerList().size() - 1).getTitle());
        assertEquals(((Number) post.get("id")).intValue(), ((PostType) items.get(3)).getPostList().get(0).getId());
    }

    @Test
    public void trafficInfoShowsTheWeekAndWeather() throws Exception {
        Store.insert("weather", Store.record("city", "北京市", "weather", "晴", "maxTemperature", 12, "minTemperature", -3, "icon", ""));
        ARouter.getInstance().build("/main/TrafficInfoActivity").withString("city", "北京市").navigation();
        TrafficInfoActivity traffic = start(TrafficInfoActivity.class);
        RecyclerView week = traffic.findViewById(R.id.rv_limit);
        TextView weather = traffic.findViewById(R.id.tv_weather);
        waitFor(() -> week.getAdapter().getItemCount() == 7 && weather.getText().length() > 0);
        assertEquals("晴 -3~12℃", weather.getText().toString());
        assertEquals("北京市", ((TextView) traffic.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void aboutChecksForUpdateAndOpensProtocol() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ARouter.getInstance().build("/main/AboutActivity").navigation();
        AboutActivity about = start(AboutActivity.class);
        int before = com.tencent.bugly.beta.Beta.checks;
        about.findViewById(R.id.tv_check_update).performClick();
        assertEquals(before + 1, com.tencent.bugly.beta.Beta.checks);
        about.findViewById(R.id.tv_user_protocol).performClick();
        assertEquals(ProtocolActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appInfoShowsTokenAndVersion() throws Exception {
        ARouter.getInstance().build("/main/AppInfoActivity").navigation();
        AppInfoActivity info = start(AppInfoActivity.class);
        String text = ((TextView) info.findViewById(R.id.tv_about_backdoor)).getText().toString();
        assertTrue(text, text.contains("token：violation-13700000091"));
        assertTrue(text, text.contains("环境：release"));
    }

    @Test
    public void disturbSettingIsStoredOnTheServer() throws Exception {
        PreferenceUtils.putBoolean("message_no_trouble_open", true);
        ARouter.getInstance().build("/main/DisturbSetActivity").navigation();
        DisturbSetActivity set = start(DisturbSetActivity.class);
        set.findViewById(R.id.rl_disturb_close).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> s = Store.find("settings", "uid", uid);
        assertEquals(0L, ((Number) s.get("silenceEnabled")).longValue());

        set.findViewById(R.id.rl_disturb_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> ((Number) Store.find("settings", "uid", uid).get("silenceEnabled")).longValue() == 1);
        assertEquals(((TextView) set.findViewById(R.id.tv_start_time)).getText().toString(), s.get("silenceStart"));
    }

    @Test
    public void pushMessageShowsANotification() throws Exception {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", "事故处理进度").putExtra("cn.jpush.android.MESSAGE", "您的报案已受理")
                .putExtra("cn.jpush.android.CONTENT_TYPE", "3")
                .putExtra("cn.jpush.android.EXTRA", "{\"extra_key_silence\":1,\"extra_key\":\"{\\\"businessType\\\":7,\\\"businessId\\\":12}\"}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = shadowOf(nm).getAllNotifications();
        android.app.Notification last = shown.get(shown.size() - 1);
        assertEquals("事故处理进度", shadowOf(last).getContentTitle().toString());
        Intent open = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals("com.zaldalor.accident.AccidentHomeActivity", open.getAction());
        assertEquals("com.zaldalor.accident.AccidentHomeActivity", app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals(12, open.getIntExtra("accidentId", 0));
    }

    @Test
    public void weChatAuthAnswerReturnsToLoginWithTheCode() throws Exception {
        com.zaldalor.pinan.wxapi.WXEntryActivity entry = Robolectric.buildActivity(com.zaldalor.pinan.wxapi.WXEntryActivity.class,
                new Intent(app, com.zaldalor.pinan.wxapi.WXEntryActivity.class)).setup().get();
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        resp.transaction = "1";
        entry.onResp(resp);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zaldalor.pinan.mine.login.activity.LoginActivity", login.getComponent().getClassName());
        assertEquals("wx-code-1", login.getStringExtra("code"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void bgWebViewOpensTheGivenPageOrTheSite() throws Exception {
        Activity page = Robolectric.buildActivity(com.zaldalor.pinan.about.WebViewForBgActivity.class,
                new Intent(app, com.zaldalor.pinan.about.WebViewForBgActivity.class).putExtra("sex", 1)).setup().get();
        assertEquals("http://m.vendor.example", shadowOf((android.webkit.WebView) page.findViewById(R.id.Webkit_view)).getLastLoadedUrl());
    }

    @Test
    public void progressPushWithoutExtraStillShowsANotification() throws Exception {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.TITLE", "理赔进度")
                .putExtra("cn.jpush.android.MESSAGE", "您的理赔已受理").putExtra("cn.jpush.android.CONTENT_TYPE", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals("理赔进度", shadowOf(shown.get(shown.size() - 1)).getContentTitle().toString());
    }

    @Test
    public void trafficInfoWithoutWeatherStillShowsTheWeek() throws Exception {
        ARouter.getInstance().build("/main/TrafficInfoActivity").withString("city", "拉萨市").navigation();
        TrafficInfoActivity traffic = start(TrafficInfoActivity.class);
        RecyclerView week = traffic.findViewById(R.id.rv_limit);
        waitFor(() -> week.getAdapter().getItemCount() == 7 && "暂无该城市天气".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) traffic.findViewById(R.id.tv_weather)).getText().toString());
    }

    @Test
    public void communityPushOpensItsLink() throws Exception {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.TITLE", "社区")
                .putExtra("cn.jpush.android.CONTENT_TYPE", "4")
                .putExtra("cn.jpush.android.EXTRA", "{\"extra_key_silence\":0,\"extra_key\":\"http://docs.example/news/1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = shadowOf(nm).getAllNotifications();
        Intent open = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals("com.zaldalor.pinan.WebViewActivity", open.getAction());
        assertEquals(com.zaldalor.pinan.about.WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals("http://docs.example/news/1", open.getStringExtra("url"));
    }

    @Test
    public void twoCommunityPushesEachOpenTheirOwnLink() throws Exception {
        for (String link : new String[]{"http://docs.example/news/1", "http://docs.example/news/2"}) {
            app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                    .addCategory(app.getPackageName()).putExtra("cn.jpush.android.TITLE", "社区")
                    .putExtra("cn.jpush.android.CONTENT_TYPE", "4")
                    .putExtra("cn.jpush.android.EXTRA", "{\"extra_key_silence\":0,\"extra_key\":\"" + link + "\"}"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = shadowOf(nm).getAllNotifications();
        // the older notification still opens its own link
        assertEquals("http://docs.example/news/1", shadowOf(shown.get(shown.size() - 2).contentIntent).getSavedIntent().getStringExtra("url"));
        assertEquals("http://docs.example/news/2", shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void logoutThroughThePopupClearsTheStoresAndGoesToLogin() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.insert("pushes", Store.record("uid", uid, "registerId", "", "deviceType", 0));
        PreferenceUtils.putBoolean("isStarted", true);
        ARouter.getInstance().build("/main/SettingActivity").navigation();
        SettingActivity set = start(SettingActivity.class);
        set.findViewById(R.id.btn_exit).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_exit_login).performClick();
        waitFor(() -> Store.find("pushes", "uid", uid) == null && new UserStore().getFirstUser().id == 0);
        assertEquals("com.zaldalor.pinan.mine.login.activity.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceUtils.readBoolean("isStarted"));
    }

    @Test
    public void headlineOpensTheArticleWithItsComments() throws Exception {
        Map<String, Object> post = ViolationFixtures.report(uid, "首页头条", "京B00002", 1, 0f);
        post.put("source", "平安资讯");
        post.put("url", "http://docs.example/news/2");
        Store.insert("replies", Store.record("postId", post.get("id"), "uid", uid, "refId", 0L, "content", "好文", "type", 0,
                "createTime", server.Request.time(System.currentTimeMillis())));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        RecyclerView list = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("pinan_home")
                .getView().findViewById(R.id.rv_home);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView headlines = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rv_headline);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) headlines.getAdapter();
        int at = 0;
        while (((com.zaldalor.basemodule.bean.bbs.Post) adapter.getData().get(at)).getId() != ((Number) post.get("id")).intValue()) at++;
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, at);
        ReaderDetailActivity reader = start(ReaderDetailActivity.class);
        waitFor(() -> "平安资讯".equals(((TextView) reader.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("1条精彩评论", ((TextView) reader.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("http://docs.example/news/2", shadowOf((android.webkit.WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void sharingAnArticleWithoutWeChatGivesTheScreenBack() throws Exception {
        Map<String, Object> post = ViolationFixtures.report(uid, "首页头条", "京B00004", 1, 0f);
        post.put("source", "平安资讯");
        post.put("url", "http://docs.example/news/3");
        ReaderDetailActivity reader = Robolectric.buildActivity(ReaderDetailActivity.class, new Intent(app, ReaderDetailActivity.class)
                .putExtra("id", ((Number) post.get("id")).intValue())).setup().get();
        waitFor(() -> "平安资讯".equals(((TextView) reader.findViewById(R.id.tv_title)).getText().toString()));
        reader.findViewById(R.id.iv_shared).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_shared_wechat).performClick();
        assertEquals("没有安装微信！", ShadowToast.getTextOfLatestToast());
        // the wait dialog of the share is closed again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void choosingACityMakesItTheHomeCity() throws Exception {
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        ARouter.getInstance().build("/main/ChooseOneCityActivity").navigation();
        com.zaldalor.pinan.city.activity.ChooseOneCityActivity choose = start(com.zaldalor.pinan.city.activity.ChooseOneCityActivity.class);
        android.widget.ListView cities = choose.findViewById(R.id.lv_city_list);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 6);
        int at = 0;
        while (!(cities.getAdapter().getItem(at) instanceof com.zaldalor.basemodule.bean.city.City)
                || !"宁波市".equals(((com.zaldalor.basemodule.bean.city.City) cities.getAdapter().getItem(at)).getName())) at++;
        cities.performItemClick(cities.getAdapter().getView(at, null, cities), at, at);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("宁波市", com.zaldalor.commonlibrary.util.SPUtils.getString("service_city_name", ""));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void promotionPopsUpOnceAndOpensItsPage() throws Exception {
        Map<String, Object> event = Store.insert("events", Store.record("img", "http://res.example/e1.png", "url", "http://docs.example/event/1", "title", "新活动"));
        try {
            Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
            waitFor(() -> activeDialogs().size() == 1);
            android.app.Dialog popup = activeDialogs().get(0);
            popup.findViewById(R.id.iv_active_img).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(com.zaldalor.pinan.about.WebViewActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("http://docs.example/event/1", open.getStringExtra("url"));
            assertTrue(!popup.isShowing());
            // the same promotion is not shown again
            Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(1, activeDialogs().size());
        } finally {
            Store.delete("events", ((Number) event.get("id")).longValue());
        }
    }

    @Test
    public void versionCheckOffersTheNewReleaseAndRemembersAnIgnoredOne() throws Exception {
        int current = com.zaldalor.pinan.utils.Utils.getVersionCode(app);
        Map<String, Object> release = Store.insert("releases", Store.record("appKey", "YOUR_APP_KEY", "channel", "release",
                "versionCode", current + 1, "forceUpdate", 0, "updateLog", "修复了已知问题",
                "appUrl", "http://res.example/app/pinan-notice.apk", "apk", new byte[]{1, 2, 3}));
        try {
            com.zaldalor.basemodule.net.ProgressManager.getInstance().setNoticeUpdate(true);
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            new com.zaldalor.pinan.version.CheckVersion().checkVersion(screen);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zaldalor.pinan.version.UpdateNoticeDialog);
            android.app.Dialog notice = ShadowDialog.getLatestDialog();
            assertEquals("修复了已知问题", ((TextView) notice.findViewById(R.id.umeng_update_content)).getText().toString());
            notice.findViewById(R.id.update_id_ignore).performClick();
            assertEquals(current + 1, PreferenceUtils2.getInt("hulue", -1));
            assertTrue(!notice.isShowing());
        } finally {
            Store.delete("releases", ((Number) release.get("id")).longValue());
        }
    }

    @Test
    public void forcedUpdateDownloadsThePackageButInstallsOnlyAVerifiedOne() throws Exception {
        int current = com.zaldalor.pinan.utils.Utils.getVersionCode(app);
        byte[] apk = "not a signed package".getBytes("UTF-8");
        Map<String, Object> release = Store.insert("releases", Store.record("appKey", "YOUR_APP_KEY", "channel", "release",
                "versionCode", current + 2, "forceUpdate", 1, "updateLog", "重要更新",
                "appUrl", "http://res.example/app/pinan-force.apk", "apk", apk));
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            new com.zaldalor.pinan.version.CheckVersion().checkVersion(screen);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zaldalor.pinan.version.ForceUpdateDialog
                    && ShadowDialog.getLatestDialog().findViewById(R.id.retry).getVisibility() == android.view.View.VISIBLE);
            java.io.File got = new java.io.File(com.zaldalor.pinan.utils.Utils.getExternalStorageDirectory() + "download/pinan-force.apk");
            org.junit.Assert.assertArrayEquals(apk, java.nio.file.Files.readAllBytes(got.toPath()));
            // the unverified package is not handed to the installer, and the dialog stays
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Store.delete("releases", ((Number) release.get("id")).longValue());
        }
    }

    @Test
    public void uploadDialogSendsTheFilesAndClosesWithTheirAddresses() throws Exception {
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{9, 8, 7, 6});
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        com.zaldalor.pinan.manager.UploadDialog upload = new com.zaldalor.pinan.manager.UploadDialog(screen, java.util.Collections.singletonList(photo.getPath()));
        List<com.zaldalor.pinan.net.api.ApiUploadImg.ApiUploadImgResponse> answers = new java.util.ArrayList<>();
        upload.uploadFiles(answers::add);
        upload.show();
        assertEquals("正在上传第1/1个文件 0%", ((TextView) upload.findViewById(R.id.message)).getText().toString());
        waitFor(() -> !answers.isEmpty());
        assertEquals(0, answers.get(0).getRetCode());
        assertEquals(photo.getName(), answers.get(0).list.get(0).localFileName);
        Map<String, Object> kept = null;
        for (Map<String, Object> u : Store.where("uploads", "bucket", "carlink", "uid", uid)) {
            if (((String) u.get("key")).endsWith(photo.getName())) kept = u;
        }
        org.junit.Assert.assertArrayEquals(new byte[]{9, 8, 7, 6}, (byte[]) kept.get("bytes"));
        assertTrue(!upload.isShowing());
    }

    @Test
    public void uploadWithAnOutdatedSignInIsRefusedAndKeepsNothing() throws Exception {
        PreferenceUtils2.put("pref_token", "outdated-token");
        java.io.File photo = java.io.File.createTempFile("refused", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1});
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        com.zaldalor.pinan.manager.UploadDialog upload = new com.zaldalor.pinan.manager.UploadDialog(screen, java.util.Collections.singletonList(photo.getPath()));
        List<com.zaldalor.pinan.net.api.ApiUploadImg.ApiUploadImgResponse> answers = new java.util.ArrayList<>();
        upload.uploadFiles(answers::add);
        upload.show();
        waitFor(() -> !answers.isEmpty());
        assertTrue(answers.get(0).getRetCode() != 0);
        assertTrue(answers.get(0).list.isEmpty());
        for (Map<String, Object> u : Store.where("uploads", "bucket", "carlink")) {
            assertTrue(!((String) u.get("key")).endsWith(photo.getName()));
        }
        assertTrue(!upload.isShowing());
    }

    @Test
    public void limitScreenShowsTheWeekOfTheCity() throws Exception {
        ARouter.getInstance().build("/main/LimitActivity").withString("city", "北京市").navigation();
        com.zaldalor.pinan.home.activity.LimitActivity limit = start(com.zaldalor.pinan.home.activity.LimitActivity.class);
        RecyclerView week = limit.findViewById(R.id.rv_limit);
        waitFor(() -> week.getAdapter().getItemCount() == 7);
        assertEquals("本周限行", ((TextView) limit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("北京市", ((TextView) limit.findViewById(R.id.tv_city)).getText().toString());
        List<com.zaldalor.pinan.bean.home.Limit> days = ((com.zaldalor.pinan.home.adapter.TrafficRestrictAdapter) week.getAdapter()).getData();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()), days.get(0).getDate());
    }

    @Test
    public void readerShowsItsChannelsAndOpensAnArticle() throws Exception {
        Map<String, Object> topic = Store.insert("topics", Store.record("categoryId", 2, "title", "用车常识", "icon", ""));
        Map<String, Object> post = ViolationFixtures.report(uid, "冬季用车要点", "京B00003", 1, 0f);
        post.put("categoryId", 2);
        post.put("topicId", ((Number) topic.get("id")).intValue());
        post.put("recommend", 1);
        post.put("title", "冬季用车");
        post.put("source", "平安资讯");
        ARouter.getInstance().build("/main/ReaderActivity").navigation();
        com.zaldalor.pinan.home.reader.activity.ReaderActivity reader = start(com.zaldalor.pinan.home.reader.activity.ReaderActivity.class);
        waitFor(() -> reader.mTabLayout.getTabCount() >= 2);
        assertEquals("推荐", reader.mTabLayout.getTabAt(0).getText().toString());
        assertEquals("用车常识", reader.mTabLayout.getTabAt(reader.mTabLayout.getTabCount() - 1).getText().toString());
        android.widget.ListView list = reader.mViewPager.findViewById(R.id.reader_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        com.zaldalor.pinan.bean.topic.TopicDetailBean first = (com.zaldalor.pinan.bean.topic.TopicDetailBean) list.getAdapter().getItem(0);
        assertEquals(((Number) post.get("id")).intValue(), first.id);
        assertEquals("冬季用车", first.title);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.id, open.getIntExtra("id", 0));
    }

    private static List<android.app.Dialog> activeDialogs() {
        List<android.app.Dialog> found = new java.util.ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.zaldalor.pinan.home.dialog.ActiveDialog) found.add(d);
        }
        return found;
    }

    private <T extends Activity> T start(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
