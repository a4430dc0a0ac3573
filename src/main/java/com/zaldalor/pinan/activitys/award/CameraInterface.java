/*
 * Wraps the device's default android.hardware.Camera in one shared instance. The expected order of
 * calls is open, then startPreview, then takePicture, then release. open releases any earlier
 * camera and opens a new one. startPreview attaches the SurfaceHolder, and initCamera then sets
 * the sizes, orientation and focus. takePicture sends the JPEG to captureCallback, which rotates,
 * crops and saves it, then reports to the CameraCallback last passed to getInstance. A failed open
 * sets cameraDisabled, and that makes the preview, capture, size and flash calls return early
 * until release or a later successful open clears it.
 */
package com.zaldalor.pinan.activitys.award;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.utils.ImageFileUtils;
import com.zaldalor.pinan.utils.PinanApplication;

import java.io.IOException;

public class CameraInterface {

    private static CameraInterface instance;
    /**
     * Static and shared by all users; set true only once a preview has started and false while it
     * is stopped, and takePicture does nothing unless it is true.
     */
    private static boolean previewing;
    private Camera camera;
    /**
     * Holds -1 until initCamera records the ratio it configured, and release sets it back to -1.
     */
    private float previewRatio = -1;
    private Camera.Parameters parameters;
    /**
     * The crop settings are stored by takePicture because captureCallback runs later and reads
     * them from these fields.
     */
    private int captureWidth;
    private int captureHeight;
    private boolean cropEnabled;
    /**
     * Static and replaced on every getInstance call, so capture events go only to the most recent
     * caller.
     */
    private static CameraCallback callback;
    private boolean cameraDisabled = false;
    private CameraInterface() {

    }

