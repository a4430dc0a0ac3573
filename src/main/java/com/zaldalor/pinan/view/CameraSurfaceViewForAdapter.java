/*
 * Shows a live preview from the default back camera on this surface. Opening and releasing the
 * camera follow the surface lifecycle: surfaceCreated opens and configures it, surfaceChanged
 * starts the preview, and surfaceDestroyed releases it. configureParameters picks picture and
 * preview sizes whose aspect ratio matches the screen, falling back to 4:3. The cameraDisabled
 * flag carries a failed open across these callbacks, so later steps skip a camera that never
 * opened. restartPreview lets callers reopen and restart the preview after the surface has
 * released it.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.utils.DensityUtils;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceViewForAdapter extends SurfaceView implements
        Camera.AutoFocusCallback, SurfaceHolder.Callback, View.OnLayoutChangeListener {
    private Context context;
    /**
     * Null whenever the camera is not held; openCamera only opens a new one when this is null.
     */
    public Camera camera;
    private SurfaceHolder holder;
    private int screenWidth;
    private int screenHeight;
    /**
     * Focus-box geometry as fractions of the view width, scaled by layoutScale; recomputed on
     * every layout pass.
     */
    private float focusCenterOffset;
    private float focusBoxWidth;
    private float layoutScale;

    /**
     * Set when opening or configuring the camera throws a RuntimeException, such as a denied
     * permission or a busy camera. While true, preview start and release are skipped. Each new
     * open attempt clears it.
     */
    private boolean cameraDisabled = false;

    public CameraSurfaceViewForAdapter(Context context) {
        this(context, null);
    }

    public CameraSurfaceViewForAdapter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Screen size must be known before the holder callback is added, because surfaceCreated hands
     * it to configureParameters.
     */
    public CameraSurfaceViewForAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initScreenSize(context);
        initHolder();
    }

    /**
     * 获取屏幕宽度
     */
    private void initScreenSize(Context context) {
        // Without a window manager the metrics keep their zero defaults, so screenWidth and
        // screenHeight stay 0.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (null != wm) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
        // Older platform versions need push buffers for a camera preview surface; newer ones
        // ignore this call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        addOnLayoutChangeListener(this);
        int width = getWidth();
        int halfWidth = width / 2;
        // Centers a 200 dp box: the offset is half the width minus 100 dp, taken as a fraction of
        // the width.
        focusCenterOffset = (halfWidth - DensityUtils.dp2px(context, 100)) / width * layoutScale;
        focusBoxWidth = (DensityUtils.dp2px(context, 200) / width * layoutScale);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Screen size is read again so that configureParameters sees the current dimensions.
        initScreenSize(context);
        initHolder();
        Log.i("CameraSurfaceView", "surfaceCreated");
        openCamera(holder);
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera == null) {//如果未开启相机
            // A fresh attempt clears any earlier failure, so a later surface creation can retry
            // after the permission is granted.
            cameraDisabled = false;
            try {
                camera = Camera.open();
                configureParameters(camera, screenWidth, screenHeight);
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                // Open may succeed before configuration fails, so the handle is released here to
                // avoid leaving the camera locked.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                // Tells the user the camera permission is disabled and must be turned on in
                // settings.
                ToastUtils.show(context, "相机权限已被禁用，请去设置打开");
                cameraDisabled = true;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("CameraSurfaceView", "surfaceChanged");
        // Skipped after a failed open, because camera is null then.
        if (!cameraDisabled) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After a failed open there is nothing to release.
        if (!cameraDisabled) {
            Log.i("CameraSurfaceView", "surfaceDestroyed");
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Only logs; focusing is left to the continuous mode chosen in configureParameters.
        if (success) {
            Log.i("CameraSurfaceView", "onAutoFocus success=" + success);
        }
    }

    /**
     * 配置相机参数
     */
    private void configureParameters(Camera camera, int width, int height) {
        Log.i("CameraSurfaceView", "setCameraParams  width=" + width + "  height=" + height);
        // Reads from the field, which openCamera has just assigned to the same camera that was
        // passed in.
        Camera.Parameters parameters = this.camera.getParameters();
        // 设置拍照文件保存为JPEG格式
        parameters.setPictureFormat(ImageFormat.JPEG);
        // 自动闪光灯
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        for (Camera.Size size : pictureSizeList) {
            Log.i("CameraSurfaceView", "pictureSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        // Camera sizes are landscape, so height over width of a portrait screen is compared:
        // 1080x1920 gives 1.7778, which matches a 1920x1080 size.
        Camera.Size picSize = findSizeForRatio(pictureSizeList, (float) height / width);
        if (null == picSize) {
            Log.i("CameraSurfaceView", "null == picSize");
            // With no match, the camera's current picture size is kept.
            picSize = parameters.getPictureSize();
        }
        Log.i("CameraSurfaceView", "picSize.width=" + picSize.width + "  picSize.height=" + picSize.height);
        parameters.setPictureSize(picSize.width, picSize.height);
        // 按屏幕比例选择预览大小
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizeList) {
            Log.i("CameraSurfaceView", "previewSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        Camera.Size preSize = findSizeForRatio(previewSizeList, (float) height / width);
        // With no match, the preview size is left at the camera default.
        if (null != preSize) {
            Log.i("CameraSurfaceView", "preSize.width=" + preSize.width + "  preSize.height=" + preSize.height);
            parameters.setPreviewSize(preSize.width, preSize.height);
        }

        parameters.setJpegQuality(100);//图片清晰度

        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        this.camera.cancelAutoFocus();//取消自动对焦
        // Rotates the preview a quarter turn so it appears upright in portrait.
        this.camera.setDisplayOrientation(90);//设置相机图片垂直展示
        // All parameter changes take effect only here, in a single call.
        this.camera.setParameters(parameters);
    }

    /**
     * 获取指定显示比例的照片尺寸
     **/
    private Camera.Size findSizeForRatio(List<Camera.Size> sizes, float screenRatio) {
        Log.i("CameraSurfaceView", "screenRatio=" + screenRatio);
        Camera.Size fitSize = null;
        for (Camera.Size size : sizes) {
            // Matches only on exact float equality, so the first size in list order with the
            // identical ratio wins.
            if ((size.width / (float) size.height) - screenRatio == 0) {//获取与屏幕比例一样的Size
                fitSize = size;
                break;
            }
        }
        if (null == fitSize) {//若没获取到一样的，尝试获取4比3的
            for (Camera.Size size : sizes) {
                float ratio = size.width / (float) size.height;
                // The float value of 4/3; for example, 640x480 gives 640/480f, which equals it
                // exactly.
                if (ratio == 1.3333334f) {
                    fitSize = size;
                    break;
                }
            }
        }
        // Null when neither the screen ratio nor 4:3 is offered.
        return fitSize;
    }

    public interface TakePhotoListener {
    }

    private TakePhotoListener takePhotoListener;

    public void setTakePhotoLisener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        int width = getWidth();
        // Uses 170 dp where onLayout uses 100 dp, so whichever of the two ran last decides the
        // focus fields.
        focusCenterOffset = (width / 2 - DensityUtils.dp2px(context, 170)) / width * layoutScale;
        focusBoxWidth = DensityUtils.dp2px(context, 200) / width * layoutScale;
    }

    /**
     * Reopens the camera if surfaceDestroyed released it; if opening fails, camera stays null and
     * no preview starts.
     */
    public void restartPreview() {
        openCamera(getHolder());
        if (camera != null) {
            camera.startPreview();
        }
    }
}
