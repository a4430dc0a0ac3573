package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.AppFixtures.idle;
import static server.AppFixtures.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.GridView;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.MirrorRealTimeActivity;
import com.zaldalor.pinan.activitys.mirror.MirrorRemoteFileDetailActivity;
import com.zaldalor.pinan.activitys.mirror.MirrorRemoteFileFragment;
import com.zaldalor.pinan.activitys.mirror.test.TestPlayActivity;
import com.zaldalor.pinan.activitys.mirror.websocket.util.RemoteCameraConnectManager;
import com.zaldalor.pinan.activitys.violation.ViolationRemoteFileActivity;
import com.zaldalor.pinan.activitys.violation.ViolationRemoteFileDetailActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppFixtures;
import server.Store;
import server.ViolationFixtures;

/**
 * The WiFi dashcam's screens (activitys/mirror) through PinanApplication and the dashcam stand-in
 * (server.Dashcam, server.DashcamHandler): found by its announcement, a picture taken and saved,
 * its card's files listed, opened, saved and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class)
public class DashcamTest {

    private static final String PHONE = "13700000131";

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = AppFixtures.app();
        Map<String, Object> user = ViolationFixtures.signedIn(PHONE);
        User local = new User();
        local.id = ((Number) user.get("id")).longValue();
        local.token = (String) user.get("token");
        PreferenceUtils2.put("token", local.token);
        PreferenceUtils2.put("pref_token", local.token);
        new UserStore().saveUser(local);
        // the dashcam is the one this JVM's stand-in announces (test JVMs running side by side on this
        // machine announce theirs on the same UDP port, so the first datagram heard may be another's)
        ReflectionHelpers.setStaticField(RemoteCameraConnectManager.class, "sServerAddress",
                java.net.InetAddress.getByName("api.app.example").getHostAddress());
    }

    /** The real-time screen, connected to the dashcam. */
    private MirrorRealTimeActivity connected() throws Exception {
        MirrorRealTimeActivity screen = Robolectric.buildActivity(MirrorRealTimeActivity.class,
                new Intent(app, MirrorRealTimeActivity.class)).setup().get();
        waitFor(RemoteCameraConnectManager::supportWebsocket);
        return screen;
    }

    @Test
    public void snapshotIsTakenOnTheDashcamAndSavedToThePhone() throws Exception {
        MirrorRealTimeActivity screen = connected();
        screen.findViewById(R.id.cb_video_crop).performClick();
        waitFor(() -> "图片已保存在本地".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> newest = null;
        for (Map<String, Object> f : Store.table("dashcam_files").values()) {
            if (newest == null || ((Number) f.get("time")).longValue() > ((Number) newest.get("time")).longValue()) newest = f;
        }
        String path = (String) newest.get("path");
        assertTrue(path.startsWith("/deviceCapture/"));
        assertTrue(new File(Constant.JISHIPAN_FILE_DCIM_URL + "Camera", path.substring(15)).exists());
    }

    @Test
    public void recordingShorterThanFiveSecondsIsNotStopped() throws Exception {
        MirrorRealTimeActivity screen = connected();
        screen.findViewById(R.id.ll_record_video).performClick();
        idle();
        ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
        screen.findViewById(R.id.ll_record_video).performClick();
        assertEquals("录制时间不能低于5秒", ShadowToast.getTextOfLatestToast());
        // still recording: the card's tab is refused
        screen.findViewById(R.id.rb_tab_storage_card).performClick();
        assertEquals("正在录制视频,如要切换请停止录制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void muteRefusedForDoNotDisturbAccessLeavesTheBoxSoTheNextTapMutes() throws Exception {
        MirrorRealTimeActivity screen = connected();
        CheckBox mute = screen.findViewById(R.id.cb_video_voice);
        mute.performClick();
        idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(mute.isChecked());
        // access granted in the settings, the user taps to mute again
        shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        mute.performClick();
        assertEquals(android.media.AudioManager.RINGER_MODE_SILENT,
                ((android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE)).getRingerMode());
    }

    @Test
    public void cardFilesAreListedAndTheSelectedDeletedOnTheDashcam() throws Exception {
        MirrorRealTimeActivity screen = connected();
        MirrorRemoteFileFragment files = cardTab(screen);
        GridView grid = files.getView().findViewById(R.id.content_view);
        FileInfo first = (FileInfo) grid.getAdapter().getItem(0);
        String path = first.path + first.name;
        assertNotNull(Store.find("dashcam_files", "path", path));

        ((CheckBox) screen.findViewById(R.id.cb_choice)).setChecked(true);
        files.onItemClick(grid, null, 0, 0);
        files.getView().findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.find("dashcam_files", "path", path));
    }

    @Test
    public void cardFileOpensAndSavesToThePhone() throws Exception {
        FileInfo first = firstFile();
        MirrorRemoteFileDetailActivity detail = openFirst(first);
        File saved = new File(Constant.JISHIPAN_FILE_DCIM_URL + "Camera", first.name);
        saved.delete();
        detail.findViewById(R.id.tv_save).performClick();
        // the download runs on its own thread; the main looper is left alone (the gallery insert
        // after it writes MediaStore's _data, which Robolectric's SDK 35 refuses)
        long end = System.currentTimeMillis() + 15000;
        while (!saved.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(saved.length() > 0);
    }

    @Test
    public void cardFileIsDeletedFromItsDetail() throws Exception {
        FileInfo first = firstFile();
        MirrorRemoteFileDetailActivity detail = openFirst(first);
        detail.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(Store.find("dashcam_files", "path", first.path + first.name));
    }

    private MirrorRealTimeActivity screen;
    private MirrorRemoteFileFragment files;

    private FileInfo firstFile() throws Exception {
        screen = connected();
        files = cardTab(screen);
        GridView grid = files.getView().findViewById(R.id.content_view);
        return (FileInfo) grid.getAdapter().getItem(0);
    }

    /** The file list opens a file's detail for a result. */
    private MirrorRemoteFileDetailActivity openFirst(FileInfo first) {
        files.onItemClick(files.getView().findViewById(R.id.content_view), null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MirrorRemoteFileDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.name, ((FileInfo) open.getSerializableExtra("fileinfo")).name);
        return Robolectric.buildActivity(MirrorRemoteFileDetailActivity.class, open).setup().get();
    }

    @Test
    public void violationReportTakesAFileFromTheDashcam() throws Exception {
        ARouter.getInstance().build("/mirror/file").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ViolationRemoteFileActivity.class.getName(), intent.getComponent().getClassName());
        ViolationRemoteFileActivity files = Robolectric.buildActivity(ViolationRemoteFileActivity.class, intent).setup().get();
        GridView grid = files.findViewById(R.id.content_view);
        // the list is set up once the dashcam is connected
        waitFor(() -> grid.getAdapter() != null);
        files.onRefresh((PullToRefreshLayout) files.findViewById(R.id.refresh_view));
        waitFor(() -> grid.getAdapter().getCount() > 0);
        FileInfo first = (FileInfo) grid.getAdapter().getItem(0);
        files.onItemClick(grid, null, 0, 0);
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals(ViolationRemoteFileDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.name, ((FileInfo) open.getSerializableExtra("fileinfo")).name);
        ViolationRemoteFileDetailActivity detail = Robolectric.buildActivity(ViolationRemoteFileDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.tv_next).performClick();
        Intent submit = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zaldalor.violation.ViolationSubmitActivity", submit.getComponent().getClassName());
    }

    @Test
    public void mirrorOpenedAfterTheViolationFileListIsLeftShowsNothingOfThatList() throws Exception {
        ActivityController<ViolationRemoteFileActivity> list = Robolectric.buildActivity(ViolationRemoteFileActivity.class).setup();
        waitFor(() -> ((GridView) list.get().findViewById(R.id.content_view)).getAdapter() != null);
        list.get().findViewById(R.id.iv_back).performClick();
        list.pause().stop().destroy();
        ShadowDialog.reset();
        connected();
        idle();
        // the left list does not load again, with its loading dialog on a window that is gone
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || ((ContextWrapper) shown.getContext()).getBaseContext() != list.get());
    }

    @Test
    public void violationFileListPulledDownShowsAFileNewOnTheDashcam() throws Exception {
        ActivityController<ViolationRemoteFileActivity> screen = Robolectric.buildActivity(ViolationRemoteFileActivity.class).setup();
        ViolationRemoteFileActivity files = screen.get();
        GridView grid = files.findViewById(R.id.content_view);
        waitFor(() -> grid.getAdapter() != null);
        // a clip recorded after the screen opened
        Store.insert("dashcam_files", Store.record("path", "/VID_0002.mp4", "data", new byte[1], "time", System.currentTimeMillis()));
        android.view.View pull = files.findViewById(R.id.refresh_view);
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> grid.getAdapter().getCount() > 0 && "VID_0002.mp4".equals(((FileInfo) grid.getAdapter().getItem(0)).name));
        screen.pause().stop().destroy();
    }

    @Test
    public void violationFileSelectionLeftByBackLeavesNothingToDelete() throws Exception {
        ActivityController<ViolationRemoteFileActivity> screen = Robolectric.buildActivity(ViolationRemoteFileActivity.class).setup();
        ViolationRemoteFileActivity files = screen.get();
        GridView grid = files.findViewById(R.id.content_view);
        waitFor(() -> grid.getAdapter() != null);
        files.onRefresh((PullToRefreshLayout) files.findViewById(R.id.refresh_view));
        waitFor(() -> grid.getAdapter().getCount() > 0);
        files.onCheckedChanged(new CheckBox(files), true);
        files.onItemClick(grid, null, 0, 0);
        assertTrue(files.findViewById(R.id.bt_delete).isEnabled());
        files.onBackPressed();
        assertFalse(files.findViewById(R.id.bt_delete).isEnabled());
        screen.pause().stop().destroy();
    }

    @Test
    public void developerPlayScreenOpensWithItsControls() {
        // binding throws if a control it looks up is missing from the layout
        TestPlayActivity screen = Robolectric.buildActivity(TestPlayActivity.class).setup().get();
        assertNotNull(screen.findViewById(R.id.iv_btn_save));
    }

    /** Opens the card's tab and pulls its list from the dashcam. */
    private MirrorRemoteFileFragment cardTab(MirrorRealTimeActivity screen) throws Exception {
        screen.findViewById(R.id.rb_tab_storage_card).performClick();
        idle();
        MirrorRemoteFileFragment files = (MirrorRemoteFileFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("remote_file_fragment");
        files.onRefresh((PullToRefreshLayout) files.getView().findViewById(R.id.refresh_view));
        GridView grid = files.getView().findViewById(R.id.content_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return files;
    }
}
