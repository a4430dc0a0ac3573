package com.zaldalor.basemodule.view;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Back-camera preview on a TextureView and JPEG capture to a file. Flash modes: 1 off, 2 auto,
 * 3 on, 4 torch.
 */
public class CameraHelper implements TextureView.SurfaceTextureListener {

    public interface OnCameraHelperStateListener {
        void onCameraError(String errorMsg);

        void onTakePictureSuccess(String fileName);

        void onTakePictureFail(String errorMsg);
    }

    private static CameraHelper instance;
    private Camera camera;
    private TextureView textureView;
    private OnCameraHelperStateListener listener;
    private int flash = 1;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    public void init(Activity activity, TextureView textureView) {
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
    }

    public void setListener(OnCameraHelperStateListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the camera and starts the preview once the texture is available.
     */
    public void startCameraPreview() {
        if (camera != null || textureView == null || !textureView.isAvailable()) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(textureView.getSurfaceTexture());
            applyFlash();
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            if (listener != null) {
                listener.onCameraError("相机打开失败");
            }
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
        applyFlash();
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String[] modes = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO,
                Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH};
        parameters.setFlashMode(modes[Math.max(0, Math.min(flash, 4) - 1)]);
        camera.setParameters(parameters);
    }

    /**
     * Writes the JPEG to path, then restarts the preview.
     */
    public void takePicture(final String path) {
        if (camera == null) {
            if (listener != null) {
                listener.onTakePictureFail("相机未打开");
            }
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                try {
                    File file = new File(path);
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    cam.startPreview();
                    if (listener != null) {
                        listener.onTakePictureSuccess(path);
                    }
                } catch (IOException e) {
                    cam.startPreview();
                    if (listener != null) {
                        listener.onTakePictureFail("照片保存失败");
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startCameraPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
