/*
 * Runs a full-screen camera screen for a vehicle or driving licence photo, with an optional path
 * that picks a gallery image and sends it through the system crop action. Intent extras read in
 * initData decide the hint text, whether the album entry shows and where the finished image path
 * goes. onResume opens the shared CameraInterface, and onOpened starts the preview with the scale
 * set by adjustPreviewSize and draws the centred frame. The shutter asks for a picture cropped to
 * a size computed from the same dp frame. Gallery and crop results come back through
 * onActivityResult, and the crop result ends in onImageSaved, which returns the path or forwards
 * it.
 */
package com.zaldalor.pinan.activitys.award;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.commonlibrary.utils.NetworkUtil;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.utils.PermissionRequester;

import java.io.File;

/**
 * 行驶证和驾驶证拍摄页，也可从相册选择并裁剪照片
 */
@Route(path = "/main/DirverLicenseTakePhotoShearAcitivity")
public class DirverLicenseTakePhotoShearAcitivity extends BaseMvpActivity implements CameraInterface.OpenCallback, CameraInterface.CameraCallback, PermissionRequester.PermissionCallback {
    @BindView(R.id.btn_flashlight)
    Button mBtnFlashlight;
    @BindView(R.id.iv_flash_switch)
    ImageView mIvFlashSwitch;
    @BindView(R.id.camera_surfaceview)
    CameraSurfaceView mCameraSurfaceview;
    @BindView(R.id.view_mask)
    MaskView mViewMask;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.tv_cancel_take_photo)
    TextView mTvCancelTakePhoto;
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @BindView(R.id.tv_user_header)
    TextView mIvPhotoAlbum;

    /**
     * Last flash mode returned by CameraInterface; it starts at 0 and is passed back in on each
     * switch tap.
     */
    private int flashMode;
    /**
     * Same object as this; used as the Context for the dp conversion in computeCenterRect.
     */
    private Context context = this;
    private final int requestCode = 11;

    /**
     * Frame size in dp, 300 by 200. It is converted to pixels both for the on-screen mask and for
     * the capture size, so the two describe the same frame.
     */
    public int outputWidth = 300;
    public int outputHeight = 200;
    /**
     * Screen ratio handed to startPreview; it stays -1 until adjustPreviewSize runs from initData.
     */
    float previewScale = -1f;
    /**
     * Pixel crop size for takePicture, computed on the first shutter tap and reused for later
     * taps.
     */
    public Point captureSize = null;

    private int intentType = 0;           //调用途径
    private int photoType = 0;           //照片类型  1代表行驶证 2代表驾驶证
    /**
     * When true, the image path is handed back with setResult instead of opening another screen.
     */
    private boolean forResult;              //标记是否是为了拿取结果

    /**
     * Activity class to open with the image path; onImageSaved checks it before targetPath.
     */
    private Class target;
    private String targetPath;

    /**
     * Tracks the torch button: true means the next tap calls toggleFlashMode(0) and shows the on
     * icon, false means it calls toggleFlashMode(1) and shows the off icon.
     */
    private boolean flashOn = true;

    @Override
    protected void initData() {
        // Missing extras fall back to 0, false or null. With no extras, the hint keeps its layout
        // text, the album entry keeps its layout visibility and onImageSaved only finishes.
        if (getIntent() != null) {
            intentType = getIntent().getIntExtra("intentType", 0);
            photoType = getIntent().getIntExtra("photoType", 0);
            forResult = getIntent().getBooleanExtra("forResult", false);
            target = (Class) getIntent().getSerializableExtra("target");
            targetPath = getIntent().getStringExtra("targetPath");
            if (targetPath != null) {
                Log.d("initData", targetPath);
            }
        }
        // Only photo types 1 and 2 change the hint; any other value keeps the layout's text.
        switch (photoType) {
            case 1:
                mTvRemind.setText("请将行驶证边缘对齐绿线");
                break;
            case 2:
                mTvRemind.setText("请将驾驶证边缘对齐绿线");
                break;
        }
        // The album entry is made visible for any nonzero intentType; this screen never hides it.
        if (intentType != 0) {
            mIvPhotoAlbum.setVisibility(View.VISIBLE);
        }

        // adjustPreviewSize sets previewScale here, and onOpened later hands that value to
        // startPreview.
        requestCameraPermission();
        adjustPreviewSize();

    }

    /** 申请摄像头权限 */
    private void requestCameraPermission() {
        // Asks only for CAMERA, with this activity as the callback. permissionHelper is assigned
        // here, and onRequestPermissionsResult forwards to it, so this must run first.
        permissionHelper = PermissionRequester.newInstance().configure(
                this, new String[]{Manifest.permission.CAMERA},
                getResources().getString(R.string.permission_camera),
                true, this);
        permissionHelper.requestMissingPermissions();
    }

    private PermissionRequester permissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper set up in requestCameraPermission can act on the user's answer.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void adjustPreviewSize() {

        // Stretches the surface view to the full screen size in pixels and records the screen
        // ratio. This keeps the preview in the same screen coordinates that computeCenterRect and
        // computeCaptureSize work in.
        ViewGroup.LayoutParams surfaceviewLayout = mCameraSurfaceview.getLayoutParams();
        Point point = DensityUtils.getScreenSize(this);
        surfaceviewLayout.width = point.x;
        surfaceviewLayout.height = point.y;
        previewScale = DensityUtils.getScreenRatio(this);
        mCameraSurfaceview.setLayoutParams(surfaceviewLayout);
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on every resume with this activity as the open callback; the
        // preview starts only when onOpened is called.
        CameraInterface.getInstance(this).open(this);
    }

    @OnClick({R.id.btn_flashlight, R.id.tv_cancel_take_photo, R.id.iv_take_photo, R.id.tv_user_header, R.id.iv_flash_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_flashlight:
                if (flashOn) {
                    CameraInterface.getInstance(this).toggleFlashMode(0);
                    mBtnFlashlight.setText("轻触关闭");
                    Drawable drawable = getResources().getDrawable(R.mipmap.base_flashlight_on);
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is set as its bounds first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mBtnFlashlight.setCompoundDrawables(null, drawable, null, null);
                    flashOn = false;
                } else {
                    CameraInterface.getInstance(this).toggleFlashMode(1);
                    mBtnFlashlight.setText("轻触照亮");
                    Drawable drawable = getResources().getDrawable(R.mipmap.base_flashlight_off);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mBtnFlashlight.setCompoundDrawables(null, drawable, null, null);
                    flashOn = true;
                }
                break;
            case R.id.iv_take_photo:
                // Taps within the double-click window are dropped, so only one capture is
                // requested.
                if (NetworkUtil.isFastDoubleClick()) {
                    return;
                }


                // Computed only on the first tap, from the same dp frame the mask uses, and then
                // cached in captureSize.
                if (captureSize == null) {
                    captureSize = computeCaptureSize(DensityUtils.dp2px(this, outputWidth), DensityUtils.dp2px(this, outputHeight));
                }
                CameraInterface.getInstance(this).takePicture(captureSize.x, captureSize.y);
                break;
            case R.id.tv_user_header:
                openAlbum();
                break;
            case R.id.tv_cancel_take_photo:
                // Releases the shared camera before the screen closes.
                CameraInterface.getInstance(this).release();
                finish();
                break;
            case R.id.iv_flash_switch:
                switchFlashMode();
                break;
            default:
                break;
        }
    }

    public void openAlbum() {
        // Starts the system picker for any image type under request code 1009, which
        // onActivityResult handles. If starting it throws, a dialog offers to open this app's
        // details page in system settings instead.
        try {
            Intent intentPick = new Intent(Intent.ACTION_PICK);
            intentPick.setType("image/*");
            startActivityForResult(intentPick, 1009);
        } catch (Exception e) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage(getResources().getString(R.string.permission_camera))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intentSetting = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intentSetting.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intentSetting);
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker or crop, is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1009:
                        // For a picked image, the content Uri is queried for its file path column.
                        // If the Uri, cursor, first row or path is missing, nothing is cropped,
                        // and the cursor is closed whenever one was returned.
                        if (data != null) {
                            Uri pickImg = data.getData();
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = null;
                            if (pickImg != null)
                                cursor = getContentResolver().query(pickImg, filePathColumn, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                if (filePathColumn != null && filePathColumn.length > 0) {
                                    String picutrePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                                    Logger.d("选择照片:" + picutrePath);
                                    if (picutrePath != null)
                                        cropImage(this, picutrePath);
                                }
                            }
                            if (cursor != null)
                                cursor.close();
                        }
                        break;
                    case 1008:
                        // Code 1008 is the crop result. photoPath was set to the crop output file
                        // by cropImage, and the file is passed on only if it now exists.
                        File file = new File(photoPath);
                        if (file.exists()) {
                            Logger.d("file.length():" + file.length());
                            Logger.d("file.getAbsolutePath():" + file.getAbsolutePath());
                            onImageSaved(file.getAbsolutePath());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Output file of the latest crop request, set in cropImage and read when the 1008 result
     * arrives.
     */
    String photoPath;

    public void cropImage(Activity context, String photoPath) {
        // The parameter photoPath names the source image and shadows the field, so the output path
        // is stored through this.photoPath. The output is a new JPEG named by the current time in
        // milliseconds inside a temp folder on external storage.
        File src = new File(photoPath);
        File srcParentFile = src.getParentFile();
        // The source's parent folder and the temp folder are created when absent.
        if (!srcParentFile.exists()) {
            srcParentFile.mkdirs();
        }
        File temp = new File(Environment.getExternalStorageDirectory() + File.separator + "temp" + File.separator);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        String tempPath = System.currentTimeMillis() + ".jpg";
        File out = new File(temp, tempPath);
        this.photoPath = out.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri inputPath;
        Uri outputPath;
        // From API 23 the source and the output are shared through the FileProvider. The
        // authority must match the provider the app declares. The output rides in the clip data
        // too, as grants cover only data and clip data, so the crop app may write it.
        if (Build.VERSION.SDK_INT >= 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            inputPath = FileProvider.getUriForFile(context, "com.zaldalor.pinan.fileProvider", src);
            outputPath = FileProvider.getUriForFile(context, "com.zaldalor.pinan.fileProvider", new File(this.photoPath));
            intent.setClipData(ClipData.newRawUri("output", outputPath));
        } else {
            inputPath = Uri.fromFile(src);
            outputPath = Uri.fromFile(new File(this.photoPath));
        }

        intent.setDataAndType(inputPath, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a square 300 by 300 result, written through the output Uri rather than returned
        // as inline data.
        int i = 300;
        intent.putExtra("outputX", i);
        intent.putExtra("outputY", i);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", "false");
        intent.putExtra("output", outputPath);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Started from the given Activity under code 1008, so the result comes back to that
        // activity's onActivityResult.
        context.startActivityForResult(intent, 1008);
    }

    @Override
    public void onImageSaved(String text) {
        // forResult takes priority over every other route: the incoming intent is reused with the
        // path under picture and returned as RESULT_OK.
        if (forResult) {
            Intent intent = getIntent();
            intent.putExtra("picture", text);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (target != null) {
                // The incoming intent, with all its extras, is redirected to target, and
                // intentType is overwritten with photoType.
                Intent intent = getIntent();
                intent.setClass(this, target);
                intent.putExtra("intentType", photoType);
                intent.putExtra("picture", text);
                startActivity(intent);
                finish();
            } else if (!TextUtils.isEmpty(targetPath)) {
                Postcard postcard = ARouter.getInstance().build(targetPath);
                postcard.withInt("intentType", photoType).withString("picture", text).navigation();
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {

    }

    @Override
    public void onCaptureFailed() {

    }

    /**
     * 按相机图片与屏幕的比例换算出拍照时的裁剪尺寸
     */
    public Point computeCaptureSize(int outputWidth, int outputHeight) {

        // Scales the on-screen frame size into camera picture pixels, axis by axis. The picture
        // size's x and y are swapped before dividing by the screen size. For example, a 4000 by
        // 3000 picture on a 1080 by 1920 screen gives scales of about 2.78 and 2.08, so a 900 by
        // 600 frame becomes about 2500 by 1250. If the camera reports no size, 0 by 0 is returned.
        int preWidth = DensityUtils.getScreenSize(this).x;
        int preHeight = DensityUtils.getScreenSize(this).y;

        Point point = CameraInterface.getInstance(this).getPictureSize2();
        if (point == null) {
            return new Point(0, 0);
        }

        int cameraWidth = point.y;
        int cameraHeight = point.x;


        float scaleWidth = (float) cameraWidth / preWidth;
        float scaleHeight = (float) cameraHeight / preHeight;

        int wRectPicture = (int) (outputWidth * scaleWidth);
        int hRectPicture = (int) (outputHeight * scaleHeight);

        Log.d("TakePhotoShearAcitivity", "wRectPicture:" + wRectPicture);
        Log.d("TakePhotoShearAcitivity", "hRectPicture:" + hRectPicture);

        return new Point(wRectPicture, hRectPicture);
    }

    @Override
    public void onOpened() {
        // Starts the preview on the view's holder with the scale from adjustPreviewSize, then
        // places the mask frame using the same dp frame size the capture uses.
        SurfaceHolder surfaceHolder = mCameraSurfaceview.getSurfaceHolder();
        CameraInterface.getInstance(this).startPreview(surfaceHolder, previewScale);
        if (mViewMask != null) {
            Rect center = computeCenterRect(DensityUtils.dp2px(this, outputWidth), DensityUtils.dp2px(this, outputHeight));
            mViewMask.setCenterRect(center);
        }
    }

    /**
     * 计算得到居中的取景框
     */
    private Rect computeCenterRect(int outputWidth, int outputHeight) {
        // Centres the frame horizontally and lifts it 100 dp above the vertical centre. With a
        // 1080 by 1920 screen, a 900 by 600 frame and 100 dp as 300 px, left is 540 - 450 = 90 and
        // top is 960 - 300 - 300 = 360, giving 90, 360, 990, 960.
        int left = DensityUtils.getScreenSize(this).x / 2 - outputWidth / 2;
        int top = DensityUtils.getScreenSize(this).y / 2 - outputHeight / 2 - DensityUtils.dp2px(context, 100f);
        int right = left + outputWidth;
        int bottom = top + outputHeight;

        return new Rect(left, top, right, bottom);
    }

    /**
     * 闪光灯模式切换工具
     */
    private void switchFlashMode() {
        // Passes the current mode to CameraInterface, stores whichever mode it returns and shows
        // the matching icon. A returned value outside 0 to 2 keeps the old icon.
        flashMode = CameraInterface.getInstance(this).toggleFlashMode(flashMode);
        switch (flashMode) {
            case 0:
                mIvFlashSwitch.setBackground(getResources().getDrawable(R.drawable.ic_take_flash_2));
                break;
            case 1:
                mIvFlashSwitch.setBackground(getResources().getDrawable(R.drawable.ic_take_flash_1));
                break;
            case 2:
                mIvFlashSwitch.setBackground(getResources().getDrawable(R.drawable.ic_take_flash_3));
                break;
        }
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_camera_driver;
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No presenter is used; the base activity receives null.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
