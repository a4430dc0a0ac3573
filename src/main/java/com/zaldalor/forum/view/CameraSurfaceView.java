/*
 * Shows a live camera preview on a SurfaceView through the legacy Camera API, driven by the
 * surface lifecycle: surfaceCreated opens and configures the camera, surfaceChanged starts the
 * preview, and surfaceDestroyed releases it. Configuration picks picture and preview sizes whose
 * aspect matches the screen, falling back to a 4:3 size. The previewFailed flag, set when opening
 * throws, makes the later callbacks return early. Layout callbacks also recompute two focus-area
 * fractions from the view width.
 */
package com.zaldalor.forum.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.util.PlateValidator;
import com.zaldalor.commonlibrary.util.ToastUtils;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements Camera.AutoFocusCallback, SurfaceHolder.Callback, View.OnLayoutChangeListener {

    private SurfaceHolder holder;
    /**
     * Shared by all lifecycle callbacks; null means no camera is open, and openCamera opens one
     * only while it is null.
     */
    public Camera camera;
    private float scaleFactor;//当前缩放比例
    private TakePhotoListener takePhotoListener;//拍照回调接口
    /**
     * Set when Camera.open or configuration throws a RuntimeException; surfaceChanged and
     * surfaceDestroyed then skip all camera work.
     */
    private boolean previewFailed;//预览失败
    private Context context;

    /**
     * Both values are recomputed on every layout pass and are multiplied by scaleFactor.
     */
    private float focusRectLeft;//聚焦区域左边的占比
    private float focusRectRight;//聚焦区域右边的占比

    /**
     * Display size in pixels; both stay 0 when the window service is unavailable, because a new
     * DisplayMetrics starts with zeroed fields.
     */
    private int screenWidth;
    private int screenHeight;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Metrics are read here and again in surfaceCreated, so the sizes handed to
        // setCameraParams reflect the display when the surface appears.
        initScreenMetrics(this.context);
        initHolder();

    }

    /**
     * 获取屏幕长宽
     */
    private void initScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (null != wm) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 初始化holder
     */
    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
        // Push-buffer type is the surface type older platform releases require for camera preview;
        // newer releases set it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Registers this view as its own layout-change listener so that onLayoutChange recomputes
        // the focus fractions on later layout changes.
        addOnLayoutChangeListener(this);
        //计算聚焦区域
        int halfWidth = getWidth() / 2;//宽的一半
        // Example: for a 1080 px wide view where dpToPx returns 300 for 100 dp, halfWidth is 540
        // and x is 240, so focusRectLeft becomes scaleFactor times 240/1080.
        float x = halfWidth - PlateValidator.dpToPx(context, 100.0F);//dp转px
        focusRectLeft = scaleFactor * (x / getWidth());
        float y = PlateValidator.dpToPx(context, 200.0F);
        // The right value is the fraction of width taken by a fixed 200 dp span, not a position
        // measured from the centre.
        focusRectRight = scaleFactor * (y / getWidth());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Refreshing on each new surface keeps the metrics current when the surface is recreated
        // after construction; the holder passed in is the one the camera is bound to.
        initScreenMetrics(context);
        initHolder();
        Logger.i("CameraSurfaceView surfaceCreated");
        openCamera(holder);
    }

    /**
     * 打开相机
     */
    private void openCamera(SurfaceHolder holder) {
        // Does nothing while a camera is already open, so a repeated surfaceCreated keeps the
        // existing instance.
        if (camera == null) {
            previewFailed = false;
            try {
                camera = Camera.open();//打开相机
                setCameraParams(camera, screenWidth, screenHeight);
                camera.setPreviewDisplay(holder);//将相机与视频画面绑定
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {//打开相机异常
                ToastUtils.showToast(context, "相机权限已被禁用，请去设置打开");
                previewFailed = true;
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.i("CameraSurfaceView surfaceChanged");
        // Returning here avoids calling startPreview when openCamera failed.
        if (previewFailed) {
            return;
        }
        camera.startPreview();//启示预览
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // When previewFailed is set, openCamera has already released the camera, so there is
        // nothing to free.
        if (previewFailed) {
            return;
        }
        Logger.i("CameraSurfaceView surfaceDestroyed");
        //释放相机
        if (camera != null) {
            // Nulling the field after release lets the next surfaceCreated open a fresh camera.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Only a successful focus is logged; a failed focus is ignored.
        if (success) {
            Logger.i("CameraSurfaceView onAutoFocus success=" + success);
        }
    }

    /**
     * 设置相机的相关参数
     */
    private void setCameraParams(Camera camera, int width, int height) {
        Logger.i("CameraSurfaceView setCameraParams  width=" + width + "  height=" + height);
        // 获取摄像头支持的PictureSize列表
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
        for (Camera.Size size : pictureSizeList) {
            Logger.i("CameraSurfaceView pictureSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        /*从列表中选取合适的分辨率*/
        float screenRatio = (float) height / (float) width;
        Camera.Size picSize = findSizeByRatio(pictureSizeList, screenRatio);
        if (null == picSize) {
            Logger.i("CameraSurfaceView null == picSize");
            // Without a match, the camera's current picture size is kept.
            picSize = parameters.getPictureSize();
        }
        Logger.i("CameraSurfaceView picSize.width=" + picSize.width + "  picSize.height=" + picSize.height);
        parameters.setPictureSize(picSize.width, picSize.height);

        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizeList) {
            Logger.i("CameraSurfaceView previewSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        Camera.Size preSize = findSizeByRatio(previewSizeList, screenRatio);
        // If no preview size matches, the camera's existing preview size stays unchanged.
        if (preSize != null) {
            Logger.i("CameraSurfaceView preSize.width=" + preSize.width + "  preSize.height=" + preSize.height);
            parameters.setPreviewSize(preSize.width, preSize.height);
        }

        parameters.setJpegQuality(100);

        // Continuous-picture focus is used only when the device lists it; otherwise the current
        // focus mode stays.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            //连续对焦模式
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        this.camera.cancelAutoFocus();

        // Rotates only the on-screen preview by 90 degrees for portrait display; captured picture
        // data is not rotated by this call.
        this.camera.setDisplayOrientation(90);//调整预览方向
        // None of the settings take effect before this call; a rejected combination throws a
        // RuntimeException, which openCamera catches.
        this.camera.setParameters(parameters);
    }

    /**
     * 从尺寸列表中选取合适的尺寸
     */
    private Camera.Size findSizeByRatio(List<Camera.Size> list, float screenRatio) {
        Logger.i("CameraSurfaceView screenRatio=" + screenRatio);
        Camera.Size matchedSize = null;
        // The first pass takes the first size whose ratio equals screenRatio exactly under float
        // equality, so near matches are skipped.
        for (Camera.Size s : list) {
            float currentRatio = (float) s.width / (float) s.height;
            float differ = currentRatio - screenRatio;
            /*差值为0*/
            if (differ == 0) {
                matchedSize = s;
                break;
            }
        }
        //从原来的4:3和16:9中选取4:3
        if (null == matchedSize) {
            // The fallback pass takes the first size whose float ratio equals 4/3, for example
            // 1280x960; null is returned when neither pass finds a size.
            for (Camera.Size s : list) {
                float currentRatio = (float) s.width / (float) s.height;
                if (currentRatio == (4f / 3f)) {
                    matchedSize = s;
                    break;
                }
            }
        }
        return matchedSize;
    }

    /**
     * 设置拍照回调
     */
    public void setTakePhotoLisener(TakePhotoListener listener) {
        this.takePhotoListener = listener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //计算聚焦区域
        int halfWidth = getWidth() / 2;//宽的一半
        // Same computation as onLayout but offset by 170 dp from the centre instead of 100 dp;
        // whichever callback runs last decides the stored fractions.
        float x = halfWidth - PlateValidator.dpToPx(context, 170.0F);//dp转px
        focusRectLeft = scaleFactor * (x / getWidth());
        float y = PlateValidator.dpToPx(context, 200.0F);
        focusRectRight = scaleFactor * (y / getWidth());
    }

    /**
     * Declares no methods, so any object implementing it can be passed to setTakePhotoLisener.
     */
    public interface TakePhotoListener {
    }

}
