/*
 * Camera preview view built on android.hardware.Camera. The surface callbacks open the selected
 * camera when the surface appears, choose a preview size matching the view's ratio, start the
 * preview on change and release the camera on destroy. takePicture decodes the JPEG, shrinks it
 * toward the view size, optionally crops a centred band, rotates it upright and saves it,
 * reporting to a TakePhotoListener. cameraError, set when opening fails, makes most camera methods
 * return early. switchCamera reopens on the other side and cycleFlashMode sets the flash.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.zaldalor.pinan.utils.AppUtils;
import com.zaldalor.pinan.activitys.award.BitmapRotator;
import com.zaldalor.pinan.utils.ImageFileUtils;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements Camera.AutoFocusCallback, SurfaceHolder.Callback {

    private Context context;
    private SurfaceHolder holder;
    private int previewWidth;
    private int previewHeight;
    /**
     * Null before the surface exists and after release; every camera method reads it.
     */
    public Camera camera;
    /**
     * Set only when opening failed; later calls return early instead of using a null camera.
     */
    private boolean cameraError;
    private TakePhotoListener takePhotoListener;
    /**
     * Decides which camera surfaceCreated opens and which way saved photos are rotated.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;


    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initHolder();
    }

    private void initHolder() {
        holder = getHolder();// 取得holder
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshed on every layout, so preview sizing and photo scaling use the current view
        // size.
        getSurfaceViewMetrix();
    }

    public void getSurfaceViewMetrix() {
        previewWidth = getWidth();
        previewHeight = getHeight();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        getSurfaceViewMetrix();
        initHolder();
        Logger.t("CameraSurfaceView").d("surfaceCreated");
        // Opens only when no camera is held, so a repeated surfaceCreated keeps the existing one.
        if (camera == null){
            cameraError = false;
            try {
                // Camera.open throws a RuntimeException when access is denied or the camera is
                // busy. The catch below shows the permission toast for any such failure and
                // releases whatever was opened.
                camera = Camera.open(cameraFacing);
                setCameraParams(camera, previewWidth, previewHeight);
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }catch (RuntimeException e) {
                ToastUtils.show(context,"相机权限已被禁用，请去设置打开");
                cameraError = true;
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.t("CameraSurfaceView").d("surfaceChanged");
        if (cameraError) return;
        // Preview starts here rather than in surfaceCreated, once the surface has its final format
        // and size.
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.t("CameraSurfaceView").d("surfaceDestroyed");
        // After a failed open nothing is held, so there is nothing to release.
        if (cameraError) return;
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            Logger.t("CameraSurfaceView").d("onAutoFocus success=" + success);
        }
    }

    private void setCameraParams(Camera camera, int width, int height) {
        Logger.t("CameraSurfaceView").d("setCameraParams  width=" + width + "  height=" + height);


        // Reads the field rather than the parameter; at both call sites they refer to the same
        // camera.
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (supportedFlashModes != null && supportedFlashModes.contains("auto")) {
            parameters.setFlashMode("auto");
        }


        // 查找合适的预览尺寸
        List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizeList) {
            Logger.t("CameraSurfaceView").d("previewSizeList size.width=" + size.width + "  size.height=" + size.height);
        }
        // The view's height over its width is compared with sensor sizes, which are given
        // landscape as width over height. A 1080×1920 portrait view gives 1.777…, which matches a
        // 1920×1080 size.
        Camera.Size preSize = findPreviewSize(previewSizeList, (float) height / (float) width);
        if (preSize != null) {
            Logger.t("CameraSurfaceView").d("preSize.width=" + preSize.width + "  preSize.height=" + preSize.height);
            parameters.setPreviewSize(preSize.width, preSize.height);
        }
        parameters.setJpegQuality(100);

        // Continuous picture focus is set only when the camera lists it; otherwise the default
        // focus mode stays.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 连续对焦
        }


        this.camera.cancelAutoFocus();// 取消自动对焦
        // Sensor frames are landscape; turning the preview 90° shows them upright in a portrait
        // view.
        this.camera.setDisplayOrientation(90);// 垂直拍摄
        this.camera.setParameters(parameters);

    }


    private Camera.Size findPreviewSize(List<Camera.Size> previewSizeList, float screenRatio) {
        // 先查找与屏幕比例相同的预览大小
        Logger.t("CameraSurfaceView").d("screenRatio=" + screenRatio);
        // Zero tolerance accepts only an exact float match of the two ratios.
        float aspectTolerance = 0f;// 容差（误差）
        Camera.Size preSize = null;
        for (Camera.Size size : previewSizeList) {
            float previewRatio = (float) size.width / size.height;
            if (isSameRatio(previewRatio, screenRatio, aspectTolerance)) {
                preSize = size;
                break;
            }
        }
        // 没有找到合适的，按4：3查找
        if (preSize == null) {
            // Fallback: the first 4:3 size in list order. If there is none, the result is null and
            // setCameraParams leaves the camera's default preview size.
            for (Camera.Size size : previewSizeList) {
                float previewRatio = (float) size.width / size.height;
                if (isSameRatio(previewRatio, 4.0f / 3.0f, aspectTolerance)) {
                    preSize = size;
                    break;
                }
            }
        }
        return preSize;
    }


    private boolean isSameRatio(float previewRatio, float screenRatio, float aspectTolerance) {
        if (Math.abs(previewRatio - screenRatio) <= aspectTolerance) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拍照
     */
    public void takePicture(final boolean isCutPic) {
        if (cameraError) return;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, final Camera camera) {
                Logger.t("CameraSurfaceView").d("myJpegCallback:onPictureTaken...");
                if (data != null) {
                    Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    BitmapFactory.Options options = new BitmapFactory.Options();//图片显示的太大，调整一下尺寸
                    // Picture width is divided by view height and picture height by view width,
                    // because the picture is landscape and the view portrait. For 4000×3000 in a
                    // 1080×1920 view both factors are 2, and equal factors leave inSampleSize
                    // unset.
                    int n1 = bm.getWidth() / previewHeight;
                    int n2 = bm.getHeight() / previewWidth;
                    if (n1 > n2) {
                        if (n1 > 1) {
                            options.inSampleSize = n1;
                        }
                    } else if (n2 > n1) {
                        if (n2 > 1) {
                            options.inSampleSize = n2;
                        }
                    }


                    if (options.inSampleSize > 1) { //图片太大时进行压缩

                        // Decodes again from the raw bytes with the sample size; the first full
                        // decode served only to measure the picture.
                        bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    }

                    // Cropping comes before rotation, so the band is cut across the landscape
                    // picture's width.
                    if (isCutPic) bm = cropBitmap(bm);


                    camera.stopPreview();
                    if (bm != null) {
                        // The listener receives the unrotated bitmap first; only the saved file
                        // gets the rotated copy.
                        if (takePhotoListener != null) takePhotoListener.onPhotoTaken(bm);

                        Bitmap rotated = null;
                        // The back camera needs +90° and the front camera -90° to match the
                        // portrait display.
                        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK){
                            rotated = BitmapRotator.rotate(bm, 90.0F);
                        }else {
                            rotated = BitmapRotator.rotate(bm, -90.0F);
                        }
                        // A null path means saving failed and is reported through onSaveFailed.
                        String filePath = ImageFileUtils.saveBitmap(rotated);
                        if (filePath != null) {
                            if (takePhotoListener != null) takePhotoListener.onPhotoSaved(filePath);
                        } else {
                            if (takePhotoListener != null) takePhotoListener.onSaveFailed();
                        }
                    }
                    //再次进入预览
                    camera.startPreview();
                }
            }
        });
    }

    /**
     * 获取裁剪的bitmap
     *
     * @param bm 整张图Bitmap
     * @return 返回裁剪后的Bitmap
     */
    public Bitmap cropBitmap(Bitmap bm) {
        // Half the width is the picture's horizontal centre.
        int bmWidth = bm.getWidth() / 2;

        float padding = AppUtils.dp2px(context, 30.0F);
        float itemWidth = AppUtils.dp2px(context, 200.0F);

        int height = bm.getHeight();
        // A band of itemWidth plus padding on each side, centred on the picture's width.
        cropWidth = itemWidth + padding * 2;
        cropX = bmWidth - cropWidth / 2;

        // Keeps the full height, and the casts truncate. Worked case: width 4000 at density 3
        // gives padding 90 and item 600, so the band is 780 wide starting at x = 2000 - 390 =
        // 1610.
        return Bitmap.createBitmap(bm, (int) cropX, 0, (int) cropWidth, height);
    }

    private float cropX; // 裁剪的起始x坐标
    private float cropWidth; // 裁剪的宽


    /**
     * 切换闪光灯模式
     *
     * @param flashMode 要设置的模式
     * @return 下一个模式
     */
    public int cycleFlashMode(int flashMode) {
        // Returns 0 and changes nothing when there is no camera, no parameters or no flash
        // support.
        if (camera == null) {
            return 0;
        }

        Camera.Parameters params = camera.getParameters();
        if (params == null) {
            return 0;
        }

        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes == null) {
            return 0;
        }

        String flashMode1 = params.getFlashMode();

        switch (flashMode) {
            case CAMERA_FLASH_MODE_OPEN:
                // "torch" keeps the light on continuously instead of firing only at capture.
                params.setFlashMode("torch");
                camera.setParameters(params);
                break;
            case CAMERA_FLASH_MODE_OFF:
                params.setFlashMode("off");
                camera.setParameters(params);
                break;
            case CAMERA_FLASH_MODE_AUTO:
                params.setFlashMode("auto");
                camera.setParameters(params);
                break;
        }

        // Cycles OPEN, OFF, AUTO and back, e.g. AUTO (2) gives (2 + 1) % 3 = 0.
        return (flashMode + 1) % 3;
    }

    /**
     * The values follow the cycle order that cycleFlashMode relies on.
     */
    public static final int CAMERA_FLASH_MODE_OPEN = 0;
    public static final int CAMERA_FLASH_MODE_OFF = 1;
    public static final int CAMERA_FLASH_MODE_AUTO = 2;

    //拍摄照片回调接口
    public interface TakePhotoListener {
        void onPhotoTaken(Bitmap bm);

        void onPhotoSaved(String filePath);

        void onSaveFailed();
    }

    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }


    /**
     * 翻转摄像头
     */
    public void switchCamera() {
        if (cameraError) return;
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {//关闭原来的camera，开启前置camera
            camera.stopPreview();//停掉原来摄像头的预览
            camera.release();//释放资源
            camera = null;//取消原来摄像头
            int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            try {
                camera = Camera.open(facing);//打开当前选中的摄像头
            } catch (RuntimeException e) {
                // No usable front camera: the back camera is reopened and stays selected.
                facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                camera = Camera.open(facing);
            }
            setCameraParams(camera, previewWidth, previewHeight);
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();//开始预览
            // Records the camera that actually opened, so a failed switch leaves the back camera
            // selected.
            cameraFacing = facing;
        } else {//开启后置camera
            camera.stopPreview();//停掉原来摄像头的预览
            camera.release();//释放资源
            camera = null;//取消原来摄像头
            // Unlike the front switch, the back camera is opened here with no fallback.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);//打开当前选中的摄像头
            setCameraParams(camera, previewWidth, previewHeight);
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();//开始预览
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    /**
     * 关闭相机拍摄
     */
    public void releaseCamera() {
        // Like surfaceDestroyed, this does nothing after a failed open because no camera is held.
        if (cameraError) return;
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

}
