package com.zaldalor.livelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.livelibrary.download.StoragePaths;
import com.zaldalor.livelibrary.live.LiveControlActivity;
import com.zaldalor.livelibrary.live.weight.FileGridView;
import com.zaldalor.livelibrary.mirror.MirrorChooseWifiActivity;
import com.zaldalor.livelibrary.mirror.MirrorRemoteConnectActivity;
import com.zaldalor.livelibrary.mirror.MirrorTrimmerActivity;
import com.zaldalor.livelibrary.mirror.MirrorVideoPlayActivity;
import com.zaldalor.livelibrary.mirror.PreviewBigImageActivity;
import com.zaldalor.livelibrary.mirror.config.MirrorConfig;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.violation.ViolationSubmitActivity;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import server.AppFixtures;
import server.Server;
import server.StartFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * The mirror's Wi-Fi binding through PinanApplication and the mirror stand-in (server.MirrorDevice):
 * on the mirror's hotspot the device at the subnet's .1 answers its IMEI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class LiveLibraryTest {

    private static final long DEVICE = 860000000000052L;

    private Application app;
    private AppCompatActivity screen;
    private ActivityController<MirrorRemoteConnectActivity> connect;
    private String subnet;

    @Before
    public void setUp() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        StartFixtures.returningUser("13700000052", DEVICE, DEVICE);
        Map<String, Object> device = Store.find("devices", "deviceCode", DEVICE);
        device.put("deviceType", 1);
        // the stand-in server is at 127.0.0.n; its mirror at 127.0.n.1
        String ip = InetAddress.getByName("api.app.example").getHostAddress();
        subnet = "127.0." + ip.substring(ip.lastIndexOf('.') + 1) + ".";
        // ARouter keeps the Application of its first init; screens navigate without a context
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        for (Map<String, Object> file : Store.where("mirror_files")) {
            Store.delete("mirror_files", (Long) file.get("id"));
        }
        Store.insert("mirror_files", Store.record("url", "DCIM/front/20190501080000.mp4", "startTime", "2019-05-01 08:00:00.000", "type", 1, "category", 1));
        Store.insert("mirror_files", Store.record("url", "DCIM/front/20190502090000.jpg", "startTime", "2019-05-02 09:00:00.000", "type", 4, "category", 1));
        Store.insert("mirror_files", Store.record("url", "DCIM/back/20190501080000.mp4", "startTime", "2019-05-01 08:00:00.000", "type", 1, "category", 2));
    }

    @Test
    public void historyListsTheFrontFilesAndOpensAPhoto() throws Exception {
        GridView grid = frontFiles();
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewBigImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("DCIM/front/20190502090000.jpg", open.getStringExtra("path"));
        Robolectric.buildActivity(PreviewBigImageActivity.class, open).setup();
    }

    @Test
    public void selectedFilesAreDeletedOnTheDevice() throws Exception {
        GridView grid = frontFiles();
        ((CheckBox) screen.findViewById(R.id.cb_choice)).setChecked(true);
        grid.performItemClick(null, 0, 0);
        ((View) grid.getParent().getParent()).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        assertTrue(Store.where("mirror_files", "url", "DCIM/front/20190501080000.mp4").isEmpty());
        assertEquals(1, Store.where("mirror_files", "url", "DCIM/front/20190502090000.jpg").size());
    }

    @Test
    public void historyVideoPlaysAndSavesToThePhone() throws Exception {
        frontFiles().performItemClick(null, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MirrorVideoPlayActivity.class.getName(), open.getComponent().getClassName());
        MirrorVideoPlayActivity play = Robolectric.buildActivity(MirrorVideoPlayActivity.class, open).setup().get();
        File saved = new File(StoragePaths.basePath + "/mirror/20190501080000.mp4");
        saved.delete();
        play.findViewById(R.id.tv_save).performClick();
        String content = "mirror file DCIM/front/20190501080000.mp4";
        // the download runs on its own thread; the main looper is left alone (the gallery insert
        // after it writes MediaStore's _data, which Robolectric's SDK 35 refuses)
        long end = System.currentTimeMillis() + 15000;
        while (saved.length() < content.length() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(content, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void evidenceVideoIsTrimmedAndPostedAsAViolation() throws Exception {
        // signed in, as the violation camera asks, with a fix for the form
        Map<String, Object> user = ViolationFixtures.signedIn("13700000052");
        PreferenceUtils2.put("token", (String) user.get("token"));
        PreferenceUtils2.put("user_uid", ((Number) user.get("id")).longValue());
        AppFixtures.locate(app, 39.98, 116.31);
        frontFiles(2).performItemClick(null, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MirrorTrimmerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("DCIM/front/20190501080000.mp4", open.getStringExtra("path"));
        assertEquals("2019-05-01 08:00:00.000", open.getStringExtra("createTime"));
        // the clip's length as a phone's decoder reports it
        ShadowMediaMetadataRetriever.addMetadata(MirrorConfig.baseUrl + "DCIM/front/20190501080000.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        MirrorTrimmerActivity trimmer = Robolectric.buildActivity(MirrorTrimmerActivity.class, open).setup().get();
        MultiStateLinearLayout state = trimmer.findViewById(R.id.ms_ll_empty_root);
        waitUntil(state::isContent);
        idle(trimmer);
        // the gallery entry goes in by its path, as a phone takes it from an app on legacy storage
        // (target SDK 28); Robolectric's own media provider refuses _data
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        trimmer.findViewById(R.id.btn_submit).performClick();
        Intent[] form = new Intent[1];
        waitUntil(() -> (form[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ViolationSubmitActivity.class.getName(), form[0].getComponent().getClassName());
        File clip = new File(form[0].getStringExtra("localFilePath"));
        assertTrue(clip.exists());
        assertEquals(1, Store.where("mirror_files", "category", 3).size());
        // the form in video mode: its cover is the clip's first frame
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ViolationSubmitActivity violation = Robolectric.buildActivity(ViolationSubmitActivity.class, form[0]).setup().get();
        waitUntil(() -> ReflectionHelpers.getField(violation, "localImagePath") != null);
        ((EditText) violation.findViewById(R.id.tv_violation_context)).setText("后视镜拍到的逆行");
        violation.findViewById(R.id.tv_option).performClick();
        waitUntil(violation::isFinishing);
        List<?> media = (List<?>) Store.find("posts", "uid", user.get("id"), "content", "后视镜拍到的逆行").get("mediaList");
        Map<?, ?> video = (Map<?, ?>) media.get(0);
        assertEquals(1, media.size());
        assertEquals(1, ((Number) video.get("type")).intValue());
        assertTrue(((String) video.get("url")).endsWith(".mp4") && ((String) video.get("cover")).endsWith(".jpg"));
    }

    @Test
    public void leavingTheFilesWhileTheyRefreshDoesNotCrash() throws Exception {
        GridView grid = frontFiles();
        SmartRefreshLayout refresh = (SmartRefreshLayout) grid.getParent();
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        // back out before the list answers; an error reaching RxJava's handler kills the app
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            screen.findViewById(R.id.iv_back).performClick();
            connect.pause().stop().destroy();
            idle(screen);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void refreshingTheBackFilesDropsTheSelection() throws Exception {
        frontFiles();
        screen.findViewById(R.id.rb_tab_back).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("back_fragment") != null);
        Fragment back = screen.getSupportFragmentManager().findFragmentByTag("back_fragment");
        waitUntil(() -> back.getView() != null
                && ((GridView) back.getView().findViewById(R.id.gv_content_view)).getAdapter().getCount() > 0);
        GridView grid = back.getView().findViewById(R.id.gv_content_view);
        View delete = back.getView().findViewById(R.id.tv_delete);
        ((CheckBox) screen.findViewById(R.id.cb_choice)).setChecked(true);
        grid.performItemClick(null, 0, 0);
        assertTrue(delete.isEnabled());
        SmartRefreshLayout refresh = (SmartRefreshLayout) grid.getParent();
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        waitUntil(() -> !refresh.isRefreshing());
        // the reloaded files show none selected, so delete has nothing to delete
        assertFalse(delete.isEnabled());
    }

    @Test
    public void blankSpaceHeldAfterATapLongClicksOnceAtItsOwnTimeout() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileGridView grid = new FileGridView(host);
        host.setContentView(grid);
        int[] clicks = new int[1];
        grid.setOnBlankAreaLongClickListener(v -> ++clicks[0] > 0);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        int timeout = ViewConfiguration.getLongPressTimeout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout - 100));
        assertEquals(0, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, clicks[0]);
    }

    /** A finger pulling the list down from its top. */
    private static void pullDown(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 140, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 140, 0));
    }

    private GridView frontFiles() throws Exception {
        return frontFiles(3);
    }

    /** Opens the mirror's files from its route on the mirror's Wi-Fi; the front files' grid once loaded. */
    private GridView frontFiles(int remoteType) throws Exception {
        joinWifi(subnet + "23");
        ARouter.getInstance().build("/live/MirrorRemoteConnectActivity").withInt("remoteType", remoteType).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MirrorRemoteConnectActivity.class.getName(), intent.getComponent().getClassName());
        connect = Robolectric.buildActivity(MirrorRemoteConnectActivity.class, intent).setup();
        screen = connect.get();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("front_fragment") != null);
        Fragment front = screen.getSupportFragmentManager().findFragmentByTag("front_fragment");
        waitUntil(() -> front.getView() != null
                && ((GridView) front.getView().findViewById(R.id.gv_content_view)).getAdapter().getCount() > 0);
        return front.getView().findViewById(R.id.gv_content_view);
    }

    @Test
    public void mirrorWifiFoundReturnsToTheCaller() throws Exception {
        joinWifi(subnet + "23");
        ActivityController<MirrorChooseWifiActivity> bind = Robolectric.buildActivity(MirrorChooseWifiActivity.class,
                new Intent(app, MirrorChooseWifiActivity.class).putExtra("isSetResult", true)).setup();
        waitFor(bind.get(), 15000);
        assertTrue(bind.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind.get()).getResultCode());
        assertEquals("http://" + subnet + "1:8999/", MirrorConfig.baseUrl);
    }

    @Test
    public void otherWifiFindsNoMirror() throws Exception {
        joinWifi("127.9.9.23");
        ActivityController<MirrorChooseWifiActivity> bind = Robolectric.buildActivity(MirrorChooseWifiActivity.class,
                new Intent(app, MirrorChooseWifiActivity.class).putExtra("isSetResult", true)).setup();
        waitFor(bind.get(), 6000);
        assertFalse(bind.get().isFinishing());
    }

    @Test
    public void liveScreenPlaysTheMirrorOver4gWithFlowLeft() throws Exception {
        LiveControlActivity live = liveScreen(50L * 1024 * 1024, 1);
        idle(live);
        live.findViewById(R.id.iv_video_play).performClick();
        // not on the mirror's Wi-Fi: continuing over 4G is asked first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> device = Store.find("devices", "deviceCode", DEVICE);
        waitUntil(() -> Integer.valueOf(1).equals(device.get("liveStatus")) && (boolean) ReflectionHelpers.getField(live, "isPlaying"));
        assertEquals("live/" + DEVICE + "/front", device.get("liveAddress"));
        assertEquals("剩余流量50M", ((android.widget.TextView) live.findViewById(R.id.tv_surplus_flow)).getText().toString());
    }

    @Test
    public void liveScreenWithoutFlowOffersTheRechargeAndDoesNotPlay() throws Exception {
        LiveControlActivity live = liveScreen(0L, 1);
        idle(live);
        live.findViewById(R.id.iv_video_play).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.go_to_prepaid), recharge.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(Integer.valueOf(1).equals(Store.find("devices", "deviceCode", DEVICE).get("liveStatus")));
        assertFalse((boolean) ReflectionHelpers.getField(live, "isPlaying"));
    }

    /** The signed-in owner of the mirror (with flow bytes left, online or not) opens /live/LivingActivity. */
    private LiveControlActivity liveScreen(long flowRemain, int online) throws Exception {
        Map<String, Object> user = server.ViolationFixtures.signedIn("13700000052");
        com.zaldalor.basemodule.bean.User local = new com.zaldalor.basemodule.bean.User();
        local.id = ((Number) user.get("id")).longValue();
        local.token = (String) user.get("token");
        com.zaldalor.commonlibrary.utils.PreferenceUtils2.put("token", local.token);
        com.zaldalor.commonlibrary.utils.PreferenceUtils2.put("pref_token", local.token);
        new com.zaldalor.basemodule.dao.UserStore().saveUser(local);
        Map<String, Object> device = Store.find("devices", "deviceCode", DEVICE);
        device.put("flowRemain", flowRemain);
        device.put("online", online);
        device.remove("liveStatus");
        com.zaldalor.basemodule.bean.Car car = new com.zaldalor.basemodule.bean.Car();
        car.id = ((Number) server.UserHandler.car(local.id).get("id")).longValue();
        car.deviceCode = DEVICE;
        car.imei = DEVICE;
        car.deviceType = 1;
        new com.zaldalor.basemodule.dao.CarStore().saveCar(car);
        ARouter.getInstance().build("/live/LivingActivity").withInt("isControlFlow", 1).navigation();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveControlActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(LiveControlActivity.class, open).setup().get();
    }

    /** Lets the screen's first requests (flow, live info, online status) answer. */
    private static void idle(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void joinWifi(String address) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds; the device answers on other threads. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the screen finishes or the time is up. */
    private static void waitFor(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
