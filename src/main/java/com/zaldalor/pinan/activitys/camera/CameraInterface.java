package com.zaldalor.pinan.activitys.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zaldalor.pinan.activitys.award.CameraSizeSelector;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;

import java.io.IOException;
import java.util.List;

/**
 * The camera of CameraActivity, one for the app. Each open takes the stored settings: "camera_direction"
 * (true, the default, for the back camera) and "camera_flash" (above 0 for the light on). The licence
 * screens keep their own camera in award/CameraInterface.
 */
public class CameraInterface {

    private static final String TAG = "CameraInterface";
    private static CameraInterface instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private boolean isPreviewing;
    private boolean flashOn;

    public interface CamOpenOverCallback {
        void cameraHasOpened();
    }

    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance() {
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    /**
     * Releases a camera still held and opens the one the settings name; the callback is told on the main
     * thread. When the camera can't be opened the callback is not told.
     */
    public void doOpenCamera(final CamOpenOverCallback callback) {
        Context context = PinanApplication.context;
        boolean back = PreferenceUtils.getBoolean(context, "camera_direction", true);
        synchronized (this) {
            doStopCamera();
            flashOn = PreferenceUtils.getInt(context, "camera_flash", 0) > 0;
            try {
                mCamera = Camera.open(cameraId(back ? Camera.CameraInfo.CAMERA_FACING_BACK
                        : Camera.CameraInfo.CAMERA_FACING_FRONT));
            } catch (RuntimeException e) {
                Log.e(TAG, "open camera failed", e);
                mCamera = null;
                return;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.cameraHasOpened();
            }
        });
    }

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Shows the preview on holder in portrait, with picture and preview sizes of the screen's ratio
     * (height over width) and the stored flash setting.
     */
    public synchronized void doStartPreview(SurfaceHolder holder, float previewRate) {
        if (mCamera == null) {
            return;
        }
        if (isPreviewing) {
            mCamera.stopPreview();
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        if (pictureSizes != null && !pictureSizes.isEmpty()) {
            Camera.Size size = CameraSizeSelector.getInstance().pickPictureSize(pictureSizes, previewRate, 800);
            parameters.setPictureSize(size.width, size.height);
        }
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (previewSizes != null && !previewSizes.isEmpty()) {
            Camera.Size size = CameraSizeSelector.getInstance().pickPreviewSize(previewSizes, previewRate, 800);
            parameters.setPreviewSize(size.width, size.height);
        }
        setFlashMode(parameters, flashOn);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(parameters);
        mCamera.startPreview();
        isPreviewing = true;
    }

    /** Shoots while the preview runs; the JPEG goes to jpegCallback. */
    public synchronized void doTakePicture(Camera.PictureCallback jpegCallback) {
        if (isPreviewing && mCamera != null) {
            isPreviewing = false;
            mCamera.takePicture(null, null, jpegCallback);
        }
    }

    /** Turns the light on (isOpen) or off; the value for the next change. */
    public synchronized boolean setCameraFlash(boolean isOpen) {
        if (mCamera == null) {
            return isOpen;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        setFlashMode(parameters, isOpen);
        mCamera.setParameters(parameters);
        return !isOpen;
    }

    private static void setFlashMode(Camera.Parameters parameters, boolean on) {
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    public synchronized void doStopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreviewing = false;
            mCamera.release();
            mCamera = null;
        }
    }
}
