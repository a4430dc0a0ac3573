package com.zaldalor.pinan.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static server.AppFixtures.waitFor;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.dao.UserStore;
import com.zaldalor.basemodule.util.Constant;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.camera.CameraActivity;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;
import server.ViolationFixtures;

/**
 * The full-screen camera (no caller: started by intent) on the emulator camera: shooting saves the
 * turned photo and reopens the camera; the flash and direction taps are stored and reopen with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinanApplication.class, shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    private static final String PHONE = "13700001371";

    /** ShadowCamera hands the shutter an empty picture; this one a 40x30 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        static volatile JpegCamera shown;
        @RealObject Camera real;

        @Implementation
        protected void startPreview() {
            super.startPreview();
            shown = this;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    private Application app;

    @Before
    public void signIn() throws Exception {
        Server.start();
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        tapGuardOff();
        Map<String, Object> user = ViolationFixtures.signedIn(PHONE);
        User local = new User();
        local.id = ((Number) user.get("id")).longValue();
        local.token = (String) user.get("token");
        PreferenceUtils2.put("token", local.token);
        PreferenceUtils2.put("pref_token", local.token);
        new UserStore().saveUser(local);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        JpegCamera.shown = null;
    }

    @Test
    public void shootingSavesTheTurnedPhotoAndReopens() throws Exception {
        CameraActivity camera = open();
        JpegCamera first = JpegCamera.shown;
        File dir = new File(Constant.IMAGE_FILE_PATH);
        java.util.List<String> before = java.util.Arrays.asList(dir.exists() ? dir.list() : new String[0]);
        camera.findViewById(R.id.iv_take_photo_bottom_camera).performClick();
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        java.util.List<String> saved = new java.util.ArrayList<>(java.util.Arrays.asList(dir.list()));
        saved.removeAll(before);
        assertEquals(1, saved.size());
        Bitmap photo = BitmapFactory.decodeFile(new File(dir, saved.get(0)).getPath());
        assertEquals(30, photo.getWidth());
        assertEquals(40, photo.getHeight());
        assertTrue(first.isReleased());
        waitFor(() -> JpegCamera.shown != first && JpegCamera.shown.isPreviewing());
    }

    @Test
    public void flashTapIsStoredAndTheCameraReopensWithIt() throws Exception {
        CameraActivity camera = open();
        Shadow.<ShadowCamera.ShadowParameters>extract(JpegCamera.shown.real.getParameters())
                .setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        camera.findViewById(R.id.iv_take_photo_top_light).performClick();
        assertEquals("打开闪光灯", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceUtils.getInt(app, "camera_flash", 0));
        waitForReopen();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, JpegCamera.shown.real.getParameters().getFlashMode());

        tapGuardOff();
        camera.findViewById(R.id.iv_take_photo_top_light).performClick();
        assertEquals("关闭闪光灯", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferenceUtils.getInt(app, "camera_flash", 0));
        waitForReopen();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, JpegCamera.shown.real.getParameters().getFlashMode());
    }

    @Test
    public void directionTapSwitchesBetweenBackAndFrontCamera() throws Exception {
        CameraActivity camera = open();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.iv_take_photo_top_camera).performClick();
        assertEquals("打开前摄像头", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getBoolean(app, "camera_direction", true));
        waitForReopen();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        tapGuardOff();
        camera.findViewById(R.id.iv_take_photo_top_camera).performClick();
        assertEquals("打开后摄像头", ShadowToast.getTextOfLatestToast());
        waitForReopen();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void leavingTheScreenReleasesTheCameraAndComingBackReopensIt() throws Exception {
        ActivityController<CameraActivity> controller =
                Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup();
        waitFor(() -> JpegCamera.shown != null && JpegCamera.shown.isPreviewing());
        JpegCamera first = JpegCamera.shown;
        controller.pause().stop();
        assertTrue(first.isReleased());
        controller.restart().start().resume();
        waitFor(() -> JpegCamera.shown != first && JpegCamera.shown.isPreviewing());
    }

    private CameraActivity open() throws InterruptedException {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup().get();
        waitFor(() -> JpegCamera.shown != null && JpegCamera.shown.isPreviewing());
        assertNotNull(JpegCamera.shown.getPreviewDisplay());
        return camera;
    }

    private static void waitForReopen() throws InterruptedException {
        JpegCamera old = JpegCamera.shown;
        waitFor(() -> JpegCamera.shown != old && JpegCamera.shown.isPreviewing());
        assertTrue(old.isReleased());
    }

    private static void tapGuardOff() {
        ReflectionHelpers.setStaticField(com.zaldalor.commonlibrary.utils.NetworkUtil.class, "sLastClick", -1000L);
    }
}