    /**
     * Overwrites the shared callback even when the instance already exists.
     */
    public static synchronized CameraInterface getInstance(CameraCallback callback) {
        CameraInterface.callback = callback;
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    /**
     * Releasing first means opening twice never holds two camera connections. Camera.open throws
     * when the camera is busy or access is denied; that case marks the camera disabled and
     * onOpened is not called.
     */
    public void open(OpenCallback openCallback) {
        Logger.d("CameraInterfaceDriver:doOpenCamera~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        release();
        Logger.d("CameraInterfaceDriver:Camera open....");
        try {
            camera = Camera.open();
            cameraDisabled = false;
            Logger.d("CameraInterfaceDriver:Camera open over....");
            openCallback.onOpened();
        }catch (Exception e){
            cameraDisabled = true;
            e.printStackTrace();
        }
    }

    /**
     * If setPreviewDisplay throws, the error is only printed and initCamera still configures and
     * starts the camera.
     */
    public void startPreview(SurfaceHolder surfaceHolder, float previewRatio) {
        Logger.d("CameraInterfaceDriver:doStartPreview~~~~~~~~~~~~~~~~~~~~~~");
        if(cameraDisabled){
            ToastUtils.show(PinanApplication.context, "相机权限已被禁用，请去设置打开");
            return;
        }
        Logger.d("CameraInterfaceDriver:doStartPreview...");
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            initCamera(previewRatio);
        }
    }

    /**
     * The preview callback is cleared before stopping and releasing. cameraDisabled is reset even
     * when no camera is held, so a failed open stops blocking later calls.
     */
    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            previewRatio = -1;
            camera.release();
            camera = null;
        }
        cameraDisabled = false;
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            Logger.d("CameraInterfaceDriver:myShutterCallback:onShutter...");
        }
    };

    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Logger.d("CameraInterfaceDriver:myRawCallback:onPictureTaken...");
        }
    };

    /**
     * Decodes the JPEG, saves it rotated by 90 degrees without cropping, then restarts the
     * preview.
     */
    private Camera.PictureCallback saveCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Logger.d("CameraInterfaceDriver:myJpegCallback:onPictureTaken...");
            Bitmap b = null;
            if (data != null) {
                b = BitmapFactory.decodeByteArray(data, 0, data.length);
                CameraInterface.this.camera.stopPreview();
                previewing = false;
            }
            if (b != null) {
                Bitmap rotaBitmap = BitmapRotator.rotate(b, 90f);
                ImageFileUtils.saveBitmap(rotaBitmap);
            }
            CameraInterface.this.camera.startPreview();
            previewing = true;
        }
    };

    /**
     * Decodes the JPEG and stops the preview. It then crops a rotated copy, saves it, reports the
     * result and restarts the preview.
     */
    private Camera.PictureCallback captureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Logger.d("CameraInterfaceDriver:myJpegCallback:onPictureTaken...");
            Bitmap b = null;
            if (null != data) {
                b = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (CameraInterface.this.camera != null) {
                    CameraInterface.this.camera.stopPreview();
                }
                previewing = false;
            }
            if (null != b) {
                if (null != callback) {
                    // Receives the unrotated decoded frame; it is recycled at the end of this
                    // method, so a receiver must copy it if it keeps it.
                    callback.onBitmapCaptured(b);
                }
                Bitmap rotaBitmap = BitmapRotator.rotate(b, 90f);
                Bitmap result = null;
                // Centres a captureWidth by captureHeight window and lifts it 100 pixels. For a
                // 1080x1920 rotated frame and an 800x400 capture: x = 540 - 400 = 140 and y = 960
                // - 200 - 100 = 660.
                int x = (rotaBitmap.getWidth() / 2 - captureWidth / 2);
                int y = (rotaBitmap.getHeight() / 2 - captureHeight / 2) -100;
                Logger.d("CameraInterfaceDriver:rotaBitmap.getWidth() ===>  " + rotaBitmap.getWidth()+" rotaBitmap.getHeight() ===>  "+rotaBitmap.getHeight());
                Logger.d("CameraInterfaceDriver:x ====> " + x + " y ===> " + y);
                int w = rotaBitmap.getWidth();
                int h = rotaBitmap.getHeight();
                if (cropEnabled) {
                    //保存到本地（全屏裁剪）
                    Matrix matrix = new Matrix();
                    //设置缩放
                    matrix.preScale(0.5f, 0.5f);
                    // Keeps full width, drops dp2px(60) rows at top and bottom, then halves both
                    // sides. At 180 px per 60 dp a 1080x1920 frame gives 1080x1560, output
                    // 540x780.
                    result = Bitmap.createBitmap(rotaBitmap, 0, DensityUtils.dp2px(PinanApplication.context, 60), w, h - DensityUtils.dp2px(PinanApplication.context, 60) * 2, matrix, false);
                } else {

                    //保存到本地（按比例裁剪）
                    Matrix matrix = new Matrix();
                    //设置缩放
                    matrix.preScale(0.6f, 0.8f);
                    // The window must lie inside rotaBitmap, or createBitmap throws
                    // IllegalArgumentException. The matrix scales it: 800x400 becomes 480x320.
                    result = Bitmap.createBitmap(rotaBitmap, x, y, captureWidth, captureHeight, matrix, false);
                }
                // A null path from saveBitmap is reported as a failed capture; otherwise the saved
                // path is passed on.
                String src = ImageFileUtils.saveBitmap(result);
                if (src != null) {
                    if (null != callback) {
                        callback.onImageSaved(src);
                    }
                } else {
                    if (null != callback) {
                        callback.onCaptureFailed();
                    }
                }
                if(!rotaBitmap.isRecycled()){
                    rotaBitmap.recycle();
                }
                if(!result.isRecycled()){
                    result.recycle();
                }
            }

            // The preview is restarted even when no data arrived, so previewing is true again for
            // the next capture.
            if (CameraInterface.this.camera != null) {
                CameraInterface.this.camera.startPreview();
            }
            previewing = true;
            if(b != null && !b.isRecycled()){
                b.recycle();
            }
        }
    };

    /**
     * Uses the centred, ratio-scaled crop.
     */
    public void takePicture(int captureWidth, int captureHeight) {
        takePicture(captureWidth, captureHeight, false);
    }

    /**
     * Ignored unless a preview is running. The sizes are stored before the asynchronous capture so
     * captureCallback can crop with them.
     */
    public void takePicture(int captureWidth, int captureHeight, boolean cropEnabled) {
        if(cameraDisabled){
            return;
        }
        if (previewing && camera != null) {
            Logger.d("CameraInterfaceDriver:矩形拍照尺寸:width = " + captureWidth + " h = " + captureHeight);
            this.captureWidth = captureWidth;
            this.captureHeight = captureHeight;
            this.cropEnabled = cropEnabled;
            try {
                camera.takePicture(null, null, captureCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the configured picture size as a Point of width and height, or null after a failed
     * open.
     */
    public Point getPictureSize2() {
        if(cameraDisabled){
            return null;
        }
        Camera.Size size = camera.getParameters().getPictureSize();
        return new Point(size.width, size.height);
    }

    /**
     * Picks picture and preview sizes near the given width/height ratio with height at least 800,
     * then starts the preview.
     */
    private void initCamera(float ratio) {
        Logger.d("CameraInterfaceDriver:initCamera~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        if(cameraDisabled){
            return;
        }
        if (camera != null) {
            parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);//设置拍照后存储的图片格式

            Camera.Size picSize = CameraSizeSelector.getInstance().pickPictureSize(parameters.getSupportedPictureSizes(), ratio, 800);
            parameters.setPictureSize(picSize.width, picSize.height);

            Camera.Size preSize = CameraSizeSelector.getInstance().pickPreviewSize(parameters.getSupportedPreviewSizes(), ratio, 800);
            parameters.setPreviewSize(preSize.width, preSize.height);

            // Rotates only the on-screen preview; the JPEG stays unrotated, which is why the
            // capture callbacks rotate by 90 degrees.
            camera.setDisplayOrientation(90);

            parameters.getSupportedFocusModes();
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Applied before startPreview so the preview starts at the chosen size.
            camera.setParameters(parameters);
            camera.startPreview();
            previewing = true;
            previewRatio = ratio;
            // Re-read so the log shows the sizes the driver accepted.
            parameters = camera.getParameters();
            Logger.t("ykz").d("最终设置:PreviewSize--With = " + parameters.getPreviewSize().width
                    + "Height = " + parameters.getPreviewSize().height);
            Logger.t("ykz").d("最终设置:PictureSize--With = " + parameters.getPictureSize().width
                    + "Height = " + parameters.getPictureSize().height);
        }
    }

    /**
     * Maps 0 to torch, 1 to off and 2 to auto, and returns the next mode for the caller to pass
     * back: 0 gives 1, 2 gives 0. Any other value changes nothing but still returns (flashMode +
     * 1) % 3. It returns 0 when no camera is usable or no flash modes are listed.
     */
    public int toggleFlashMode(int flashMode) {
        if(cameraDisabled){
            return 0;
        }
        if (camera == null) return 0;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return 0;
        }

        if(parameters.getSupportedFlashModes() == null){
            return 0;
        }
        switch (flashMode) {
            case 0:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);

                break;
            case 1:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);

                break;
            case 2:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                camera.setParameters(parameters);

                break;
        }
        return (flashMode + 1) % 3;
    }

    public interface CameraCallback {
        void onBitmapCaptured(Bitmap bitmap);

        void onImageSaved(String imgSrc);

        void onCaptureFailed();
    }

    public interface OpenCallback {
        void onOpened();
    }
}
